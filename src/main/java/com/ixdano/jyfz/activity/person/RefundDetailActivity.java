/*
 * Shows one after-sale (refund) request fetched by the id passed in the "data" intent extra, and
 * routes the user to follow-up screens. loadData calls PersonModel.order_refund_detail, parses the
 * JSON with Gson into RefundDetailBean, fills every view, then sets which action buttons are
 * visible and what the bottom button does. That action is stored as an integer tag on tvBtn2 and
 * read back in onViewClicked. A broadcast registered in init triggers a reload, as does a
 * successful cancellation. The static refundDetailBean and currentDetail hold the loaded detail
 * between the load and the clicks.
 */
package com.ixdano.jyfz.activity.person;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.RefundDetailBean;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.utils.BroadcastUtil;
import com.ixdano.jyfz.utils.DialogUtil;
import com.ixdano.jyfz.utils.MathUtil;
import com.ixdano.jyfz.weiget.decoration.FullVerGLRVDecoration;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class note：售后详情
 *
 * [type: cancel：取消订单，refund：退款，return：退货退款，exchange：换货]
 */

public class RefundDetailActivity extends BaseActivity {

    /**
     * Public and static, so it holds the last loaded detail beyond this instance. It is replaced
     * on every successful load and on each click here, and is not cleared in onDestroy.
     */
    public static RefundDetailBean refundDetailBean;
    /**
     * Instance copy of the last successful load; onViewClicked writes it back into the static
     * field so the static field holds this screen's detail when another screen is opened.
     */
    private RefundDetailBean currentDetail;
    /**
     * The bottom button's text as inflated from the layout, captured before any load so every
     * reload can restore it before choosing a status-specific label.
     */
    private CharSequence defaultBtn2Text;
    @BindView(R.id.tv_status)
    TextView tvStatus;        //状态
    @BindView(R.id.tv_refund_money)
    TextView tvRefundMoney;    //退款金额
    @BindView(R.id.tv_time)
    TextView tvTime;           //支出时间
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;      //商品名称
    @BindView(R.id.tv_num)
    TextView tvNum;            //数量
    @BindView(R.id.rmb)
    TextView rmb;
    @BindView(R.id.tv_price)
    TextView tvPrice;          //商品价格
    TextView tv1;              //支出相关
    TextView tv3;              //支出相关
    TextView tv4;              //支出相关
    @BindView(R.id.tv_status_content)
    TextView tvStatusContent;  //平台状态内容
    @BindView(R.id.tv_btn)
    TextView tvBtn;            //申请介入
    @BindView(R.id.tv_btn1)
    TextView tvBtn1;           //底部按钮1
    @BindView(R.id.tv_btn2)
    TextView tvBtn2;           //底部按钮2
    @BindView(R.id.tv_status1)
    TextView tvStatus1;        //状态
    @BindView(R.id.tv_pay_style)
    TextView tvPayStyle;       //打款方式
    @BindView(R.id.tv_text1)
    TextView tvText1;           //售后商品详情
    @BindView(R.id.tv_text2)
    TextView tvText2;           //售后商品详情
    @BindView(R.id.tv_text3)
    TextView tvText3;           //售后商品详情
    @BindView(R.id.tv_text4)
    TextView tvText4;           //售后商品详情
    @BindView(R.id.tv_text5)
    TextView tvText5;           //售后商品详情
    @BindView(R.id.tv_text6)
    TextView tvText6;           //售后商品详情

    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.cl_btn1)
    ConstraintLayout clBtn1;
    @BindView(R.id.cl_btn2)
    ConstraintLayout clBtn2;

    private PersonModel personModel;

    @Override
    public int setLayout() {
        return R.layout.activity_refund_detail;
    }

    @Override
    public String setTopTitle() {
        return getString(R.string.refund_detail);
    }

    @Override
    public void init() {
        // The receiver is unregistered in onDestroy; any broadcast it gets simply calls loadData
        // again.
        BroadcastUtil.registerConsult(activity, receiver);//注册广播
        // Images of the latest log entry are shown three per row, and nested scrolling is turned
        // off so the grid scrolls with its parent.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.addItemDecoration(new FullVerGLRVDecoration(activity,
                getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin), R.color.white));
        recyclerView.setNestedScrollingEnabled(false);

        // Tag 0 means the bottom button just closes the screen, so a tap before the first load
        // finishes does not hit a missing case.
        tvBtn2.setTag(0);
        defaultBtn2Text = tvBtn2.getText();
        loadData();
        loadAgain();
    }

    @Override
    public void loadData() {
        // A new PersonModel is built on each load, replacing the one used by the cancel request in
        // onViewClicked.
        personModel = new PersonModel(activity);
        onDialogStart();
        // The dialog shown here is dismissed in all three callbacks, so a failed request does not
        // leave it on screen.
        personModel.order_refund_detail(getIntent().getStringExtra("data"), new IHttpCallBack() {
            @Override
            public void onSuccess(String s) {
                onDialogEnd();
                // A null parse result skips all view updates and leaves the previous contents in
                // place.
                refundDetailBean = new Gson().fromJson(s, RefundDetailBean.class);
                if (refundDetailBean != null) {
                    currentDetail = refundDetailBean;
                    // The amount is shown by prefixing the currency string to
                    // MathUtil.div3(amount, "100", 2); tvText3 below repeats the same value.
                    tvRefundMoney.setText(getString(R.string.rmb) + MathUtil.div3(refundDetailBean.getData().getAmount(), "100", 2));
                    // When balanced_at is null or empty the time view falls back to updated_at;
                    // otherwise balanced_at is shown.
                    if (refundDetailBean.getData().getBalanced_at() == null || TextUtils.isEmpty(refundDetailBean.getData().getBalanced_at()))
                        tvTime.setText(refundDetailBean.getData().getUpdated_at());
                    else
                        tvTime.setText(refundDetailBean.getData().getBalanced_at());
                    // Glide loads the goods image asynchronously into ivImg; the view is filled
                    // once the image arrives.
                    Glide.with(activity).load(refundDetailBean.getData().getOrder_goods().getUrl().getGoods_image()).into(ivImg);
                    tvGoodsName.setText(refundDetailBean.getData().getOrder_goods().getGoods_name());
                    tvNum.setText("数量：" + refundDetailBean.getData().getOrder_goods().getNum());
                    tvPrice.setText(MathUtil.div3(refundDetailBean.getData().getOrder_goods().getGoods_price(), "100", 2));

                    //售后详情
                    if (refundDetailBean.getData().getType().equals("cancel")) {
                        // Type strings not in these four leave tvText1 with whatever text it
                        // already had.
                        tvText1.setText("取消订单");
                    } else if (refundDetailBean.getData().getType().equals("refund")) {
                        tvText1.setText("退款");
                    } else if (refundDetailBean.getData().getType().equals("return")) {
                        tvText1.setText("退货退款");
                    } else if (refundDetailBean.getData().getType().equals("exchange")) {
                        tvText1.setText("换货");
                    }
                    tvText3.setText(getString(R.string.rmb) + MathUtil.div3(refundDetailBean.getData().getAmount(), "100", 2));
                    tvText4.setText("" + refundDetailBean.getData().getNum());
                    tvText5.setText(refundDetailBean.getData().getReason());
                    tvText6.setText(refundDetailBean.getData().getBuyer_message());
                    //平台状态
                    for (int i = 0; i < refundDetailBean.getData().getRefund_logs().size(); i++) {
                        // Every iteration overwrites the same views and adapter, so only the last
                        // entry of refund_logs ends up displayed; for an empty list they keep
                        // their previous values.
                        tvStatus1.setText(refundDetailBean.getData().getRefund_logs().get(i).getContent());
                        String consult = refundDetailBean.getData().getRefund_logs().get(i).getConsult();
                        // The pattern matches a literal backslash-r backslash-n sequence in the
                        // text and turns it into a real line break.
                        consult = consult.replaceAll("\\\\r\\\\n", "\n");
                        tvStatusContent.setText(consult);
                        recyclerView.setAdapter(new MyAdapter(refundDetailBean.getData().getRefund_logs().get(i).getUrl().getConsult_images()));
                    }
                    //状态
                    status(refundDetailBean.getData().getStatus());
                    // This panel is only ever made visible here, never hidden, so it stays shown
                    // after a reload once shipping records have existed.
                    if (refundDetailBean.getData().getRefund_shippings() != null && refundDetailBean.getData().getRefund_shippings().size() > 0)
                        clBtn2.setVisibility(View.VISIBLE);
                    //打款记录
                    if (refundDetailBean.getData().getRefund_payments() != null && refundDetailBean.getData().getRefund_payments().size() > 0) {
                        // Only the first payment record decides the label; payment values other
                        // than these four leave tvPayStyle unchanged.
                        if (refundDetailBean.getData().getRefund_payments().get(0).getPayment().equals("money")) {
                            tvPayStyle.setText("余额支付");
                        } else if (refundDetailBean.getData().getRefund_payments().get(0).getPayment().equals("wechat")) {
                            tvPayStyle.setText("微信支付");
                        } else if (refundDetailBean.getData().getRefund_payments().get(0).getPayment().equals("alipay")) {
                            tvPayStyle.setText("支付宝支付");
                        } else if (refundDetailBean.getData().getRefund_payments().get(0).getPayment().equals("redpacket")) {
                            tvPayStyle.setText("红包支付");
                        }
                    }

                    if (refundDetailBean.getData().getGoods_received_status() == 1) {//售后收货状态（1：已收货，其他：未收到货）
                        tvText2.setText("已收到货");
                    } else {
                        tvText2.setText("未收到货");
                    }
                    //操作按钮
                    if (refundDetailBean.getData().getStatus() == 10 || refundDetailBean.getData().getStatus() == 15 || refundDetailBean.getData().getStatus() == 20 || refundDetailBean.getData().getStatus() == 25) {
                        // The cancel button shows for statuses 10, 15, 20 and 25 and is hidden for
                        // every other status.
                        tvBtn1.setVisibility(View.VISIBLE);
                    } else {
                        tvBtn1.setVisibility(View.GONE);
                    }
                    // Reset to the default action before the checks below, so a reload after a
                    // status change does not keep the previous label and tag.
                    tvBtn2.setText(defaultBtn2Text);
                    tvBtn2.setTag(0);
                    // The status checks use distinct values, so at most one of them overwrites the
                    // reset. For example, status 25 gives tag 2 with label 核对金额, while status 20
                    // on a refund type matches none and keeps tag 0.
                    if (refundDetailBean.getData().getStatus() == 10 || refundDetailBean.getData().getStatus() == 15) {
                        tvBtn2.setText("修改申请");
                        tvBtn2.setTag(1);
                    }

                    if (refundDetailBean.getData().isBuyer_can_intervention()) { //是否可以申请客服介入
                        tvBtn.setVisibility(View.VISIBLE);
                    } else {
                        tvBtn.setVisibility(View.GONE);
                    }

                    // Applied after the visibility of tvBtn has been set, so the intervention
                    // button is independent of the bottom button choice.
                    if (refundDetailBean.getData().getStatus() == 25) { //金额待买家确认
                        tvBtn2.setText("核对金额");
                        tvBtn2.setTag(2);
                    }

                    // Status 20 only gets the shipping form when the type is return; for other
                    // types the button keeps its default closing action.
                    if (refundDetailBean.getData().getStatus() == 20 && refundDetailBean.getData().getType().equals("return")) { //退货商品待买家填写物流信息
                        tvBtn2.setText("填写物流单");
                        tvBtn2.setTag(3);
                    }

                    // Status 21 on a return maps to tag 4, which opens the same shipping form as
                    // tag 3.
                    if (refundDetailBean.getData().getStatus() == 21 && refundDetailBean.getData().getType().equals("return")) { //已填写物流单，可修改
                        tvBtn2.setText("修改物流单");
                        tvBtn2.setTag(4);
                    }
                }
            }

            @Override
            public void onError(String s) {
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable e) {
                onDialogEnd();
            }
        });
    }


    /**
     * 状态
     *
     * @param status
     */
    private void status(int status) {
        // Only case 0 changes the colour, and no case resets it, so the grey stays if a later
        // reload brings another status. Unlisted codes leave the previous text.
        switch (status) {
            case 0:
                tvStatus.setText("已失效");
                tvStatus.setTextColor(ContextCompat.getColor(activity, R.color.tab_gray));
                break;
            case 10:
                tvStatus.setText("待处理");
                break;
            case 15:
                tvStatus.setText("卖家不同意");
                break;
            case 20:
                tvStatus.setText("卖家同意");
                break;
            case 21:
                tvStatus.setText("采购商寄出快递");
                break;
            case 22:
                tvStatus.setText("供应商未收到货物");
                break;
            case 23:
                tvStatus.setText("供应商确认收货");
                break;
            case 24:
                tvStatus.setText("供应商确认收货，商品有损");
                break;
            case 25:
                tvStatus.setText("供应商修改了退款金额");
                break;
            case 26:
                tvStatus.setText("采购商修改了退款金额");
                break;
            case 35:
                tvStatus.setText("平台审核中");
                break;
            case 36:
                tvStatus.setText("平台审核失败");
                break;
            case 40:
                tvStatus.setText("平台同意");
                break;
            case 45:
                tvStatus.setText("退款中");
                break;
            case 47:
                tvStatus.setText("部分失败");
                break;
            case 50:
                tvStatus.setText("已完成");
                break;
            case 56:
                tvStatus.setText("退款失败");
                break;
        }
    }


    /**
     * Inner class so convert can use the activity field for Glide; each item is an image URL for
     * one cell of the grid.
     */
    public class MyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public MyAdapter(List<String> data) {
            super(R.layout.item_image, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // The image view id inside item_image matches the activity's own iv_img id, but it is
            // looked up in the cell's view holder, not the activity.
            Glide.with(activity).load(item).into((ImageView) helper.getView(R.id.iv_img));
        }
    }


    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        // loadingAgainListener comes from BaseActivity and is what the retry control calls.
        return loadingAgainListener;
    }

    /**
     * Field initialiser, so the receiver exists before init registers it.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding fills the @BindView fields and attaches onViewClicked to the ids listed in
        // @OnClick.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init; the call relies on init having run, since
        // unregistering a receiver that was never registered throws.
        unregisterReceiver(receiver); //注销广播
    }

    @OnClick({R.id.cl_btn1, R.id.cl_btn2, R.id.tv_btn, R.id.tv_btn1, R.id.tv_btn2})
    public void onViewClicked(View view) {
        // Restores the static field from this instance's copy before any branch reads it or opens
        // a screen.
        if (currentDetail != null)
            refundDetailBean = currentDetail;
        switch (view.getId()) {
            case R.id.cl_btn1:
                //售后记录
                openActivity(ConsultRecordActivity.class, getIntent().getStringExtra("data"));
                break;
            case R.id.cl_btn2:
                //售后快递信息
                openActivity(RefundShippingActivity.class, "" + refundDetailBean.getData().getId());
                break;
            case R.id.tv_btn:
                //申请介入
                openActivity(ApplyInterveneActivity.class);
                break;
            case R.id.tv_btn1:
                //撤销申请
                DialogUtil.getInstance().ShowDeleteDialog(activity, "撤销申请", "您确定撤销申请售后吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The close request uses currentDetail, which is only set after a
                        // successful load.
                        personModel.order_refund_close("" + currentDetail.getData().getId(), new IHttpCallBack() {
                            @Override
                            public void onSuccess(String s) {
                                try {
                                    JSONObject object = new JSONObject(s);
                                    showToast(activity, object.getString("message"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // The reload runs even if the response is not valid JSON, because
                                // it sits after the try/catch; errors and failures do nothing.
                                loadData();
                            }

                            @Override
                            public void onError(String s) {

                            }

                            @Override
                            public void onFailure(Throwable e) {

                            }
                        });
                    }
                });
                break;
            case R.id.tv_btn2:
                //底部按钮
                switch ((int) view.getTag()) {
                    // The tag is set as an Integer in init and loadData, so this unboxing cast
                    // matches what was stored.
                    case 0:
                        finish();
                        break;
                    case 1:
                        //修改申请
                        Intent intent = new Intent(activity, SelectRefundTypeActivity.class);
                        // The extras carry the request id, the literal "refund" and "0"; the
                        // current screen is closed after the new one starts.
                        intent.putExtra("data", "" + refundDetailBean.getData().getId());
                        intent.putExtra("data1", "refund");
                        intent.putExtra("data2", "0");
                        startActivity(intent);
                        // Closing here means this detail screen is not kept underneath the edit
                        // flow.
                        finish();
                        break;
                    case 2:
                        //核对金额
                        openActivity(ConfirmAmountActivity.class);
                        break;
                    case 3:
                    case 4:
                        //填写物流单 ，修改物流单
                        openActivity(FillReturnShippingInfoActivity.class);
                        break;
                }
                break;
        }
    }
}
