package com.ixdano.jyfz.qualification;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixdano.jyfz.AppTest;
import com.ixdano.jyfz.bean.AeraJsonBean;
import com.ixdano.jyfz.bean.BuyerRolesBean;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.rxhttp.utils.AppConfig;
import com.yanzhenjie.album.AlbumActivity;

import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the qualification and tally tests: roles and areas as the app caches them, pictures, pickers, list rows. */
abstract class QualTest extends AppTest {

    /** Caches the buyer and seller roles as the home page does (AppConfig.buyerRolesBean / sellerRolesBean). */
    static void loadRoles() {
        AppConfig.buyerRolesBean = null;
        AppConfig.sellerRolesBean = null;
        PersonModel model = new PersonModel(RuntimeEnvironment.getApplication());
        model.buyer_roles(roles(true));
        model.seller_roles(roles(false));
        await(() -> AppConfig.buyerRolesBean != null && AppConfig.sellerRolesBean != null);
    }

    private static IHttpCallBack roles(boolean buyer) {
        return new IHttpCallBack() {
            @Override
            public void onSuccess(String datas) {
                BuyerRolesBean bean = new Gson().fromJson(datas, BuyerRolesBean.class);
                if (buyer) {
                    AppConfig.buyerRolesBean = bean;
                } else {
                    AppConfig.sellerRolesBean = bean;
                }
            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onFailure(Throwable error) {
            }
        };
    }

    /** Loads the area tree from the app's assets/area.json as MainActivity does. */
    static void loadAreas() {
        if (!AppConfig.aeraJsonBeans.isEmpty()) {
            return;
        }
        try (InputStream in = QualTest.class.getClassLoader().getResourceAsStream("assets/area.json");
             Scanner s = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
            JSONArray data = new JSONArray(s.next());
            for (int i = 0; i < data.length(); i++) {
                AppConfig.aeraJsonBeans.add(new Gson().fromJson(data.getJSONObject(i).toString(), AeraJsonBean.class));
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Picks a picture for the request the activity just made with Album.startAlbum: the picker
     * stand-in opens the system picker, the user picks a real image file, and its result goes back
     * to the activity.
     */
    static File pick(Activity activity, String name) {
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("the screen opens the picture picker", album);
        assertEquals(AlbumActivity.class.getName(), album.intent.getComponent().getClassName());
        File file = picture(name);
        AlbumActivity picker = Robolectric.buildActivity(AlbumActivity.class, album.intent).setup().get();
        ShadowActivity.IntentForResult system = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, system.intent.getAction());
        shadowOf(picker).receiveResult(system.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(activity).receiveResult(album.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(activity).clearNextStartedActivities();
        ShadowLooper.idleMainLooper();
        return file;
    }

    /** A real PNG file in the app's files, as a photo on the device. */
    static File picture(String name) {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /** In the picker dialog now shown, turns the wheels to the given rows and confirms. */
    static void choose(int... rows) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), NumberPicker.class, wheels);
        for (int i = 0; i < rows.length; i++) {
            wheels.get(i).setValue(rows[i]);
        }
        clickText(dialog.getWindow().getDecorView(), "确定");
        ShadowLooper.idleMainLooper();
    }

    static <T extends View> void collect(View view, Class<T> type, List<T> into) {
        if (type.isInstance(view)) {
            into.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, into);
            }
        }
    }

    static void clickText(View root, String text) {
        List<TextView> views = new ArrayList<>();
        collect(root, TextView.class, views);
        for (TextView v : views) {
            if (v.getText().toString().equals(text)) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    /** The row at position of the list, once it is laid out. */
    static View row(RecyclerView list, int position) {
        await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void clickIn(View row, int id) {
        row.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void typeIn(View row, int id, String text) {
        ((EditText) row.findViewById(id)).setText(text);
    }

    /** The next screen the activity started, without taking it off the list. */
    static Intent nextPeek(Activity activity) {
        return shadowOf(activity).peekNextStartedActivity();
    }

    /** A role as the home page cached it. */
    static BuyerRolesBean.DataBean role(boolean buyer, int id) {
        for (BuyerRolesBean.DataBean role : (buyer ? AppConfig.buyerRolesBean : AppConfig.sellerRolesBean).getData()) {
            if (role.getId() == id) {
                return role;
            }
        }
        throw new AssertionError("no role " + id);
    }

    /** Waits for the screen's upload of a picked picture: its private path field gets the stored address. */
    static void awaitUpload(Object screen, String field) {
        await(() -> {
            try {
                java.lang.reflect.Field f = screen.getClass().getDeclaredField(field);
                f.setAccessible(true);
                Object value = f.get(screen);
                return value != null && value.toString().contains("/files/");
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Whether some dialog is on screen. */
    static boolean dialogShown() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                return true;
            }
        }
        return false;
    }

}
