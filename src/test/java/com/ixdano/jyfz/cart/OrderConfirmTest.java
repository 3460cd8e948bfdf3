/*
 * Drives the order confirmation screen from a filled cart to the payment screen and then reads the
 * stored order back from the server. Each test fills the account's server cart, checks out to
 * OrderConfirmActivity, changes the screen (address, coupon, qualifications or buyer note) and
 * submits it. The server order is always looked up by the id that PayStyleActivity received as its
 * "data" extra. Screens started for a result are built separately from the request intent, and
 * returnResult hands their result back before the confirmation screen is checked again. The last
 * test builds the screen from a hand-written SubmitBean instead, to pin how the total is summed.
 */
package com.ixdano.jyfz.cart;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.home.OrderConfirmActivity;
import com.ixdano.jyfz.activity.home.PayStyleActivity;
import com.ixdano.jyfz.activity.home.QualificationActivity;
import com.ixdano.jyfz.activity.person.AddressManagerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E6-E9: the order confirmation reached from the cart, and what its submit leaves on the server. */
@Config(qualifiers = "w411dp-h1400dp")
public class OrderConfirmTest extends CartFlow {

    /**
     * Reads the payable total as the formatted text on screen, so every comparison is against yuan
     * strings with two decimals such as "33.00".
     */
    private static String price(OrderConfirmActivity confirm) {
        return ((TextView) confirm.findViewById(R.id.tv_pay_price)).getText().toString();
    }

    /**
     * The submitted order's id arrives as the "data" extra of the intent that started the payment
     * screen, and every server lookup in these tests keys on it.
     */
    private static String orderIdOf(PayStyleActivity pay) {
        return pay.getIntent().getStringExtra("data");
    }

    /** Returns what the screen started for a result finished with, to the screen that started it. */
    private static void returnResult(OrderConfirmActivity confirm, Intent request, android.app.Activity picker) {
        // The picker must already be finishing, which means it has set its result; only then are
        // its result code and intent delivered to the confirmation screen.
        ShadowActivity shadow = shadowOf(picker);
        assertTrue(picker.isFinishing());
        shadowOf(confirm).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
        // The main looper is idled so that any work posted while the result is handled has run
        // before the caller asserts on the screen.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void submittingTheOrderTakesItToPaymentWithGoodsAndShippingAndTheBuyersMessage() {
        // 2 x 12.50 and the store's 8.00 shipping.
        zhangsansCartHolds(1011, 2);
        OrderConfirmActivity confirm = checkOut("感冒灵颗粒");
        assertTrue(shows(confirm, "张三"));
        await(() -> "33.00".equals(price(confirm)));
        // The goods-off-shelf label must not appear for goods that are on sale, otherwise the
        // order would carry unavailable goods.
        assertFalse("goods on sale", shows(confirm, confirm.getString(R.string.goods_down)));
        ((EditText) near(confirm, "康健大药房", R.id.etv_msg)).setText("请尽快发货");

        PayStyleActivity pay = submit(confirm);
        assertTrue(confirm.isFinishing());
        assertEquals("33.00", ((TextView) pay.findViewById(R.id.tv_money)).getText().toString());
        // Submitting empties the server cart, so the cart lines are used up by the order rather
        // than copied into it.
        assertTrue(serverCart().isEmpty());
        assertEquals("pending", order(orderIdOf(pay)).get("order_status").getAsString());
        // The note typed into the store's message field is stored on the order as buyer_message.
        assertEquals("请尽快发货", order(orderIdOf(pay)).get("buyer_message").getAsString());
    }

    @Test
    public void choosingAnotherAddressMovesTheOrderThere() {
        zhangsansCartHolds(1021, 1);
        OrderConfirmActivity confirm = checkOut("退热贴");
        click(confirm, R.id.cl_address);
        Intent request = startedClass(confirm, AddressManagerActivity.class);
        // The request that opens the address manager carries "1" as its data extra, and the test
        // holds the screen to that value.
        assertEquals("1", request.getStringExtra("data"));

        // The address screen is built from the same request intent so that it sees the same
        // extras, and tapping a row finishes it with that address as its result.
        AddressManagerActivity addresses = Robolectric.buildActivity(AddressManagerActivity.class, request).setup().get();
        await(() -> shows(addresses, "天河路 1 号"));
        near(addresses, "天河路 1 号", R.id.cl_item).performClick();
        returnResult(confirm, request, addresses);
        assertTrue(shows(confirm, "广东省 广州市 天河区 天河路 1 号"));

        PayStyleActivity pay = submit(confirm);
        // Only containment of the street is checked on the stored address text, so the rest of its
        // formatting may change without failing the test.
        await(() -> order(orderIdOf(pay)).getAsJsonObject("order_normal").get("recever_address").getAsString().contains("天河路 1 号"));
    }

    @Test
    public void aCouponChosenForTheOrderLowersWhatIsPaid() {
        // 4 x 12.50 + 8.00 shipping reaches the 50.00 that zhangsan's 10.00 coupon of this store asks for.
        zhangsansCartHolds(1011, 4);
        OrderConfirmActivity confirm = checkOut("感冒灵颗粒");
        await(() -> shows(confirm, "有1张优惠券"));
        // No coupon applies until one is picked, so the total is still the full 4 x 12.50 + 8.00 =
        // 58.00.
        assertEquals("58.00", price(confirm));

        near(confirm, "有1张优惠券", R.id.cl_coupon).performClick();
        // The coupon sheet is a PopupWindow and not part of the activity's views, so it is fetched
        // from the application's shadow; the looper is then idled so its list is bound before its
        // text is read.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View sheet = popup.getContentView();
        ShadowLooper.idleMainLooper();
        assertTrue(shows(sheet, "康健大药房满50减10"));
        View row = sheet.findViewById(R.id.cl_layout);
        row.performClick();
        tap(sheet.findViewById(R.id.tv_btn));
        // Selecting the only row and confirming with tv_btn takes the 10.00 coupon off: 58.00 -
        // 10.00 = 48.00.
        assertEquals("48.00", price(confirm));
        assertTrue(shows(confirm, "已选1张"));

        PayStyleActivity pay = submit(confirm);
        // The payment screen shows the discounted amount, so the chosen coupon travels with the
        // submitted order.
        assertEquals("48.00", ((TextView) pay.findViewById(R.id.tv_money)).getText().toString());
    }

    @Test
    public void qualificationsAskedForGoWithTheOrder() {
        zhangsansCartHolds(1041, 1);
        OrderConfirmActivity confirm = checkOut("维生素C片");
        await(() -> "17.80".equals(price(confirm)));
        near(confirm, "资质要求", R.id.tv_zizhi).performClick();
        Intent request = startedClass(confirm, QualificationActivity.class);

        QualificationActivity pick = Robolectric.buildActivity(QualificationActivity.class, request).setup().get();
        ShadowLooper.idleMainLooper();
        tap(near(pick, "营业执照", R.id.tv_text));
        tap(near(pick, "GSP证书", R.id.tv_text));
        click(pick, R.id.tv_sure);
        returnResult(confirm, request, pick);
        // The two tapped qualifications come back from the picker and are shown joined with a
        // comma after the label.
        assertTrue(shows(confirm, "资质要求:营业执照,GSP证书"));

        PayStyleActivity pay = submit(confirm);
        // The server keeps the same comma-joined text under extends.store_qualifications.
        assertEquals("营业执照,GSP证书", order(orderIdOf(pay)).getAsJsonObject("extends").get("store_qualifications").getAsString());
    }

    @Test
    public void aCouponChosenAndThenDeselectedIsNotApplied() {
        zhangsansCartHolds(1011, 4);
        OrderConfirmActivity confirm = checkOut("感冒灵颗粒");
        await(() -> shows(confirm, "有1张优惠券"));
        // The sheet opens twice: first from the unselected label, then from the selected-count
        // label that the first pick leaves. Tapping the same row the second time deselects it, so
        // the total returns to 58.00.
        for (String label : new String[]{"有1张优惠券", "已选1张"}) {
            near(confirm, label, R.id.cl_coupon).performClick();
            View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            ShadowLooper.idleMainLooper();
            sheet.findViewById(R.id.cl_layout).performClick();
            tap(sheet.findViewById(R.id.tv_btn));
        }
        assertEquals("58.00", price(confirm));

        PayStyleActivity pay = submit(confirm);
        assertEquals("58.00", ((TextView) pay.findViewById(R.id.tv_money)).getText().toString());
    }

    @Test
    public void aBuyersNoteClearedBeforeSubmittingIsNotSent() {
        zhangsansCartHolds(1011, 2);
        OrderConfirmActivity confirm = checkOut("感冒灵颗粒");
        await(() -> "33.00".equals(price(confirm)));
        EditText note = (EditText) near(confirm, "康健大药房", R.id.etv_msg);
        note.setText("请尽快发货");
        // Clearing the note after typing checks that the field's current text is read at submit
        // time, not a value kept from earlier typing.
        note.setText("");

        PayStyleActivity pay = submit(confirm);
        // The message is stored as an empty string rather than as the earlier note.
        assertEquals("", order(orderIdOf(pay)).get("buyer_message").getAsString());
    }

    /**
     * The total as OrderConfirmActivity sums the bean's text amounts: goods plus
     * adjustments (a missing one adds nothing), plus the stores' shipping ("false" where a store
     * does not deliver adds nothing), in cents shown as yuan; without an address nothing is asked.
     */
    @Test
    public void theTotalSumsTheBeansAmountsSkippingMissingAdjustmentsAndUndeliveredShipping() {
        // Store 1 ships for 800 cents while store 2's shipping is "false", order 2 has no
        // adjustment, and the address is null.
        String json = "{\"status\":true,\"data\":{\"address\":null,\"failed_transport_ids\":[],"
                + "\"shipping_amounts\":{\"1\":\"800\",\"2\":\"false\"},\"orders\":["
                + order(1, "12000", "-500") + "," + order(2, "3995", null) + "]}}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class);
        // The bean goes in as the "bean" extra, which is the same way checkout hands it to the
        // screen in the GoodsDetailTest purchase tests.
        intent.putExtra("bean", new com.google.gson.Gson().fromJson(json, com.ixdano.jyfz.bean.SubmitBean.class));
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, intent).setup().get();
        // 12000 - 500 + 3995 + 800 cents.
        assertEquals("162.95", price(confirm));
        // With a null address the add-address prompt is shown instead of an address.
        assertTrue(confirm.findViewById(R.id.tv_add_address).isShown());
    }

    /**
     * Builds one order's JSON with its store, goods and transport ids all equal to id, which ties
     * it to the key of the same number in shipping_amounts. The goods amount is reused as the
     * goods price and the sku price, and a null adjustment leaves the adjustment key out entirely.
     */
    private static String order(int id, String goods, String adjustment) {
        return "{\"order_id\":" + id + ",\"goods_amount\":\"" + goods + "\","
                + (adjustment == null ? "" : "\"adjustment_amount\":\"" + adjustment + "\",")
                + "\"store\":{\"store_id\":" + id + ",\"store_name\":\"店" + id + "\"},\"order_goods\":[{\"id\":" + id
                + ",\"goods_name\":\"药" + id + "\",\"goods_price\":\"" + goods + "\",\"num\":1,\"transport_id\":" + id
                + ",\"url\":{\"goods_image\":\"\"},\"goods\":{\"goods_status\":1,\"goods_verify\":1},"
                + "\"goods_sku\":{\"sku_price\":\"" + goods + "\"}}]}";
    }
}
