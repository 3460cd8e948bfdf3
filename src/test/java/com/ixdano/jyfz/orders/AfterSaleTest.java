/*
 * Exercises after-sale cases end to end through the screens: picking a service type, applying with
 * its validation order, server refusals, case detail, negotiation history and messages with
 * photos, withdrawal, modification, platform intervention, refund amount confirmation and the
 * return waybill. Helpers build state without the UI where a screen is not under test.
 * serviceTypeOf opens the type screen for an order's first item, cancellationCase files a case
 * directly through PersonModel.apply_refund, and newestCase and caseCount read the first page of
 * the case list. Screens share state through the static detail beans on OrderDetailActivity and
 * RefundDetailActivity, which tests read only after waiting for them to match.
 */
package com.ixdano.jyfz.orders;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.person.AddConsultContentActivity;
import com.ixdano.jyfz.activity.person.ApplyAfterSaleActivity;
import com.ixdano.jyfz.activity.person.ApplyInterveneActivity;
import com.ixdano.jyfz.activity.person.ConfirmAmountActivity;
import com.ixdano.jyfz.activity.person.ConsultRecordActivity;
import com.ixdano.jyfz.activity.person.FillReturnShippingInfoActivity;
import com.ixdano.jyfz.activity.person.OrderDetailActivity;
import com.ixdano.jyfz.activity.person.RefundDetailActivity;
import com.ixdano.jyfz.activity.person.RefundListActivity;
import com.ixdano.jyfz.activity.person.RefundShippingActivity;
import com.ixdano.jyfz.activity.person.SelectRefundTypeActivity;
import com.ixdano.jyfz.model.PersonModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * F8-F17: after-sale. wangwu's cases 7001-7005 (seed-aftersale.json) stand where the seller left
 * them; zhangsan's cases are made by the tests on orders they buy and pay.
 */
public class AfterSaleTest extends OrdersTestBase {

    /**
     * Casts to TextView, so it also reads EditText fields such as et_content; an id of another
     * view type throws ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Loads the order's detail (the after-sale screens read it), then opens 选择服务类型 for its first item as the item's "申请售后" does. */
    private static SelectRefundTypeActivity serviceTypeOf(String orderId) {
        OrderDetailActivity detail = start(OrderDetailActivity.class, orderId);
        // The static orderDetailBean outlives each screen, so the id is compared to avoid reading
        // an earlier order's detail left over from a previous start.
        await(() -> OrderDetailActivity.orderDetailBean != null && String.valueOf(OrderDetailActivity.orderDetailBean.getData().getOrder_id()).equals(orderId));
        // The extras are built as the item's own 申请售后 button would build them; only the first
        // order item is used, and its id is turned into a string by concatenation.
        Intent intent = new Intent(detail, SelectRefundTypeActivity.class)
                .putExtra("data", OrderDetailActivity.orderDetailBean.getData().getOrder_goods().get(0).getId() + "")
                .putExtra("data1", "order")
                .putExtra("data2", "1");
        return start(SelectRefundTypeActivity.class, intent);
    }

    /** zhangsan's newest case, from the after-sale list's first page. */
    private static String newestCase() {
        JsonObject list = json(call(cb -> new PersonModel(RuntimeEnvironment.getApplication()).order_refund_list("", "", "", "", "", "1", cb)));
        // Taking element 0 as the newest relies on the list being ordered newest first, which the
        // list test at the end of this class asserts.
        return list.getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
    }

    private static int caseCount() {
        JsonObject list = json(call(cb -> new PersonModel(RuntimeEnvironment.getApplication()).order_refund_list("", "", "", "", "", "1", cb)));
        // meta.total is read instead of the data array's size, so the count is not capped by the
        // page size.
        return list.getAsJsonObject("meta").get("total").getAsInt();
    }

    /** A paid order of zhangsan's with a cancellation case (仅退款 before shipping); returns the case id. */
    private static String cancellationCase() {
        String id = paidOrder();
        String item = orderDetail(id).getAsJsonArray("order_goods").get(0).getAsJsonObject().get("id").getAsString();
        // The order_items payload is a JSON string built by concatenation, refunding one unit of
        // the order's first item.
        json(call(cb -> new PersonModel(RuntimeEnvironment.getApplication()).apply_refund("0", id, "0", "11", "拍错了", "9.80", "",
                "{\"order_items\":[{\"order_item_id\":\"" + item + "\",\"num\":\"1\"}]}", cb)));
        // Read right after filing, so the new case is the first one in the list.
        return newestCase();
    }

    private static RefundDetailActivity caseDetail(String id, String shown) {
        RefundDetailActivity detail = start(RefundDetailActivity.class, id);
        // Waiting for a text the caller expects makes sure the detail has loaded before the caller
        // reads its fields.
        await(() -> shows(detail, shown));
        return detail;
    }

    @Test
    public void returnOfAShippedOrderIsAppliedForAndListed() {
        logIn("zhangsan", "123456");
        SelectRefundTypeActivity type = serviceTypeOf("901");
        assertTrue(shows(type, "医用外科口罩 50只"));
        // cl_btn2 selects the service that the list later labels 退货; for it the apply screen hides
        // cl_btn1, the goods-status row that the cl_btn1 path shows.
        type.findViewById(R.id.cl_btn2).performClick();

        ApplyAfterSaleActivity apply = follow(type, ApplyAfterSaleActivity.class);
        assertEquals(View.GONE, apply.findViewById(R.id.cl_btn1).getVisibility());
        // The reason picker is opened only after this, since confirming it before the reasons
        // arrive leaves no reason, as a later test shows.
        awaitFilled(apply, "list");
        apply.findViewById(R.id.cl_btn2).performClick();
        // Index 1 in the picker is expected to be 商品与描述不符.
        pick(1);
        assertEquals("商品与描述不符", text(apply, R.id.tv_reason));
        type(apply, R.id.et_content, "外包装与页面图片不一致");
        apply.findViewById(R.id.tv_btn).performClick();
        await(apply::isFinishing);
        assertEquals("售后申请已提交，请等待卖家处理", toast());

        // The cast to String picks the start overload that takes an id, since a bare null would be
        // ambiguous against the Intent overload.
        RefundListActivity list = start(RefundListActivity.class, (String) null);
        await(() -> shows(list, "医用外科口罩 50只"));
        // The checks are made within the row for this goods name, so text from other rows cannot
        // satisfy them.
        View row = row(list.findViewById(R.id.recyclerView), "医用外科口罩 50只");
        assertTrue(shows(row, "退货"));
        assertTrue(shows(row, "待处理"));
        assertTrue(shows(row, "外包装与页面图片不一致"));
    }

    @Test
    public void applicationNeedsReasonDescriptionAndGoodsStatusAndCancelsAPaidOrder() {
        logIn("zhangsan", "123456");
        String order = paidOrder();
        SelectRefundTypeActivity type = serviceTypeOf(order);
        type.findViewById(R.id.cl_btn1).performClick();
        ApplyAfterSaleActivity apply = follow(type, ApplyAfterSaleActivity.class);
        assertEquals(View.VISIBLE, apply.findViewById(R.id.cl_btn1).getVisibility());
        awaitFilled(apply, "list");
        // The count is taken before any submit, so the refused attempts below can be shown to
        // create no case.
        int before = caseCount();

        // The refusals come in the screen's order: reason first, then description, then goods
        // status; each step fills only what the previous message asked for.
        apply.findViewById(R.id.tv_btn).performClick();
        assertEquals("请选择售后原因！", toast());
        apply.findViewById(R.id.cl_btn2).performClick();
        pick(0);
        apply.findViewById(R.id.tv_btn).performClick();
        assertEquals("请填写售后描述！", toast());
        type(apply, R.id.et_content, "不需要了");
        apply.findViewById(R.id.tv_btn).performClick();
        assertEquals("请选择货物状态！", toast());
        assertEquals(before, caseCount());

        apply.findViewById(R.id.cl_btn1).performClick();
        pick(0);
        assertEquals("未收到货", text(apply, R.id.tv_status));
        apply.findViewById(R.id.tv_btn).performClick();
        await(apply::isFinishing);
        // Exactly one case is added, counted through meta.total.
        assertEquals(before + 1, caseCount());

        OrderDetailActivity detail = start(OrderDetailActivity.class, order);
        // A cancellation on a paid order moves it to the paycancel status, read from the static
        // bean once it holds that value.
        await(() -> OrderDetailActivity.orderDetailBean != null && "paycancel".equals(OrderDetailActivity.orderDetailBean.getData().getOrder_status()));
        RefundDetailActivity refund = caseDetail(newestCase(), "待处理");
        assertEquals("取消订单", text(refund, R.id.tv_text1));
        assertEquals("未收到货", text(refund, R.id.tv_text2));
        // Picker index 0 for the reason shows as 不想要了 in the case.
        assertEquals("不想要了", text(refund, R.id.tv_text5));
    }

    @Test
    public void confirmingTheReasonPickerBeforeTheReasonsArriveLeavesNoReason() {
        logIn("zhangsan", "123456");
        SelectRefundTypeActivity type = serviceTypeOf(paidOrder());
        click(type, R.id.cl_btn1);
        // The screen is only created, not started or resumed, so the reasons have not been
        // requested when the picker is opened.
        ActivityController<ApplyAfterSaleActivity> controller = Robolectric.buildActivity(ApplyAfterSaleActivity.class, nextStarted(type)).create();
        ApplyAfterSaleActivity apply = controller.get();
        apply.findViewById(R.id.cl_btn2).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // With no reasons loaded the picker may not show at all, so confirming is conditional;
        // either way no reason may end up selected.
        if (picker != null && picker.isShowing()) {
            textView(picker.getWindow().getDecorView(), "确定").performClick();
        }
        // The rest of the lifecycle runs only after the picker was confirmed, so reasons that load
        // late must not fill in a choice.
        controller.start().postCreate(null).resume().visible();
        apply.findViewById(R.id.tv_btn).performClick();
        assertEquals("请选择售后原因！", toast());
    }

    @Test
    public void returnOfAnUnshippedOrderIsRefusedWithTheServersMessage() {
        logIn("zhangsan", "123456");
        SelectRefundTypeActivity type = serviceTypeOf(paidOrder());
        type.findViewById(R.id.cl_btn2).performClick();
        ApplyAfterSaleActivity apply = follow(type, ApplyAfterSaleActivity.class);
        awaitFilled(apply, "list");
        int before = caseCount();
        apply.findViewById(R.id.cl_btn2).performClick();
        pick(0);
        type(apply, R.id.et_content, "想退货");
        apply.findViewById(R.id.tv_btn).performClick();
        // The screen finishes even though the server refuses, so the outcome is read from the
        // toast and the unchanged case count.
        await(apply::isFinishing);
        assertEquals("订单还未发货，请申请仅退款", toast());
        assertEquals(before, caseCount());
    }

    @Test
    public void caseDetailShowsTheCaseAndOpensHistoryAndReturnShipment() {
        logIn("wangwu", "wangwu88");
        // 7002 is a seeded case of the logged-in account whose return shipment the buyer has
        // already filled in.
        RefundDetailActivity detail = caseDetail("7002", "采购商寄出快递");
        assertEquals("退货退款", text(detail, R.id.tv_text1));
        // Both full-width and half-width yen signs pass, because the full-width one is replaced
        // before comparing.
        assertEquals("¥39.80", text(detail, R.id.tv_text3).replace("￥", "¥"));
        assertEquals("2", text(detail, R.id.tv_text4));
        assertEquals("商品破损", text(detail, R.id.tv_text5));
        assertEquals("两贴包装破损", text(detail, R.id.tv_text6));
        assertEquals("退热贴 儿童型 4贴", text(detail, R.id.tv_goods_name));
        assertEquals("买家填写了退货物流", text(detail, R.id.tv_status1));
        assertEquals("修改物流单", text(detail, R.id.tv_btn2));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_btn1).getVisibility());

        detail.findViewById(R.id.cl_btn1).performClick();
        ConsultRecordActivity history = follow(detail, ConsultRecordActivity.class);
        // Either of two history entries counts as loaded, so the test does not depend on which one
        // renders first.
        await(() -> shows(history, "卖家同意了退货申请，请寄回商品") || shows(history, "原因：商品破损"));
        assertTrue(shows(history, "顺丰速运 SF1400000001"));

        detail.findViewById(R.id.cl_btn2).performClick();
        RefundShippingActivity shipping = follow(detail, RefundShippingActivity.class);
        await(() -> shows(shipping, "快件已到达北京朝阳集散中心"));
        assertTrue(shows(shipping, "顺丰速运"));
        assertTrue(shows(shipping, "SF1400000001"));
        assertTrue(shows(shipping, "买家已将退货交寄顺丰速运"));
    }

    @Test
    public void anotherUsersCaseIsNotShown() {
        logIn("zhangsan", "123456");
        // The screen is opened before the direct model call; the call returning null shows the
        // server refuses another account's case, and the screen must then not show its goods.
        RefundDetailActivity detail = start(RefundDetailActivity.class, "7002");
        assertNull("wangwu's case is refused", call(cb -> new PersonModel(RuntimeEnvironment.getApplication()).order_refund_detail("7002", cb)));
        assertFalse(shows(detail, "退热贴"));
    }

    @Test
    public void withdrawingACaseEndsItAndTheOrderIsPaidAgain() {
        logIn("zhangsan", "123456");
        String id = cancellationCase();
        RefundDetailActivity detail = caseDetail(id, "待处理");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_btn1).getVisibility());
        detail.findViewById(R.id.tv_btn1).performClick();
        // Withdrawal goes through a confirmation dialog first.
        confirm();
        await(() -> shows(detail, "已失效"));
        assertEquals("售后申请已撤销", toast());
        // The order id is read from the static bean the detail screen filled, then checked through
        // a separate order detail request.
        int order = RefundDetailActivity.refundDetailBean.getData().getOrder_id();
        assertEquals("paid", orderDetail(order + "").get("order_status").getAsString());
    }

    @Test
    public void aWithdrawnCaseOffersNeitherWithdrawNorEdit() {
        logIn("zhangsan", "123456");
        RefundDetailActivity detail = caseDetail(cancellationCase(), "待处理");
        // Before withdrawal the second button offers editing; afterwards it only offers going
        // back.
        assertEquals("修改申请", text(detail, R.id.tv_btn2));
        detail.findViewById(R.id.tv_btn1).performClick();
        confirm();
        await(() -> shows(detail, "已失效"));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_btn1).getVisibility());
        assertEquals("返回", text(detail, R.id.tv_btn2));
        detail.findViewById(R.id.tv_btn2).performClick();
        // Checked without waiting: the back button finishes the screen on the click itself.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void modifyingACaseChangesReasonAndDescription() {
        logIn("zhangsan", "123456");
        String id = cancellationCase();
        RefundDetailActivity detail = caseDetail(id, "待处理");
        assertEquals("修改申请", text(detail, R.id.tv_btn2));
        detail.findViewById(R.id.tv_btn2).performClick();

        SelectRefundTypeActivity type = follow(detail, SelectRefundTypeActivity.class);
        // The type screen opened for modifying shows the case's own goods, the ones
        // cancellationCase refunded.
        assertTrue(shows(type, "维生素C片 100片"));
        type.findViewById(R.id.cl_btn1).performClick();
        ApplyAfterSaleActivity apply = follow(type, ApplyAfterSaleActivity.class);
        // The description is prefilled from the case, 拍错了 as filed by cancellationCase, before any
        // list has loaded.
        assertEquals("拍错了", text(apply, R.id.et_content));
        awaitFilled(apply, "list");
        apply.findViewById(R.id.cl_btn2).performClick();
        // Reason index 2 is expected to show as 卖家发货太慢 in the detail after saving.
        pick(2);
        apply.findViewById(R.id.cl_btn1).performClick();
        pick(0);
        type(apply, R.id.et_content, "等太久了");
        apply.findViewById(R.id.tv_btn).performClick();
        await(apply::isFinishing);
        assertEquals("售后申请已修改", toast());

        RefundDetailActivity again = caseDetail(id, "卖家发货太慢");
        assertEquals("等太久了", text(again, R.id.tv_text6));
        assertEquals("买家修改了售后申请", text(again, R.id.tv_status1));
    }

    /** Picks a photo in the screen's photo grid (the album answers with a file) and waits for its upload. */
    private static void attachPhoto(Activity screen) throws IOException {
        RecyclerView photos = screen.findViewById(R.id.recyclerView);
        // The first tile of the grid carries the add button; the album is then started for a
        // result, which the test answers below.
        photos.getChildAt(0).findViewById(R.id.cl_add).performClick();
        Intent album = shadowOf(screen).getNextStartedActivityForResult().intent;
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "box.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        // The album's answer is delivered back to the screen with the file path under
        // album_result, which the screen takes as a picked photo.
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("album_result", paths));
        // A count of 2 is taken as the photo having been added beside what the grid showed before.
        await(() -> photos.getAdapter().getItemCount() == 2);
    }

    @Test
    public void messageWithAPhotoIsAddedToTheNegotiation() throws IOException {
        logIn("wangwu", "wangwu88");
        ConsultRecordActivity history = start(ConsultRecordActivity.class, "7005");
        // The button becomes visible only once the history has loaded.
        await(() -> history.findViewById(R.id.tv_btn).getVisibility() == View.VISIBLE);
        history.findViewById(R.id.tv_btn).performClick();
        Intent next = nextStarted(history);
        // The add-message screen receives 9505 as its data extra, not the case id 7005.
        assertEquals("9505", next.getStringExtra("data"));
        AddConsultContentActivity add = start(AddConsultContentActivity.class, next);

        // An empty submit is refused before any content or photo is given.
        add.findViewById(R.id.tv_btn).performClick();
        assertEquals("请填写需要协商的内容1", toast());

        attachPhoto(add);

        type(add, R.id.et_content, "附外盒照片，请尽快处理");
        add.findViewById(R.id.tv_btn).performClick();
        await(add::isFinishing);
        assertEquals("协商内容已提交", toast());

        RefundDetailActivity detail = caseDetail("7005", "附外盒照片，请尽快处理");
        // The detail's recyclerView holds one item, the photo sent with the message.
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void platformInterventionNeedsAReason() {
        logIn("wangwu", "wangwu88");
        // 7004 is a seeded case the seller refused, which offers the intervention button.
        RefundDetailActivity detail = caseDetail("7004", "卖家不同意");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_btn).getVisibility());
        detail.findViewById(R.id.tv_btn).performClick();
        ApplyInterveneActivity intervene = follow(detail, ApplyInterveneActivity.class);
        assertEquals("收到时距效期不足三个月", text(intervene, R.id.et_content));

        // This submit comes before the reasons have loaded and one is picked; the description is
        // already prefilled, so only the reason is missing.
        intervene.findViewById(R.id.tv_btn).performClick();
        assertEquals("请选择售后原因！", toast());
        awaitFilled(intervene, "list");
        intervene.findViewById(R.id.cl_btn).performClick();
        pick(0);
        intervene.findViewById(R.id.tv_btn).performClick();
        await(intervene::isFinishing);
        assertEquals("已申请平台介入，请等待平台处理", toast());

        caseDetail("7004", "平台审核中");
        RefundListActivity list = start(RefundListActivity.class, (String) null);
        // Waits for the row itself, then checks the status inside it, so the status text cannot
        // come from another row.
        await(() -> row(list.findViewById(R.id.recyclerView), "维生素C片 100片") != null);
        assertTrue(shows(row(list.findViewById(R.id.recyclerView), "维生素C片 100片"), "平台介入中"));
    }

    @Test
    public void refundAmountIsCheckedAndConfirmed() {
        logIn("wangwu", "wangwu88");
        // 7003 is a seeded case whose refund amount the supplier changed; the amount field starts
        // at 40.00.
        RefundDetailActivity detail = caseDetail("7003", "供应商修改了退款金额");
        assertEquals("核对金额", text(detail, R.id.tv_btn2));
        detail.findViewById(R.id.tv_btn2).performClick();
        ConfirmAmountActivity amount = follow(detail, ConfirmAmountActivity.class);
        assertEquals("40.00", text(amount, R.id.et_money));

        type(amount, R.id.et_money, "");
        amount.findViewById(R.id.tv_btn).performClick();
        assertEquals("请输入核对金额！", toast());
        // The cap applies while typing, with no button press: 99 is over the 58.00 maximum, so a
        // toast shows and the field is reset to 58.00.
        type(amount, R.id.et_money, "99");
        assertEquals("最多可退金额58.00", toast());
        assertEquals("58.00", text(amount, R.id.et_money));

        type(amount, R.id.et_money, "40.00");
        amount.findViewById(R.id.tv_btn).performClick();
        await(amount::isFinishing);
        assertEquals("已确认退款金额", toast());
        caseDetail("7003", "退款中");
    }

    @Test
    public void returnWaybillNeedsCarrierAndNumber() throws IOException {
        logIn("wangwu", "wangwu88");
        // 7001 is a seeded case the seller agreed to, waiting for the buyer's waybill.
        RefundDetailActivity detail = caseDetail("7001", "卖家同意");
        assertEquals("填写物流单", text(detail, R.id.tv_btn2));
        detail.findViewById(R.id.tv_btn2).performClick();
        FillReturnShippingInfoActivity fill = follow(detail, FillReturnShippingInfoActivity.class);

        // Refusals come in order: carrier first, even before the carriers have loaded, then the
        // waybill number.
        fill.findViewById(R.id.tv_btn).performClick();
        assertEquals("请选择物流公司！", toast());
        awaitFilled(fill, "list");
        fill.findViewById(R.id.cl_btn).performClick();
        pick(1);
        assertEquals("中通快递", text(fill, R.id.tv_reason));
        fill.findViewById(R.id.tv_btn).performClick();
        assertEquals("请填写物流单号！", toast());
        ((EditText) fill.findViewById(R.id.et_sn)).setText("ZT7300000001");
        attachPhoto(fill);
        fill.findViewById(R.id.tv_btn).performClick();
        await(fill::isFinishing);
        assertEquals("物流信息已提交", toast());

        RefundDetailActivity again = caseDetail("7001", "采购商寄出快递");
        // One photo is listed with the case after the waybill is sent.
        assertEquals(1, ((RecyclerView) again.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("修改物流单", text(again, R.id.tv_btn2));
        again.findViewById(R.id.cl_btn2).performClick();
        RefundShippingActivity shipping = follow(again, RefundShippingActivity.class);
        // The tracking screen lists an entry made from the chosen carrier and the typed number.
        await(() -> shows(shipping, "买家已将退货交寄中通快递，运单号 ZT7300000001"));
    }

    @Test
    public void afterSaleListShowsMyCasesNewestFirstAndOpensOne() {
        logIn("wangwu", "wangwu88");
        RefundListActivity list = start(RefundListActivity.class, (String) null);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Waits until rows are laid out; getChildAt(0) is then the top row, the newest case.
        await(() -> rows.getChildCount() > 0);
        View first = rows.getChildAt(0);
        assertTrue(shows(first, "感冒灵颗粒 10g*9袋"));
        assertTrue(shows(first, "康健大药房"));
        assertTrue(shows(first, "12.50"));
        assertTrue(shows(first, "退款说明：一盒外盒压扁"));

        first.findViewById(R.id.tv_btn).performClick();
        Intent next = nextStarted(list);
        assertEquals(RefundDetailActivity.class.getName(), next.getComponent().getClassName());
        // The row's button passes the case id as the data extra.
        assertEquals("7005", next.getStringExtra("data"));
    }
}
