/*
 * Drives the tally screens as a logged-in user would. It builds each activity with Robolectric,
 * waits for the server's answers before checking what the screens show, and follows the intents
 * they start from one screen into the next. The tests cover the store list, the payment method
 * screen, the order list and the order detail, and settle by balance, online, and without a pay
 * password. The settling tests then build a fresh order list, so the checks read the server's
 * state after the payment.
 */
package com.ixdano.jyfz.qualification;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.person.ChangePayPWDActivity;
import com.ixdano.jyfz.activity.person.OrderDetailActivity;
import com.ixdano.jyfz.activity.person.TallyOrderDetailActivity;
import com.ixdano.jyfz.activity.person.TallyOrderListActivity;
import com.ixdano.jyfz.activity.person.TallyPaymentMethodActivity;
import com.ixdano.jyfz.activity.person.TallyStoreListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Tally (account-period) orders, I1-I5, against the stand-in's tally credits and orders. */
public class TallyTest extends QualTest {

    /** The stores giving credit, with the search in the drawer. */
    @Test
    public void browseTheStoresGivingTallyCredit() {
        logIn("zhengshi", "zhengshi10");
        TallyStoreListActivity stores = Robolectric.buildActivity(TallyStoreListActivity.class).setup().get();
        RecyclerView list = stores.findViewById(R.id.recyclerView);
        // Waits until the second row is laid out, so both stores' names, credit limits and terms
        // are in the view tree for the checks below.
        row(list, 1);
        assertTrue(shows(stores, "康健大药房"));
        assertTrue(shows(stores, "2000.00"));
        assertTrue(shows(stores, "30天"));
        assertTrue(shows(stores, "1000.00"));
        assertTrue(shows(stores, "15天"));

        View drawer = ((android.support.design.widget.NavigationView) stores.findViewById(R.id.nav_view)).getHeaderView(0);
        // Searching with an empty box only brings up a toast asking for a supplier name.
        clickIn(drawer, R.id.tv_btn2);
        assertEquals("输入供应商名称搜索！", toast());
        typeIn(drawer, R.id.etv_content, "安心");
        clickIn(drawer, R.id.tv_btn2);
        // The search answer arrives asynchronously; waiting until the first store is gone makes
        // sure row 0 below is the search result and not the old list.
        await(() -> !shows(stores, "康健大药房"));
        assertTrue(shows(row(list, 0), "安心医疗器械"));
        // The row's tv_btn2 opens the store's tally orders, with the store id passed as a string
        // extra.
        clickIn(row(list, 0), R.id.tv_btn2);
        Intent next = nextStarted(stores);
        assertEquals(TallyOrderListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("data"));
    }

    /** Settle all unsettled orders of a store with the balance and the pay password. */
    @Test
    public void settleAStoresBalanceWithTheAccountBalance() {
        logIn("zhengshi", "zhengshi10");
        TallyStoreListActivity stores = Robolectric.buildActivity(TallyStoreListActivity.class).setup().get();
        // Row 0 shows the store with its unsettled total of 180.00, which the payment screen must
        // then show as the amount to pay.
        View first = row(stores.findViewById(R.id.recyclerView), 0);
        assertTrue(shows(first, "康健大药房"));
        assertTrue(shows(first, "180.00"));
        clickIn(first, R.id.tv_btn);
        Intent next = nextStarted(stores);
        assertEquals(TallyPaymentMethodActivity.class.getName(), next.getComponent().getClassName());

        TallyPaymentMethodActivity pay = Robolectric.buildActivity(TallyPaymentMethodActivity.class, next).setup().get();
        await(() -> "180.00".equals(text(pay, R.id.tv_money)));
        // Lays out the second order row so both unsettled order numbers can be checked.
        row(pay.findViewById(R.id.recyclerView_order), 1);
        assertTrue(shows(pay, "TL2024095101"));
        assertTrue(shows(pay, "TL2024095102"));
        assertTrue(shows(pay, "500.00元"));
        // Choosing the balance needs a pay password, so confirming with the box still empty is
        // refused with a toast.
        click(pay, R.id.cl_balance);
        click(pay, R.id.tv_confirm);
        assertEquals("请输入支付密码！", toast());
        type(pay, R.id.etv_pay_pwd, "000000");
        click(pay, R.id.tv_confirm);
        // A wrong password gets an answer but settles nothing: once no dialog is showing, the
        // screen must still be open.
        await(() -> !dialogShown());
        assertFalse("a wrong pay password settles nothing", pay.isFinishing());
        type(pay, R.id.etv_pay_pwd, "222222");
        click(pay, R.id.tv_confirm);
        // The screen finishes itself after a successful settlement, which is what this wait
        // watches for.
        await(pay::isFinishing);
        assertEquals("结算成功", toast());

        TallyOrderListActivity orders = Robolectric.buildActivity(TallyOrderListActivity.class, new Intent().putExtra("data", "1")).setup().get();
        // A freshly built list loads again, so the unsettled amount now reads 0.00 and both orders
        // read settled.
        await(() -> shows(orders, "0.00\n未结算额度"));
        RecyclerView list = orders.findViewById(R.id.recyclerView);
        assertTrue(shows(row(list, 0), "已结算"));
        assertTrue(shows(row(list, 1), "已结算"));
    }

    /** I2 with an online payment: the browser page pays, the cashier's polling sees it and closes. */
    @Test
    public void settleAStoresBalanceOnline() throws Exception {
        logIn("zhengshi", "zhengshi10");
        Intent intent = new Intent().putExtra("type", "store").putExtra("data", "2");
        TallyPaymentMethodActivity pay = Robolectric.buildActivity(TallyPaymentMethodActivity.class, intent).setup().get();
        await(() -> "50.00".equals(text(pay, R.id.tv_money)));
        // Selects the third payment method in the list, the online one this test pays with.
        clickIn(row(pay.findViewById(R.id.recyclerView), 2), R.id.cl_item);
        click(pay, R.id.tv_confirm);
        // The browser intent appears only after the payment request returns, so this peeks until
        // it is there; nextStarted then takes it.
        await(() -> nextPeek(pay) != null);
        Intent browser = nextStarted(pay);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // While the browser page is open, the screen keeps a dialog up and watches for the result.
        assertTrue(dialogShown());
        // Fetching the page and reading it to the end is what makes the payment happen, and the
        // screen's polling then sees it.
        try (InputStream page = new URL(browser.getDataString()).openStream()) {
            page.readAllBytes();
        }
        await(pay::isFinishing);
        assertEquals("结算成功", toast());
    }

    /** Using the balance without a pay password offers to set one. */
    @Test
    public void balanceWithoutPayPasswordOffersToSetOne() {
        // This user has no pay password set, so choosing the balance asks for one first.
        logIn("heshiyi", "heshiyi12");
        Intent intent = new Intent().putExtra("type", "store").putExtra("data", "1");
        TallyPaymentMethodActivity pay = Robolectric.buildActivity(TallyPaymentMethodActivity.class, intent).setup().get();
        await(() -> "30.00".equals(text(pay, R.id.tv_money)));
        click(pay, R.id.cl_balance);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(shows(dialog.getWindow().getDecorView(), "您还未设置支付密码，立即设置？"));
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the click's queued work so that the started pay-password screen is recorded.
        ShadowLooper.idleMainLooper();
        assertEquals(ChangePayPWDActivity.class.getName(), nextStarted(pay).getComponent().getClassName());
    }

    /** A store's credit and its tally orders, with the buttons to the order and the tally detail. */
    @Test
    public void seeAStoresTallyOrders() {
        logIn("chenyi", "chenyi11");
        TallyOrderListActivity orders = Robolectric.buildActivity(TallyOrderListActivity.class, new Intent().putExtra("data", "1")).setup().get();
        await(() -> shows(orders, "康健大药房"));
        // Each amount and its label sit in one text view, split by a line break.
        assertTrue(shows(orders, "3000.00\n授信额度"));
        assertTrue(shows(orders, "60.00\n未结算额度"));
        RecyclerView list = orders.findViewById(R.id.recyclerView);
        View open = row(list, 0);
        assertTrue(shows(open, "TL2024095202"));
        assertTrue(shows(open, "待结算"));
        // Only an unsettled order shows the settle button; the settled row below hides it.
        assertTrue(open.findViewById(R.id.tv_btn2).isShown());
        View settled = row(list, 1);
        assertTrue(shows(settled, "已结算"));
        assertTrue(shows(settled, "90.00"));
        assertFalse(settled.findViewById(R.id.tv_btn2).isShown());

        // tv_btn opens the order itself with its order id; tv_btn1 on the settled row opens the
        // tally detail with the tally id.
        clickIn(open, R.id.tv_btn);
        Intent detail = nextStarted(orders);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("95202", detail.getStringExtra("data"));
        clickIn(settled, R.id.tv_btn1);
        Intent tally = nextStarted(orders);
        assertEquals(TallyOrderDetailActivity.class.getName(), tally.getComponent().getClassName());
        assertEquals("5201", tally.getStringExtra("data"));
    }

    /** A settled tally order: logs, refunds and payments tabs. */
    @Test
    public void seeATallyOrdersDetail() {
        logIn("chenyi", "chenyi11");
        TallyOrderDetailActivity detail = Robolectric.buildActivity(TallyOrderDetailActivity.class, new Intent().putExtra("data", "5201")).setup().get();
        // Waits for the detail's order number before checking the first tab, the logs.
        await(() -> shows(detail, "SN2024095201"));
        assertTrue(shows(detail, "已结算"));
        assertTrue(shows(detail, "支付宝"));
        assertTrue(shows(detail, "99.00"));
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        // Lays out two log rows, and the settled log must be among them.
        row(list, 1);
        assertTrue(shows(detail, "账期订单已结算"));
        // each tab shows under its own label: refunds under 退款记录, payments under 付款记录
        assertEquals("退款记录", text(detail, R.id.tv_btn2));
        // The tabs share one list, so after the switch row 0 holds the first refund.
        click(detail, R.id.tv_btn2);
        assertTrue(shows(row(list, 0), "RF2024095201"));
        assertTrue(shows(detail, "取消支付"));
        assertEquals("付款记录", text(detail, R.id.tv_btn3));
        // The same list now holds the payments, with the first one at row 0.
        click(detail, R.id.tv_btn3);
        assertTrue(shows(row(list, 0), "TP2024095201"));
        // tv_btn opens the order behind the tally, passing its order id.
        click(detail, R.id.tv_btn);
        assertEquals("95201", nextStarted(detail).getStringExtra("data"));
    }

    /** A tab tapped while the detail is still on its way does nothing; the detail then shows its logs. */
    @Test
    public void aTabTappedBeforeTheTallyDetailArrivesIsIgnored() {
        logIn("chenyi", "chenyi11");
        // Stops before visible(), so the tap below lands before the detail's answer has been
        // shown.
        ActivityController<TallyOrderDetailActivity> opening = Robolectric.buildActivity(TallyOrderDetailActivity.class,
                new Intent().putExtra("data", "5201")).create().start().resume();
        TallyOrderDetailActivity detail = opening.get();
        // This early tab tap must be ignored and must not switch the list away from the logs.
        click(detail, R.id.tv_btn2);
        // Attaches the window; the detail then arrives and shows the logs tab.
        opening.visible();
        await(() -> shows(detail, "SN2024095201"));
        row(detail.findViewById(R.id.recyclerView), 1);
        assertTrue(shows(detail, "账期订单已结算"));
    }

    /** Settle one tally order from the store's list with the balance. */
    @Test
    public void settleOneTallyOrder() {
        logIn("chenyi", "chenyi11");
        // For this user, store 2's list has one unsettled order at the top.
        TallyOrderListActivity orders = Robolectric.buildActivity(TallyOrderListActivity.class, new Intent().putExtra("data", "2")).setup().get();
        View open = row(orders.findViewById(R.id.recyclerView), 0);
        assertTrue(shows(open, "TL2024095203"));
        // The settle button on a single row sends type "order" with that tally order's id, not a
        // store id.
        clickIn(open, R.id.tv_btn2);
        Intent next = nextStarted(orders);
        assertEquals("order", next.getStringExtra("type"));
        assertEquals("5203", next.getStringExtra("data"));

        TallyPaymentMethodActivity pay = Robolectric.buildActivity(TallyPaymentMethodActivity.class, next).setup().get();
        await(() -> "45.00".equals(text(pay, R.id.tv_money)));
        click(pay, R.id.cl_balance);
        // This user's pay password, which settles the single 45.00 order.
        type(pay, R.id.etv_pay_pwd, "333333");
        click(pay, R.id.tv_confirm);
        await(pay::isFinishing);
        assertEquals("结算成功", toast());

        // Built again so that the list loads again after the settlement.
        TallyOrderListActivity after = Robolectric.buildActivity(TallyOrderListActivity.class, new Intent().putExtra("data", "2")).setup().get();
        await(() -> shows(after, "0.00\n未结算额度"));
        assertTrue(shows(row(after.findViewById(R.id.recyclerView), 0), "已结算"));
    }
}
