package com.ixdano.jyfz.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdano.jyfz.AppTest;



import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertNotNull;

/** Helpers of the home, discovery, message and help tests. */
public abstract class HomeAppTest extends AppTest {

    /** Starts the screen with string extras given as name/value pairs. */
    static <T extends Activity> T open(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The shown TextView under root whose text is the given one, or null. */
    static TextView find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view with the id that holds the text (a list row), as a user taps the row. */
    static void tap(View root, String text, int id) {
        View v = find(root, text);
        assertNotNull("no " + text, v);
        while (v.getId() != id) {
            v = (View) v.getParent();
        }
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the text itself (a tag). */
    static void tapText(View root, String text) {
        View v = find(root, text);
        assertNotNull("no " + text, v);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    static void tap(Activity activity, String text, int id) {
        tap(activity.getWindow().getDecorView(), text, id);
    }

    /** The next activity the screen started (broadcasts skipped), or null. */
    static Intent next(Activity activity) {
        Intent next = nextStarted(activity);
        while (next != null && next.getComponent() == null) {
            next = nextStarted(activity);
        }
        return next;
    }

    static String nextClass(Activity activity) {
        Intent next = next(activity);
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Presses the positive button of the latest dialog, which must show the text. */
    static void confirm(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(find(dialog.getWindow().getDecorView(), text));
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The title bar's text. */
    static String title(Activity activity) {
        return ((TextView) activity.findViewById(com.ixdano.jyfz.R.id.tv_title)).getText().toString();
    }
}
