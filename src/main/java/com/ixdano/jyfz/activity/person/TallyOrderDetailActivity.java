/*
 * Shows the detail of one tally order fetched by id, then lets the user switch a single list
 * between the order's logs, refunds and payments. init prepares the RecyclerView and calls
 * loadData. loadData requests the detail through PersonModel, parses it with Gson into
 * tallyOrderDetailBean, and fills the header views and the log list. tallyOrderDetailBean is the
 * state shared with onClick: until a response has been parsed, taps on the order button and the
 * three tabs are ignored. Each tab click recolors the three tabs and their underline images, then
 * either builds a fresh adapter over the matching list or clears the list and shows the empty
 * notice.
 */
package com.ixdano.jyfz.activity.person;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.TallyOrderDetailBean;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.utils.MathUtil;
import com.ixdano.jyfz.weiget.decoration.NormalLLRVDecoration;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class TallyOrderDetailActivity extends BaseActivity {

    @BindView(R.id.tv_created_at)
    TextView tvCreatedAt;
    @BindView(R.id.tv_order_sn)
    TextView tvOrderSn;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.tv_payment)
    TextView tvPayment;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_balance_at)
    TextView tvBalanceAt;
    @BindView(R.id.tv_tally_money)
    TextView tvTallyMoney;
    @BindView(R.id.tv_refunded_money)
    TextView tvRefundedMoney;
    @BindView(R.id.tv_tally_sn)
    TextView tvTallySn;
    /**
     * A new instance is created on every loadData call rather than once in init.
     */
    private PersonModel personModel;
    /**
     * Null until the first successful parse; onClick checks it before reading any of its lists.
     */
    private TallyOrderDetailBean tallyOrderDetailBean;
    @BindView(R.id.tv_btn1)
    TextView tvBtn1;
    @BindView(R.id.line1)
    ImageView line1;
    @BindView(R.id.tv_btn2)
    TextView tvBtn2;
    @BindView(R.id.line2)
    ImageView line2;
    @BindView(R.id.tv_btn3)
    TextView tvBtn3;
    @BindView(R.id.line3)
    ImageView line3;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_more)
    TextView tvNoMore;
    /**
     * Replaced by a new instance on each successful load and each time the first tab is chosen
     * with data.
     */
    private LogsAdapter logsAdapter;

    @Override
    public void init() {
        // The layout manager and decoration are set once, before loadData, so the response
        // callback only has to attach an adapter; adding the decoration on every load would stack
        // the spacing.
        TallyOrderDetailActivity.this.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Rows are separated by the small spacing dimension, converted to pixels, drawn with the
        // gray background color resource.
        TallyOrderDetailActivity.this.recyclerView.addItemDecoration(new NormalLLRVDecoration(activity, getResources().getDimensionPixelSize(R.dimen.spacing_small), R.color.Bg_gray));
        // With nested scrolling off, the list does not run its own nested scroll, so an enclosing
        // scrolling parent can move it as one block.
        TallyOrderDetailActivity.this.recyclerView.setNestedScrollingEnabled(false);
        loadData();
    }

    @Override
    public void loadData() {
        personModel = new PersonModel(activity);
        // The loading dialog opened here is closed on every outcome, because the success, error
        // and failure callbacks each call onDialogEnd first.
        onDialogStart();
        // The order id comes from the launching Intent's "data" string extra and is passed to the
        // request unchanged.
        personModel.tally_order_detail(getIntent().getStringExtra("data"), new IHttpCallBack() {
            @Override
            public void onSuccess(String res) {
                onDialogEnd();
                // Gson yields null for an empty body; in that case no view is touched and
                // loadAgain is not called.
                tallyOrderDetailBean = new Gson().fromJson(res, TallyOrderDetailBean.class);
                if (tallyOrderDetailBean != null) {
                    tvCreatedAt.setText(tallyOrderDetailBean.getData().getCreated_at());
                    tvOrderSn.setText(tallyOrderDetailBean.getData().getOrder_sn());
                    tvStoreName.setText(tallyOrderDetailBean.getData().getStore().getStore_name());
                    // A null payment code, or any code other than the four listed, leaves the
                    // payment text as it was.
                    if (tallyOrderDetailBean.getData().getPayment() != null) {
                        if (tallyOrderDetailBean.getData().getPayment().equals("alipay")) {
                            tvPayment.setText("支付宝");
                        } else if (tallyOrderDetailBean.getData().getPayment().equals("wechat")) {
                            tvPayment.setText("微信支付");
                        } else if (tallyOrderDetailBean.getData().getPayment().equals("yitongpay")) {
                            tvPayment.setText("集药支付");
                        } else if (tallyOrderDetailBean.getData().getPayment().equals("money")) {
                            tvPayment.setText("余额支付");
                        }
                    }
                    // tally_status values 0, 10, 11, 12, 13 and 20 map to fixed labels; any other
                    // value leaves the status text unchanged.
                    if (tallyOrderDetailBean.getData().getTally_status() == 0) {
                        tvStatus.setText("已失效");
                    } else if (tallyOrderDetailBean.getData().getTally_status() == 10) {
                        tvStatus.setText("待结算");
                    } else if (tallyOrderDetailBean.getData().getTally_status() == 11) {
                        tvStatus.setText("审核中");
                    } else if (tallyOrderDetailBean.getData().getTally_status() == 12) {
                        tvStatus.setText("审核失败");
                    } else if (tallyOrderDetailBean.getData().getTally_status() == 13) {
                        tvStatus.setText("支付成功");
                    } else if (tallyOrderDetailBean.getData().getTally_status() == 20) {
                        tvStatus.setText("已结算");
                    }
                    // Shown only when present, so a missing value keeps whatever text the view
                    // already holds.
                    if (tallyOrderDetailBean.getData().getBalanced_at() != null) {
                        tvBalanceAt.setText(tallyOrderDetailBean.getData().getBalanced_at());
                    }
                    // Each numeric amount is turned into a string by concatenation and passed to
                    // MathUtil.div3 with "100" and 2; for example an amount of 12345 is sent as
                    // "12345".
                    tvTallyMoney.setText(MathUtil.div3(tallyOrderDetailBean.getData().getTally_amount() + "", "100", 2));
                    tvRefundedMoney.setText(MathUtil.div3(tallyOrderDetailBean.getData().getTally_refund_amount() + "", "100", 2));
                    tvTallySn.setText(tallyOrderDetailBean.getData().getTally_sn());
                    // Logs are the first tab and the list shown after loading; a missing or empty
                    // list shows the no-more notice instead of an adapter.
                    if (tallyOrderDetailBean.getData().getLogs() != null && tallyOrderDetailBean.getData().getLogs().size() > 0) {
                        logsAdapter = new LogsAdapter(tallyOrderDetailBean.getData().getLogs());
                        recyclerView.setAdapter(logsAdapter);
                    } else {
                        tvNoMore.setVisibility(View.VISIBLE);
                    }
                    loadAgain();
                }
            }

            @Override
            public void onError(String error) {
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable throwable) {
                onDialogEnd();
            }
        });

    }

    @Override
    public int setLayout() {
        return R.layout.activity_tally_order_detail;
    }

    @Override
    public String setTopTitle() {
        return "账期通明细";

    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    /**
     * Handles the order button and the three tab buttons. tv_btn opens OrderDetailActivity with
     * the order id as a string, so 57 becomes "57". Each tab sets its own text and underline to
     * main_color and the other two tabs to main_tab_gray text with a white underline, so only one
     * tab looks selected.
     */
    @Override
    @OnClick({R.id.tv_btn, R.id.tv_btn1, R.id.tv_btn2, R.id.tv_btn3})
    public void onClick(View view) {
        // Every case reads from the parsed bean, so taps before the detail has loaded are dropped.
        if (tallyOrderDetailBean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_btn:
                openActivity(OrderDetailActivity.class, "" + tallyOrderDetailBean.getData().getOrder_id());
                break;
            case R.id.tv_btn1:
                tvBtn1.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
                line1.setBackground(ContextCompat.getDrawable(activity, R.color.main_color));
                tvBtn2.setTextColor(ContextCompat.getColor(activity, R.color.main_tab_gray));
                line2.setBackground(ContextCompat.getDrawable(activity, R.color.white));
                tvBtn3.setTextColor(ContextCompat.getColor(activity, R.color.main_tab_gray));
                line3.setBackground(ContextCompat.getDrawable(activity, R.color.white));
                // A new adapter is built on each click. Setting a null adapter in the empty case
                // removes rows left over from the previously chosen tab, and tvNoMore is hidden
                // again whenever there is data.
                if (tallyOrderDetailBean.getData().getLogs() != null && tallyOrderDetailBean.getData().getLogs().size() > 0) {
                    tvNoMore.setVisibility(View.GONE);
                    logsAdapter = new LogsAdapter(tallyOrderDetailBean.getData().getLogs());
                    recyclerView.setAdapter(logsAdapter);
                } else {
                    recyclerView.setAdapter(null);
                    tvNoMore.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_btn2:
                tvBtn1.setTextColor(ContextCompat.getColor(activity, R.color.main_tab_gray));
                line1.setBackground(ContextCompat.getDrawable(activity, R.color.white));
                tvBtn2.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
                line2.setBackground(ContextCompat.getDrawable(activity, R.color.main_color));
                tvBtn3.setTextColor(ContextCompat.getColor(activity, R.color.main_tab_gray));
                line3.setBackground(ContextCompat.getDrawable(activity, R.color.white));
                // Refunds follow the same show-or-empty pattern as the logs tab.
                if (tallyOrderDetailBean.getData().getRefunds() != null && tallyOrderDetailBean.getData().getRefunds().size() > 0) {
                    tvNoMore.setVisibility(View.GONE);
                    refundsAdapter = new RefundsAdapter(tallyOrderDetailBean.getData().getRefunds());
                    recyclerView.setAdapter(refundsAdapter);
                } else {
                    recyclerView.setAdapter(null);
                    tvNoMore.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_btn3:
                tvBtn1.setTextColor(ContextCompat.getColor(activity, R.color.main_tab_gray));
                line1.setBackground(ContextCompat.getDrawable(activity, R.color.white));
                tvBtn2.setTextColor(ContextCompat.getColor(activity, R.color.main_tab_gray));
                line2.setBackground(ContextCompat.getDrawable(activity, R.color.white));
                tvBtn3.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
                line3.setBackground(ContextCompat.getDrawable(activity, R.color.main_color));
                // Payments follow the same show-or-empty pattern, over the payments list.
                if (tallyOrderDetailBean.getData().getPayments() != null && tallyOrderDetailBean.getData().getPayments().size() > 0) {
                    tvNoMore.setVisibility(View.GONE);
                    paymentsAdapter = new PaymentsAdapter(tallyOrderDetailBean.getData().getPayments());
                    recyclerView.setAdapter(paymentsAdapter);
                } else {
                    recyclerView.setAdapter(null);
                    tvNoMore.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Holds the adapter created by the refunds tab; it stays null until that tab is chosen while
     * refunds exist.
     */
    private RefundsAdapter refundsAdapter;

    /**
     * Renders one refund row into item_refunds, the layout PaymentsAdapter also uses, which is why
     * each adapter writes its own three captions on every row.
     */
    public class RefundsAdapter extends BaseQuickAdapter<TallyOrderDetailBean.DataBean.RefundsBean, BaseViewHolder> {
        public RefundsAdapter(@Nullable List<TallyOrderDetailBean.DataBean.RefundsBean> data) {
            super(R.layout.item_refunds, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TallyOrderDetailBean.DataBean.RefundsBean item) {
            helper.setText(R.id.tv1, "退款单号");
            helper.setText(R.id.tv2, "退款额度");
            helper.setText(R.id.tv3, "退款类型");
            helper.setText(R.id.tv_time, item.getFinished_at());
            helper.setText(R.id.tv_sn, item.getRefund_sn());
            helper.setText(R.id.tv_money, MathUtil.div3(item.getAmount()+"", "100", 2));
            // Two refund type codes get fixed labels; any other code is shown as its raw string.
            if (item.getType().equals("cancel")) {
                helper.setText(R.id.tv_status, "取消支付");
            } else if (item.getType().equals("order_refund")) {
                helper.setText(R.id.tv_status, "订单售后");
            } else {
                helper.setText(R.id.tv_status, item.getType());
            }
        }
    }

    /**
     * Holds the adapter created by the payments tab; it stays null until that tab is chosen while
     * payments exist.
     */
    private PaymentsAdapter paymentsAdapter;

    /**
     * Renders one payment row into the shared item_refunds layout with payment captions, maps the
     * same four payment codes as the header, and shows unknown codes as raw text.
     */
    public class PaymentsAdapter extends BaseQuickAdapter<TallyOrderDetailBean.DataBean.PaymentsBean, BaseViewHolder> {
        public PaymentsAdapter(@Nullable List<TallyOrderDetailBean.DataBean.PaymentsBean> data) {
            super(R.layout.item_refunds, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TallyOrderDetailBean.DataBean.PaymentsBean item) {
            helper.setText(R.id.tv1, "支付单号");
            helper.setText(R.id.tv2, "支付额度");
            helper.setText(R.id.tv3, "支付方式");
            helper.setText(R.id.tv_time, item.getCreated_at());
            helper.setText(R.id.tv_sn, item.getPay_sn());
            helper.setText(R.id.tv_money, MathUtil.div3(item.getPay_amount()+"", "100", 2));
            if (item.getPayment().equals("alipay")) {
                helper.setText(R.id.tv_status, "支付宝");
            } else if (item.getPayment().equals("wechat")) {
                helper.setText(R.id.tv_status, "微信支付");
            } else if (item.getPayment().equals("yitongpay")) {
                helper.setText(R.id.tv_status, "集药支付");
            } else if (item.getPayment().equals("money")) {
                helper.setText(R.id.tv_status, "余额支付");
            } else {
                helper.setText(R.id.tv_status, item.getPayment());
            }
        }
    }


    /**
     * Renders one log row into item_logs with its creation time, its roler_name value and its
     * content.
     */
    public class LogsAdapter extends BaseQuickAdapter<TallyOrderDetailBean.DataBean.LogsBean, BaseViewHolder> {
        public LogsAdapter(@Nullable List<TallyOrderDetailBean.DataBean.LogsBean> data) {
            super(R.layout.item_logs, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TallyOrderDetailBean.DataBean.LogsBean item) {
            helper.setText(R.id.tv_at, item.getCreated_at());
            helper.setText(R.id.tv_name, item.getRoler_name());
            helper.setText(R.id.tv_content, item.getContent());
        }
    }
}
