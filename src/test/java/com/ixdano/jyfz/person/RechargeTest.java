/*
 * Tests recharge from the person centre: the amount screen and its limits, the cashier with its
 * gateway, Alipay and offline methods, proof of a bank transfer, the recharge order list and
 * detail, fund details and the balance and points screens. A recharge is always made through
 * submitRecharge, which passes the cashier intent on to the test. That intent carries the amount
 * in cents as "data" and the order id as "data1". Results made by the server, such as a paid order
 * or a credited balance, are checked by opening the list or detail screens again and awaiting
 * their text.
 */
package com.ixdano.jyfz.person;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.MainActivity;
import com.ixdano.jyfz.activity.person.AccountLogActivity;
import com.ixdano.jyfz.activity.person.MyBalanceActivity;
import com.ixdano.jyfz.activity.person.PaymentMethodActivity;
import com.ixdano.jyfz.activity.person.RechargeActivity;
import com.ixdano.jyfz.activity.person.RechargeOrderActivity;
import com.ixdano.jyfz.activity.person.RechargeOrderDetailActivity;
import com.ixdano.jyfz.activity.person.UploadCertificateActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** G4-G7: recharge, paying a recharge order, proof of a bank transfer, recharge orders. */
public class RechargeTest extends PersonTest {

    /** Person ▸ 充值, types the amount and confirms: the cashier's intent. */
    private static Intent submitRecharge(MainActivity main, String amount) {
        // Goes through the person tab, so the recharge screen gets the intent a user's tap gives
        // it.
        tap(main, "充值");
        RechargeActivity recharge = open(RechargeActivity.class, nextStarted(main));
        type(recharge, R.id.etv_money, amount);
        click(recharge, R.id.tv_confirm);
        // The cashier starts only after the recharge order has been made by a request, so the
        // start is awaited with peek, which leaves it in place for nextStarted to take.
        await(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        return nextStarted(recharge);
    }

    private static void choosePayment(PaymentMethodActivity cashier, String name) {
        // Tapping the method's label reaches its clickable row through PersonTest.tap.
        tap(cashier, name);
    }

    @Test
    public void rechargeShowsTheBonusRulesAndOpensTheCashierWithTheNewOrder() {
        MainActivity main = personTab("zhangsan", "123456");
        tap(main, "充值");
        Intent intent = nextStarted(main);
        assertEquals(RechargeActivity.class.getName(), intent.getComponent().getClassName());
        RechargeActivity recharge = open(RechargeActivity.class, intent);
        await(() -> shows(recharge, "充值500元 送 20元"));
        assertTrue(shows(recharge, "充值1000元 送 50元"));
        assertFalse("an ended bonus is not offered", shows(recharge, "充值2000元"));

        type(recharge, R.id.etv_money, "12.34");
        ((EditText) recharge.findViewById(R.id.etv_money)).append("5");
        assertEquals("12.34", text(recharge, R.id.etv_money));
        assertEquals("12.34", text(recharge, R.id.tv_pay));
        click(recharge, R.id.tv_confirm);
        await(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        Intent cashier = nextStarted(recharge);
        assertEquals(PaymentMethodActivity.class.getName(), cashier.getComponent().getClassName());
        // The cashier gets the amount in cents: 12.34 becomes "1234".
        assertEquals("1234", cashier.getStringExtra("data"));
        // The amount field is cleared once the order has been submitted.
        assertEquals("", text(recharge, R.id.etv_money));

        PaymentMethodActivity pay = open(PaymentMethodActivity.class, cashier);
        // The cashier turns the cents back into yuan for display, 1234 → "12.34".
        assertEquals("12.34", text(pay, R.id.tv_money));
    }

    @Test
    public void rechargeRefusesAMissingTooSmallOrTooLargeAmountBeforeAnyRequest() {
        logIn("zhangsan", "123456");
        RechargeActivity recharge = open(RechargeActivity.class, new Intent());
        // The empty amount is checked first, then below 0.01, then above 50000, and none of these
        // makes a request or starts a screen.
        click(recharge, R.id.tv_confirm);
        assertEquals("请输入充值金额", toast());
        type(recharge, R.id.etv_money, "0.00");
        click(recharge, R.id.tv_confirm);
        assertEquals("充值金额不能低于0.01元", toast());
        type(recharge, R.id.etv_money, "50000.01");
        click(recharge, R.id.tv_confirm);
        assertEquals("最高充值金额50000元", toast());
        assertNull(nextStarted(recharge));
    }

    @Test
    public void payingOnlineAtTheGatewayFinishesTheOrderAndCreditsTheBalance() throws Exception {
        MainActivity main = personTab("wangwu", "wangwu88");
        PaymentMethodActivity cashier = open(PaymentMethodActivity.class, submitRecharge(main, "123.45"));
        // The cashier's code image comes from an answer, so it is awaited before a method is
        // chosen.
        await(() -> ((android.widget.ImageView) cashier.findViewById(R.id.iv_code)).getDrawable() != null);
        assertEquals(View.GONE, cashier.findViewById(R.id.ll_refresh).getVisibility());

        choosePayment(cashier, "集药支付");
        click(cashier, R.id.tv_pay);
        await(() -> shadowOf(cashier).peekNextStartedActivity() != null);
        Intent browser = nextStarted(cashier);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The gateway opens in a browser through ACTION_VIEW, while the cashier keeps its waiting
        // dialog up.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The outside payment page: its visit pays; the cashier's 3 s poll then sees it.
        try (InputStream in = new URL(browser.getDataString()).openStream()) {
            in.readAllBytes();
        }
        // Once the poll sees the payment, the cashier finishes and opens the recharge order list.
        await(cashier::isFinishing);
        Intent orders = nextStarted(cashier);
        assertEquals(RechargeOrderActivity.class.getName(), orders.getComponent().getClassName());

        RechargeOrderActivity list = open(RechargeOrderActivity.class, orders);
        await(() -> shows(list, "123.45"));
        View row = row(list, "123.45");
        assertTrue(shows(row, "已完成"));
        assertTrue(shows(row, "再次充值"));

        // The finished order's first button opens the balance screen, which lists the credit as
        // "+123.45".
        clickIn(row, R.id.tv_btn0);
        Intent balance = nextStarted(list);
        assertEquals(MyBalanceActivity.class.getName(), balance.getComponent().getClassName());
        MyBalanceActivity money = open(MyBalanceActivity.class, balance);
        await(() -> shows(money, "+123.45"));
    }

    @Test
    public void anAlipayPaymentStaysUnpaid() {
        MainActivity main = personTab("wangwu", "wangwu88");
        PaymentMethodActivity cashier = open(PaymentMethodActivity.class, submitRecharge(main, "7.5"));
        // "data1" of the cashier intent is the recharge order's id.
        String id = cashier.getIntent().getStringExtra("data1");
        // No method is chosen, and the order detail later names Alipay as its method.
        click(cashier, R.id.tv_pay);
        // The Alipay SDK answers (it logs under "msp") without paying.
        await(() -> !ShadowLog.getLogsForTag("msp").isEmpty());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(cashier.isFinishing());

        // The detail screen takes the order id as "data" and still shows the order unpaid.
        RechargeOrderDetailActivity detail = open(RechargeOrderDetailActivity.class, new Intent().putExtra("data", id));
        await(() -> shows(detail, "待付款"));
        assertEquals("支付宝支付", text(detail, R.id.tv_recharge_style));
    }

    @Test
    public void anOfflinePaymentTakesAProofThatTheOrderThenShows() throws Exception {
        MainActivity main = personTab("wangwu", "wangwu88");
        PaymentMethodActivity cashier = open(PaymentMethodActivity.class, submitRecharge(main, "600"));
        await(() -> ((android.widget.ImageView) cashier.findViewById(R.id.iv_code)).getDrawable() != null);
        choosePayment(cashier, "线下打款");
        click(cashier, R.id.tv_pay);
        // The offline method closes the cashier and goes straight to uploading proof.
        await(cashier::isFinishing);
        Intent upload = nextStarted(cashier);
        assertEquals(UploadCertificateActivity.class.getName(), upload.getComponent().getClassName());

        UploadCertificateActivity proof = open(UploadCertificateActivity.class, upload);
        // The bank account to pay into arrives by answer, so it is awaited.
        await(() -> shows(proof, "6222000000000000"));
        assertTrue(shows(proof, "中国工商银行"));
        // Confirming with no picture chosen is refused with a toast.
        click(proof, R.id.tv_confirm);
        assertEquals("请重新上传支付凭证", toast());

        click(proof, R.id.tv_upload);
        Intent album = shadowOf(proof).getNextStartedActivityForResult().intent;
        // A small temporary .png file stands for the picture the album returns.
        File picture = File.createTempFile("proof", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture.getPath());
        // The album hands its choice back as a string list under "album_result", with the
        // picture's path in it.
        shadowOf(proof).receiveResult(album, android.app.Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("album_result", paths));
        click(proof, R.id.tv_confirm);
        await(proof::isFinishing);
        assertEquals("支付凭证已上传，请等待审核", toast());
        Intent orders = nextStarted(proof);
        assertEquals(RechargeOrderActivity.class.getName(), orders.getComponent().getClassName());

        RechargeOrderActivity list = open(RechargeOrderActivity.class, orders);
        // The list shows the amount with two decimals, 600 → "600.00".
        await(() -> shows(list, "600.00"));
        View row = row(list, "600.00");
        assertTrue(shows(row, "待审核"));
        assertTrue(shows(row, "线下支付"));
        assertTrue(shows(row, "修改凭证"));

        clickIn(row, R.id.cl_item);
        RechargeOrderDetailActivity detail = open(RechargeOrderDetailActivity.class, nextStarted(list));
        await(() -> shows(detail, "待审核"));
        // 600 is at least the 500 tier and below the 1000 tier offered earlier, and the bonus
        // shown is the 500 tier's 20.
        assertEquals("20.0", text(detail, R.id.tv_get_money));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.cl_pay_pic).getVisibility());
    }

    @Test
    public void aPendingOrderInTheListOpensTheCashierAndAFinishedOneRechargesAgain() {
        MainActivity main = personTab("zhangsan", "123456");
        PaymentMethodActivity cashier = open(PaymentMethodActivity.class, submitRecharge(main, "3.21"));
        String id = cashier.getIntent().getStringExtra("data1");

        tap(main, "充值记录");
        RechargeOrderActivity list = open(RechargeOrderActivity.class, nextStarted(main));
        await(() -> shows(list, "3.21"));
        View pending = row(list, "3.21");
        assertTrue(shows(pending, "待付款"));
        // A pending order's button opens the cashier again with the same cents and id: 3.21 →
        // "321".
        clickIn(pending, R.id.tv_btn);
        Intent again = nextStarted(list);
        assertEquals(PaymentMethodActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("321", again.getStringExtra("data"));
        assertEquals(id, again.getStringExtra("data1"));

        // An order that is already finished offers recharging again, which opens the amount
        // screen.
        View finished = row(list, "R202401050001");
        clickIn(finished, R.id.tv_btn);
        assertEquals(RechargeActivity.class.getName(), nextStarted(list).getComponent().getClassName());
    }

    @Test
    public void fundDetailsListTheBalanceChangesWithTheirKind() {
        MainActivity main = personTab("zhangsan", "123456");
        tap(main, "资金明细");
        Intent intent = nextStarted(main);
        assertEquals(AccountLogActivity.class.getName(), intent.getComponent().getClassName());
        AccountLogActivity logs = open(AccountLogActivity.class, intent);
        await(() -> shows(logs, "充值 R202401050001"));
        // Each fund row shows its signed change, e.g. "+1200.00" for the finished recharge.
        assertTrue(shows(row(logs, "充值 R202401050001"), "变更金额：+1200.00"));
        assertTrue(shows(row(logs, "订单支付 P900"), "消费"));
    }

    @Test
    public void balanceAndPointsOpenWithTheCurrentFigures() {
        MainActivity main = personTab("zhangsan", "123456");
        // The points tile opens the same screen as the balance, but titled for points, showing the
        // same 120 as the tab.
        click(main, R.id.ll_point);
        MyBalanceActivity points = open(MyBalanceActivity.class, nextStarted(main));
        assertEquals("我的积分", text(points, R.id.tv_title));
        await(() -> "120".equals(text(points, R.id.tv_balance)));

        click(main, R.id.ll_money);
        MyBalanceActivity money = open(MyBalanceActivity.class, nextStarted(main));
        assertEquals("我的余额", text(money, R.id.tv_title));
        await(() -> shows(money, "充值 R202401050001"));
        // The balance has two decimals and no currency sign here, unlike the tab's "¥" figure.
        assertTrue(text(money, R.id.tv_balance).matches("\\d+\\.\\d\\d"));
    }
}
