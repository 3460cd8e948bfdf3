/*
 * Covers a buyer's orders by status tab, an order's detail, cancelling, undoing a cancellation,
 * confirming receipt and viewing the shipment. Each test starts MyOrderActivity with a tab index
 * and looks the tab up by the status string it pairs with: 0 with the empty status of all orders,
 * then 1 pending, 2 paid, 3 shipped, 4 paycancel and 5 finished. tab and list search the
 * activity's fragments for the MyOrderFragment whose getStatus matches, so rows are read from that
 * tab's own list.
 */
package com.ixdano.jyfz.orders;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.person.CheckShippingActivity;
import com.ixdano.jyfz.activity.person.MyOrderActivity;
import com.ixdano.jyfz.activity.person.OrderDetailActivity;
import com.ixdano.jyfz.fragment.MyOrderFragment;
import com.ixdano.jyfz.model.OrderModel;
import com.ixdano.jyfz.model.PersonModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** F1-F6: my orders by status, an order's detail, cancel, undo a cancellation, receipt, shipment. */
public class MyOrdersTest extends OrdersTestBase {

    /** The page of the tab with the status (its neighbours are loaded too, off screen). */
    private static View tab(MyOrderActivity activity, String status) {
        // All fragments of the activity are searched, not only the visible one, so a neighbouring
        // tab can be found as well.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // status.equals is called on the given string, so a fragment whose getStatus returns
            // null simply does not match.
            if (f instanceof MyOrderFragment && status.equals(((MyOrderFragment) f).getStatus())) {
                return f.getView();
            }
        }
        // Failing with the status named makes a missing tab clear, instead of a later
        // NullPointerException.
        throw new AssertionError("no tab " + status);
    }

    private static RecyclerView list(MyOrderActivity activity, String status) {
        // Every tab's list has the same id, so it is looked up inside the tab's view; looking it
        // up on the activity could return another tab's list.
        return tab(activity, status).findViewById(R.id.recyclerView);
    }

    @Test
    public void ordersAreListedUnderTheTabOfTheirStatus() {
        logIn("zhangsan", "123456");
        String sn = sn(submittedOrder());
        String paidSn = sn(paidOrder());

        MyOrderActivity all = start(MyOrderActivity.class, "0");
        // The all-orders tab uses the empty status and must list both the unpaid and the paid
        // order.
        await(() -> shows(tab(all, ""), sn) && shows(tab(all, ""), paidSn));

        MyOrderActivity pending = start(MyOrderActivity.class, "1");
        await(() -> shows(tab(pending, "pending"), sn));
        View row = row(list(pending, "pending"), sn);
        assertTrue(shows(row, "待付款"));
        assertTrue(shows(row, "维生素C片 100片"));
        // The paid order must not appear under pending.
        assertFalse("the paid order is not pending", shows(tab(pending, "pending"), paidSn));
    }

    @Test
    public void orderDetailShowsReceiverStoreGoodsAndAmount() {
        logIn("zhangsan", "123456");
        OrderDetailActivity detail = start(OrderDetailActivity.class, "901");
        await(() -> shows(detail, "20240601901"));
        assertTrue(shows(detail, "收货人：张三"));
        assertTrue(shows(detail, "13800000001"));
        assertTrue(shows(detail, "建国路 88 号"));
        assertTrue(shows(detail, "安心医疗器械"));
        assertTrue(shows(detail, "医用外科口罩 50只"));
        assertTrue(shows(detail, "共2件"));
        // TextView is written out in full because it is not imported here.
        assertEquals("68.00", ((android.widget.TextView) detail.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("余额支付", ((android.widget.TextView) detail.findViewById(R.id.tv_net_pay_hint)).getText().toString());
    }

    @Test
    public void cancellingAPendingOrderMovesItToCancelled() {
        logIn("zhangsan", "123456");
        String id = submittedOrder();
        String sn = sn(id);
        MyOrderActivity orders = start(MyOrderActivity.class, "1");
        await(() -> row(list(orders, "pending"), sn) != null);

        row(list(orders, "pending"), sn).findViewById(R.id.tv_cancel).performClick();
        // Cancelling asks for confirmation before the request goes out.
        confirm();
        // The row leaving the pending tab shows the cancellation took effect in the list.
        await(() -> row(list(orders, "pending"), sn) == null);
        assertEquals("取消成功！", toast());

        OrderDetailActivity detail = start(OrderDetailActivity.class, id);
        await(() -> shows(detail, sn));
        assertTrue(shows(detail, "已取消"));
    }

    /**
     * F4. A cancellation of a paid order (仅退款 before shipping) waits under 取消中; undoing it makes the
     * order paid again. The list's "撤销取消" button needs can_paycancel_rollback from the order list,
     * which the stand-in's order list never sets, so the undo is sent through the model the button calls.
     */
    @Test
    public void undoingAPendingCancellationMakesTheOrderPaidAgain() {
        logIn("zhangsan", "123456");
        String id = paidOrder();
        String sn = sn(id);
        String item = orderDetail(id).getAsJsonArray("order_goods").get(0).getAsJsonObject().get("id").getAsString();
        // The same direct refund request as in the after-sale tests puts the paid order into the
        // paycancel status without going through the screens.
        json(call(cb -> new PersonModel(RuntimeEnvironment.getApplication()).apply_refund("0", id, "0", "11", "拍错了", "9.80", "",
                "{\"order_items\":[{\"order_item_id\":\"" + item + "\",\"num\":\"1\"}]}", cb)));

        MyOrderActivity cancelling = start(MyOrderActivity.class, "4");
        await(() -> row(list(cancelling, "paycancel"), sn) != null);
        assertTrue(shows(row(list(cancelling, "paycancel"), sn), "取消中"));

        // cancel_rollback is called through OrderModel with the activity as context; its status
        // field is expected true while a cancellation is waiting.
        assertTrue(json(call(cb -> new OrderModel(cancelling).cancel_rollback(id, cb))).get("status").getAsBoolean());
        MyOrderActivity paid = start(MyOrderActivity.class, "2");
        await(() -> row(list(paid, "paid"), sn) != null);
        assertTrue(shows(row(list(paid, "paid"), sn), "已付款"));

        // Undoing again: nothing is waiting any more.
        assertFalse(json(call(cb -> new OrderModel(paid).cancel_rollback(id, cb))).get("status").getAsBoolean());
    }

    @Test
    public void confirmingReceiptFinishesAShippedOrder() {
        logIn("wangwu", "wangwu88");
        MyOrderActivity orders = start(MyOrderActivity.class, "3");
        // The row is found by an existing order's number; the same order is opened below by its id
        // 9500.
        await(() -> row(list(orders, "shipped"), "20240610950") != null);
        View commit = row(list(orders, "shipped"), "20240610950").findViewById(R.id.tv_commit);
        assertEquals("确认收货", ((android.widget.TextView) commit).getText().toString());

        commit.performClick();
        confirm();
        // Once receipt is confirmed, the order leaves the shipped tab.
        await(() -> row(list(orders, "shipped"), "20240610950") == null);

        OrderDetailActivity detail = start(OrderDetailActivity.class, "9500");
        await(() -> shows(detail, "20240610950"));
        assertTrue(shows(detail, "已完成"));

        // a finished order offers evaluation, which the app answers as not built yet
        MyOrderActivity finished = start(MyOrderActivity.class, "5");
        await(() -> row(list(finished, "finished"), "20240603955") != null);
        View evaluate = row(list(finished, "finished"), "20240603955").findViewById(R.id.tv_commit);
        assertEquals("立即评价", ((android.widget.TextView) evaluate).getText().toString());
        evaluate.performClick();
        // The evaluation button answers with a not-built-yet toast instead of opening a screen.
        assertEquals("开发中！", toast());
    }

    /**
     * F6. The order's tracking entries come from order/query_express, whose stand-in answer (data as
     * an object, no entries) the screen cannot read: only the order's part is checked.
     */
    @Test
    public void shipmentOfAShippedOrderOpensFromItsDetail() {
        logIn("zhangsan", "123456");
        OrderDetailActivity detail = start(OrderDetailActivity.class, "901");
        await(() -> shows(detail, "20240601901"));
        // The shipping entry is visible on a shipped order; the last test expects it gone on an
        // unpaid one.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_shipping_info).getVisibility());
        detail.findViewById(R.id.tv_shipping_info).performClick();

        // The shipment screen repeats the order number, goods, waybill number and carrier.
        CheckShippingActivity shipping = follow(detail, CheckShippingActivity.class);
        assertTrue(shows(shipping, "20240601901"));
        assertTrue(shows(shipping, "医用外科口罩 50只"));
        assertTrue(shows(shipping, "运单编号：JD00196901"));
        assertTrue(shows(shipping, "京东物流"));
    }

    @Test
    public void unpaidOrderHasNoShipmentAndOffersPayment() {
        logIn("zhangsan", "123456");
        String id = submittedOrder();
        OrderDetailActivity detail = start(OrderDetailActivity.class, id);
        await(() -> shows(detail, "待付款"));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_shipping_info).getVisibility());
        // An unpaid order offers payment through an enabled pay button.
        assertTrue(detail.findViewById(R.id.tv_pay).isEnabled());
    }
}
