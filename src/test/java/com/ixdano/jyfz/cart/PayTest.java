/*
 * Pays orders on PayStyleActivity and checks the server afterwards. payFor chains cart, checkout
 * and submit, and each test then pays by balance with the pay password, by Alipay, through the
 * payment gateway or through the behalf-pay code, or applies a red packet first. Outcomes are read
 * back from the server: the order status and payment field, and the account balance taken before
 * and after. get fetches a URL directly, so the test takes the part of the browser or the scanning
 * phone that would hit the server. awaitHelpDialog advances the clock step by step so that the
 * behalf-pay polling can fire.
 */
package com.ixdano.jyfz.cart;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.home.OrderConfirmActivity;
import com.ixdano.jyfz.activity.home.PayStyleActivity;
import com.ixdano.jyfz.activity.home.PaySuccessActivity;
import com.ixdano.jyfz.activity.person.OrderDetailActivity;
import com.ixdano.jyfz.bean.PrePayBean;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.rxhttp.utils.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E10-E13: paying zhangsan's submitted order on PayStyleActivity, and the pay result screen. */
@Config(qualifiers = "w411dp-h1400dp")
public class PayTest extends CartFlow {

    /** Cart with these goods ▸ settle ▸ submit: the payment screen. */
    private static PayStyleActivity payFor(String goods, String price, int... skuAndNum) {
        zhangsansCartHolds(skuAndNum);
        OrderConfirmActivity confirm = checkOut(goods);
        // The total is awaited before submitting, so the order goes in only once the confirmation
        // screen has worked its amounts out.
        await(() -> price.equals(((TextView) confirm.findViewById(R.id.tv_pay_price)).getText().toString()));
        return submit(confirm);
    }

    private static String orderId(PayStyleActivity pay) {
        return pay.getIntent().getStringExtra("data");
    }

    private static BigDecimal balance() {
        // The account's data.account.money is parsed from its text into a BigDecimal so that
        // subtractions are exact.
        String json = call(new PersonModel(RuntimeEnvironment.getApplication())::person);
        // assertEquals on BigDecimal uses equals, which also compares scale, so the money text
        // must carry the same two decimals as the amounts subtracted from it, e.g. 100.00 - 27.90
        // = 72.10.
        return new BigDecimal(new Gson().fromJson(json, JsonObject.class).getAsJsonObject("data").getAsJsonObject("account").get("money").getAsString());
    }

    private static String get(String url) throws IOException {
        // Reads the whole response body as UTF-8, and the try-with-resources closes the stream. An
        // IOException propagates to the test and fails it.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void payingWorksBeforeTheSiteInfoHasLoaded() {
        zhangsansCartHolds(1021, 1);
        OrderConfirmActivity confirm = checkOut("退热贴");
        await(() -> "27.90".equals(((TextView) confirm.findViewById(R.id.tv_pay_price)).getText().toString()));
        // Submit is clicked by hand rather than through payFor, so that the site info can be
        // cleared before the payment screen is built.
        click(confirm, R.id.tv_submit);
        Intent intent = startedClass(confirm, PayStyleActivity.class);
        // Clearing siteInfoBean makes PayStyleActivity start with no site info, and paying by
        // balance must still reach PaySuccessActivity.
        AppConfig.siteInfoBean = null;
        PayStyleActivity pay = Robolectric.buildActivity(PayStyleActivity.class, intent).setup().get();
        click(pay, R.id.cl_balance);
        type(pay, R.id.etv_pay_pwd, "654321");
        click(pay, R.id.tv_confirm);
        startedClass(pay, PaySuccessActivity.class);
    }

    @Test
    public void payingFromTheBalanceWithThePayPasswordShowsTheResultAndItsStores() {
        PayStyleActivity pay = payFor("退热贴", "27.90", 1021, 1);
        BigDecimal before = balance();
        click(pay, R.id.cl_balance);
        // Choosing the balance reveals the pay password field.
        assertTrue(pay.findViewById(R.id.etv_pay_pwd).isShown());
        type(pay, R.id.etv_pay_pwd, "654321");
        click(pay, R.id.tv_confirm);
        Intent result = startedClass(pay, PaySuccessActivity.class);
        assertEquals("paid", order(orderId(pay)).get("order_status").getAsString());
        // The balance drops by exactly the 27.90 order total.
        assertEquals(before.subtract(new BigDecimal("27.90")), balance());

        // The success screen is built from the intent that the payment screen started, so it
        // receives the same extras.
        PaySuccessActivity success = Robolectric.buildActivity(PaySuccessActivity.class, result).setup().get();
        await(() -> shows(success, "康健大药房提示您，您已建立采购关系！"));
        // The share button stays hidden on the success screen.
        assertFalse(success.findViewById(R.id.tv_share).isShown());
        click(success, R.id.tv_check);
        Intent detail = startedClass(success, OrderDetailActivity.class);
        assertEquals(orderId(pay), detail.getStringExtra("data"));
    }

    @Test
    public void theBalanceIsNotTakenWithoutTheRightPayPassword() {
        PayStyleActivity pay = payFor("退热贴", "27.90", 1021, 1);
        click(pay, R.id.cl_balance);
        // Confirming with an empty password only raises the password toast.
        click(pay, R.id.tv_confirm);
        assertEquals("请输入支付密码！", ShadowToast.getTextOfLatestToast());

        type(pay, R.id.etv_pay_pwd, "000000");
        click(pay, R.id.tv_confirm);
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog closing is taken as the sign that the wrong-password request has been
        // answered. After that, the order must still be pending and no next screen started.
        await(() -> !loading.isShowing());
        assertEquals("pending", order(orderId(pay)).get("order_status").getAsString());
        assertNull(nextStarted(pay));
    }

    @Test
    public void payingWithAlipayWaitsWhileTheOrderStaysUnpaid() {
        PayStyleActivity pay = payFor("退热贴", "27.90", 1021, 1);
        assertTrue(shows(pay, "支付宝"));
        // Confirming without picking another method goes down the Alipay path, which must open the
        // dialog whose class is named PayQueryDialog.
        click(pay, R.id.tv_confirm);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().getClass().getSimpleName().equals("PayQueryDialog"));
        // Four seconds are run on the main looper so that anything the query dialog schedules can
        // fire. The order still stays pending and the payment screen stays open.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals("pending", order(orderId(pay)).get("order_status").getAsString());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void payingWithJiyaoPayAtTheGatewayShowsItInTheOrderDetail() throws IOException {
        PayStyleActivity pay = payFor("退热贴", "27.90", 1021, 1);
        tap(near(pay, "集药支付", R.id.cl_item));
        click(pay, R.id.tv_confirm);
        // Confirming the gateway method starts an ACTION_VIEW intent whose data is the gateway
        // URL.
        Intent gateway = started(pay);
        assertEquals(Intent.ACTION_VIEW, gateway.getAction());
        get(gateway.getDataString());
        await(pay::isFinishing);
        assertEquals(PaySuccessActivity.class.getName(), nextStarted(pay).getComponent().getClassName());

        Intent open = new Intent().putExtra("data", orderId(pay));
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, open).setup().get();
        TextView hint = detail.findViewById(R.id.tv_net_pay_hint);
        // The order detail's payment hint names the gateway method once the detail has loaded.
        await(() -> "集药支付".equals(hint.getText().toString()));
    }

    @Test
    public void aRedPacketChosenWhenPayingIsTakenOffTheAmount() {
        // 2 x 68.00 + 8.00 reaches the 100.00 that the 15.00 red packet asks for; the 50.00 one needs 1000.00.
        PayStyleActivity pay = payFor("复合维生素片", "144.00", 1051, 2);
        assertEquals("有1张红包", ((TextView) pay.findViewById(R.id.tv_num)).getText().toString());
        BigDecimal before = balance();

        click(pay, R.id.ll_redpacket);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View sheet = popup.getContentView();
        ShadowLooper.idleMainLooper();
        assertTrue(shows(sheet, "新人红包"));
        tap(sheet.findViewById(R.id.cl_layout));
        tap(sheet.findViewById(R.id.tv_btn));
        assertEquals("已选1张", ((TextView) pay.findViewById(R.id.tv_num)).getText().toString());
        // The chosen red packet takes 15.00 off the 144.00 total: 144.00 - 15.00 = 129.00.
        assertEquals("129.00", ((TextView) pay.findViewById(R.id.tv_money)).getText().toString());

        click(pay, R.id.tv_confirm);
        // Picking a red packet does not pay anything: confirming before a password is typed still
        // stops at the password toast.
        assertEquals("请输入支付密码！", ShadowToast.getTextOfLatestToast());
        click(pay, R.id.cl_balance);
        type(pay, R.id.etv_pay_pwd, "654321");
        click(pay, R.id.tv_confirm);
        startedClass(pay, PaySuccessActivity.class);
        // Only the discounted 129.00 leaves the balance, and the order records "money" as its
        // payment.
        assertEquals(before.subtract(new BigDecimal("129.00")), balance());
        assertEquals("paid from the balance", "money", order(orderId(pay)).get("payment").getAsString());
    }

    @Test
    public void someoneElseScanningAndPayingTheBehalfCodeIsReported() throws IOException {
        PayStyleActivity pay = payFor("退热贴", "27.90", 1021, 1);
        // The behalf-pay code image is set as soon as the payment screen is up.
        assertNotNull(((ImageView) pay.findViewById(R.id.iv_code)).getDrawable());
        // The PrePayBean in the "bean" extra carries the behalf-pay URL that another phone would
        // scan.
        PrePayBean prePay = (PrePayBean) pay.getIntent().getSerializableExtra("bean");

        // Fetching that URL plays the part of the scan, and its JSON answer holds the pay_url used
        // next.
        JsonObject scanned = new Gson().fromJson(get(prePay.getData().getBehalf_pay().getUrl()), JsonObject.class);
        // The screen's poll notices the scan and shows a dialog whose confirm button offers to
        // make a new code.
        Dialog help = awaitHelpDialog(pay, "您的代付码已被扫用，请等付款完成！");
        assertEquals("从新生成", ((TextView) help.findViewById(R.id.tv_confirm)).getText().toString());

        get(scanned.getAsJsonObject("data").get("pay_url").getAsString());
        awaitHelpDialog(pay, "您的订单已支付完成！");
        help.findViewById(R.id.tv_confirm).performClick();
        Intent detail = startedClass(pay, OrderDetailActivity.class);
        assertEquals(orderId(pay), detail.getStringExtra("data"));
        assertEquals("paid", order(orderId(pay)).get("order_status").getAsString());
    }

    /** Lets the behalf-pay poll (every 2 s) run until its dialog shows the text. */
    private static Dialog awaitHelpDialog(PayStyleActivity pay, String text) {
        // Each check advances the main looper by one 2-second poll period and then looks for the
        // text in the latest dialog's views, so the poll gets a chance to run between checks.
        await(() -> {
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && shows(d.getWindow().getDecorView(), text);
        });
        // Returns the latest dialog again after the wait, which is the one that matched at the
        // last check.
        return ShadowDialog.getLatestDialog();
    }
}
