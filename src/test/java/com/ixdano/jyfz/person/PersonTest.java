package com.ixdano.jyfz.person;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdano.jyfz.AppTest;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.MainActivity;
import com.ixdano.jyfz.weiget.MainTabView;


import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * What the person-centre tests share: the Person tab, rows of lists, toasts. The tab's menu grids
 * sit below its header, so a tall window shows them whole.
 */
@Config(qualifiers = "w411dp-h1200dp")
abstract class PersonTest extends AppTest {

    /** Logs in, starts MainActivity and taps its Person tab. */
    static MainActivity personTab(String name, String password) {
        logIn(name, password);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ((MainTabView) main.findViewById(R.id.tab_view)).click(4);
        await(() -> shows(main, name));
        while (nextStarted(main) != null) {
            // MainActivity's own start (its camera permission request) is not under test.
        }
        return main;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The shown TextView whose text contains the text, or null. */
    static TextView find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static TextView label(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = label(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the nearest clickable view around the label, as a finger on it does. */
    static void tap(Activity activity, String text) {
        View view = label(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" shown");
        }
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The list row (a RecyclerView child) that shows the text. */
    static View row(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no row shows \"" + text + "\"");
        }
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    static void clickIn(View row, int id) {
        row.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }


    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
