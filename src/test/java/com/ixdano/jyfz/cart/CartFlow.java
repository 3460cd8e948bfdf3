package com.ixdano.jyfz.cart;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixdano.jyfz.AppTest;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.home.OrderConfirmActivity;
import com.ixdano.jyfz.activity.home.PayStyleActivity;
import com.ixdano.jyfz.activity.home.ShopCartActivity;
import com.ixdano.jyfz.bean.ShopCarListBean;
import com.ixdano.jyfz.model.GoodsModel;
import com.ixdano.jyfz.model.OrderModel;
import com.ixdano.jyfz.model.ShopCarModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * What the cart, order and payment tests share: zhangsan's cart filled through the app's own
 * models, the way from the cart to the payment screen, and finding a view in a list row.
 */
abstract class CartFlow extends AppTest {

    /** A view of the cart fragment (its ids, like tv_edit, are also in the activity's title bar). */
    static View inCart(ShopCartActivity cart, int id) {
        return cart.getSupportFragmentManager().getFragments().get(0).getView().findViewById(id);
    }

    /** Calls the stand-in through one of the app's models and returns the answer's body (any outcome). */
    static String call(Consumer<IHttpCallBack> request) {
        String[] body = new String[1];
        request.accept(new IHttpCallBack() {
            @Override
            public void onSuccess(String json) {
                body[0] = json;
            }

            @Override
            public void onError(String error) {
                body[0] = error;
            }

            @Override
            public void onFailure(Throwable error) {
                body[0] = String.valueOf(error);
            }
        });
        await(() -> body[0] != null);
        return body[0];
    }

    /** Logs in as zhangsan and leaves exactly these goods in the cart: sku id, number, sku id, number... */
    static void zhangsansCartHolds(int... skuAndNum) {
        logIn("zhangsan", "123456");
        ShopCarModel cart = new ShopCarModel(RuntimeEnvironment.getApplication());
        ShopCarListBean list = new Gson().fromJson(call(cart::shop_car_list), ShopCarListBean.class);
        List<String> ids = new ArrayList<>();
        for (ShopCarListBean.DataBean store : list.getData()) {
            for (ShopCarListBean.DataBean.ListBean row : store.getList()) {
                ids.add(String.valueOf(row.getId()));
            }
        }
        if (!ids.isEmpty()) {
            call(back -> cart.shop_car_delete(String.join(",", ids), back));
        }
        GoodsModel goods = new GoodsModel(RuntimeEnvironment.getApplication());
        for (int i = 0; i < skuAndNum.length; i += 2) {
            String sku = String.valueOf(skuAndNum[i]);
            String num = String.valueOf(skuAndNum[i + 1]);
            call(back -> goods.add_shop_cart(sku, num, back));
        }
    }

    /** The number of each row in zhangsan's cart on the stand-in, by the row's sku price ("12.50"). */
    static java.util.Map<String, Integer> serverCart() {
        ShopCarListBean list = new Gson().fromJson(call(new ShopCarModel(RuntimeEnvironment.getApplication())::shop_car_list),
                ShopCarListBean.class);
        java.util.Map<String, Integer> nums = new java.util.TreeMap<>();
        for (ShopCarListBean.DataBean store : list.getData()) {
            for (ShopCarListBean.DataBean.ListBean row : store.getList()) {
                nums.put(row.getSku().getSku_price(), row.getNum());
            }
        }
        return nums;
    }

    static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The cart as opened from a goods page, once its list is shown. */
    static ShopCartActivity openCart(String firstGoods) {
        ShopCartActivity cart = Robolectric.buildActivity(ShopCartActivity.class).setup().get();
        await(() -> shows(cart, firstGoods));
        return cart;
    }

    /** The view with this id in the list row that shows the text (the text's own view if it has the id). */
    static View near(Activity activity, String text, int id) {
        TextView label = find(activity.getWindow().getDecorView(), text);
        assertNotNull("nothing shows " + text, label);
        for (Object p = label; p instanceof View; p = ((View) p).getParent()) {
            View found = ((View) p).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no view near " + text);
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the next screen the activity starts. */
    static Intent started(Activity activity) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = nextStarted(activity)) != null);
        return next[0];
    }

    static Intent startedClass(Activity activity, Class<?> expected) {
        Intent next = started(activity);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Answers yes in the dialog the screen shows (DialogUtil.ShowDeleteDialog). */
    static void confirmDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Cart (all rows of the store of the first goods chosen) ▸ settle: the order confirmation. */
    static OrderConfirmActivity checkOut(String goods) {
        ShopCartActivity cart = openCart(goods);
        tap(near(cart, goods, R.id.checkbox));
        tap(inCart(cart, R.id.tv_settle));
        Intent confirm = startedClass(cart, OrderConfirmActivity.class);
        return Robolectric.buildActivity(OrderConfirmActivity.class, confirm).setup().get();
    }

    /** Order confirmation ▸ submit: the payment screen. */
    static PayStyleActivity submit(OrderConfirmActivity confirm) {
        click(confirm, R.id.tv_submit);
        Intent pay = startedClass(confirm, PayStyleActivity.class);
        return Robolectric.buildActivity(PayStyleActivity.class, pay).setup().get();
    }

    /** zhangsan's order as the stand-in gives it to the order detail screen (OrderDetailBean's data). */
    static JsonObject order(String orderId) {
        OrderModel orders = new OrderModel(RuntimeEnvironment.getApplication());
        return new Gson().fromJson(call(back -> orders.order_detail(orderId, back)), JsonObject.class).getAsJsonObject("data");
    }
}
