package com.ixdano.jyfz.orders;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixdano.jyfz.AppTest;
import com.ixdano.jyfz.model.GoodsModel;
import com.ixdano.jyfz.model.OrderModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Helpers of the order and after-sale tests: orders made as a user makes them, dialogs, pickers. */
abstract class OrdersTestBase extends AppTest {

    /**
     * As after the launcher (WelcomeActivity2 sets it): while the status is STATUS_RECYCLE every
     * screen finishes itself at once and restarts the launcher, as after the process was killed.
     */
    /** A model request run to its answer: the body of a 200, else null. */
    static String call(Consumer<IHttpCallBack> request) {
        String[] body = new String[1];
        boolean[] done = new boolean[1];
        request.accept(new IHttpCallBack() {
            @Override
            public void onSuccess(String datas) {
                body[0] = datas;
                done[0] = true;
            }

            @Override
            public void onError(String error) {
                done[0] = true;
            }

            @Override
            public void onFailure(Throwable error) {
                done[0] = true;
            }
        });
        await(() -> done[0]);
        return body[0];
    }

    static JsonObject json(String body) {
        assertNotNull("the server refused", body);
        return JsonParser.parseString(body).getAsJsonObject();
    }

    /** Buys one 维生素C片 (sku 1041) as goods detail's "buy now" does and submits it to address 501; returns the order id. */
    static String submittedOrder() {
        JsonObject checkout = json(call(cb -> new GoodsModel(RuntimeEnvironment.getApplication()).submit("1041", "1", cb)));
        String id = checkout.getAsJsonObject("data").getAsJsonArray("orders").get(0).getAsJsonObject().get("order_id").getAsString();
        json(call(cb -> new OrderModel(RuntimeEnvironment.getApplication()).confirm_order(id, "501", "{}", cb)));
        return id;
    }

    /** A submitted order paid with zhangsan's balance and pay password. */
    static String paidOrder() {
        String id = submittedOrder();
        JsonObject paid = json(call(cb -> new OrderModel(RuntimeEnvironment.getApplication())
                .make_order_pay(id, "", "", "1", "0", "654321", "", "", cb)));
        assertTrue(paid.getAsJsonObject("data").get("is_paid").getAsBoolean());
        return id;
    }

    /** The order's detail data as the order detail screen reads it. */
    static JsonObject orderDetail(String orderId) {
        return json(call(cb -> new OrderModel(RuntimeEnvironment.getApplication()).order_detail(orderId, cb))).getAsJsonObject("data");
    }

    static String sn(String orderId) {
        return orderDetail(orderId).get("order_sn").getAsString();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T start(Class<T> type, String data) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("data", data));
    }

    /** The next screen started, asserted to be of the type, started with the intent it was given. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = nextStarted(from);
        assertNotNull("no screen started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }


    /** Presses the positive button of the confirm dialog on screen. */
    static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Picks the option at index in the picker on screen and confirms it. */
    static void pick(int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        NumberPicker wheel = find(root, NumberPicker.class);
        assertTrue("the picker has no option " + index, wheel.getMaxValue() >= index);
        wheel.setValue(index);
        textView(root, "确定").performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Waits until the screen's list field (filled by an answer) has entries. */
    static void awaitFilled(Activity activity, String field) {
        await(() -> {
            try {
                Field f = activity.getClass().getDeclaredField(field);
                f.setAccessible(true);
                return !((List<?>) f.get(activity)).isEmpty();
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** The row of the list whose text shows the text. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static TextView textView(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
