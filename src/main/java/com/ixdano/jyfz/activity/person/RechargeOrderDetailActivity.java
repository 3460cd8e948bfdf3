/*
 * Loads one recharge order, identified by the "data" intent extra, and fills the detail views from
 * the response. The status, recharge type and payment code strings are mapped to display text. The
 * amounts are formatted through MathUtil with a divisor of 100. When the order has a payment
 * certificate URL, that image is shown. The raw amount and the id are kept in fields so that the
 * confirm button can open the payment method screen with them, while tv_btn opens the balance
 * screen.
 */
package com.ixdano.jyfz.activity.person;

import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.RechargeOrderDetailBean;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.rxhttp.utils.AppConfig;
import com.ixdano.jyfz.utils.MathUtil;

/**
 * @describe:充值订单详情
 */
public class RechargeOrderDetailActivity extends BaseActivity {

    @BindView(R.id.tv_order_sn)
    TextView tvOrderSn;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.rmb)
    TextView rmb;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_get_money)
    TextView tvGetMoney;
    @BindView(R.id.tv_recharge_class)
    TextView tvRechargeClass;
    @BindView(R.id.tv_recharge_style)
    TextView tvRechargeStyle;
    @BindView(R.id.tv_recharge_at)
    TextView tvRechargeAt;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    TextView tvPayHint;
    @BindView(R.id.rmb1)
    TextView rmb1;
    @BindView(R.id.iv_pay_pic)
    ImageView ivPayPic;
    @BindView(R.id.line)
    ImageView line;
    @BindView(R.id.cl_pay_pic)
    ConstraintLayout clPayPic;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    private PersonModel personModel;
    /**
     * Raw amount string from the server, passed unchanged to the payment screen; it stays "0.00"
     * until a response arrives.
     */
    private String amount = "0.00";
    /**
     * Order id as a string for the payment screen; "0" until loaded.
     */
    private String id = "0";

    @Override
    public void init() {
        loadAgain();
        loadData();
    }

    @Override
    public void loadData() {
        personModel = new PersonModel(activity);
        onDialogStart();
        // The extra is the order id string that RechargeOrderActivity passes when a row is tapped.
        personModel.recharge_order_detail(getIntent().getStringExtra("data"), new IHttpCallBack() {
            @Override
            public void onSuccess(String data) {
                onDialogEnd();
                RechargeOrderDetailBean jsonObject = new Gson().fromJson(data, RechargeOrderDetailBean.class);
                if (jsonObject != null) {
                    // Statuses not listed here leave tvStatus as the layout set it. "finished"
                    // also reveals tv_btn and relabels the confirm button as recharge again, and
                    // "paid_pending" relabels it as a change.
                    if (jsonObject.getData().getOrder_status().equals("pending")) {
                        tvStatus.setText(getString(R.string.pending));
                    } else if (jsonObject.getData().getOrder_status().equals("canceled")) {
                        tvStatus.setText(getString(R.string.canceled));
                    } else if (jsonObject.getData().getOrder_status().equals("payed")) {
                        tvStatus.setText(getString(R.string.payed));
                    } else if (jsonObject.getData().getOrder_status().equals("finished")) {
                        tvStatus.setText(getString(R.string.finished));
                        tvBtn.setVisibility(View.VISIBLE);
                        tvConfirm.setText(getString(R.string.recharge_again));
                    } else if (jsonObject.getData().getOrder_status().equals("paid_pending")) {
                        tvStatus.setText(getString(R.string.paid_pending));
                        tvConfirm.setText(getString(R.string.recharge_change));
                    }
                    tvOrderSn.setText(jsonObject.getData().getOrder_sn());
                    // Any recharge_type other than "money" falls to the second label.
                    if (jsonObject.getData().getRecharge_type().equals("money")) {
                        tvRechargeClass.setText("余额");
                    } else {
                        tvRechargeClass.setText("积分");
                    }
                    // A null payment_code shows an empty method; any code other than wechat or
                    // alipay falls to the offline label.
                    if (jsonObject.getData().getPayment_code() != null) {
                        if (jsonObject.getData().getPayment_code().equals("wechat")) {
                            tvRechargeStyle.setText("微信支付");
                        } else if (jsonObject.getData().getPayment_code().equals("alipay")) {
                            tvRechargeStyle.setText("支付宝支付");
                        } else {
                            tvRechargeStyle.setText("线下支付");
                        }
                    } else {
                        tvRechargeStyle.setText("");
                    }
                    tvRechargeAt.setText(jsonObject.getData().getCreated_at());
                    amount = jsonObject.getData().getAmount();
                    id = jsonObject.getData().getId() + "";
                    // The displayed amount passes through MathUtil.div3 with divisor "100" and
                    // scale argument 2, while the amount field keeps the undivided value.
                    tvMoney.setText(MathUtil.div3(jsonObject.getData().getAmount(), "100", 2));
                    // give_value is parsed to a double, divided by 100 through MathUtil.div and
                    // shown by string concatenation, so its decimal places are not fixed here.
                    tvGetMoney.setText(MathUtil.div(Double.parseDouble(jsonObject.getData().getGive_value()), 100) + "");
                    tvPay.setText(MathUtil.div3(jsonObject.getData().getAmount(), "100", 2));
                    // The certificate block and its divider are made visible only for a non-empty
                    // URL; otherwise they keep their layout visibility.
                    if (jsonObject.getData().getUrl().getPay_certificate() != null && !TextUtils.isEmpty(jsonObject.getData().getUrl().getPay_certificate())) {
                        clPayPic.setVisibility(View.VISIBLE);
                        line.setVisibility(View.VISIBLE);
                        Glide.with(activity).load(jsonObject.getData().getUrl().getPay_certificate()).into(ivPayPic);
                    }
                }
            }

            @Override
            public void onError(String error) {
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable t) {
                onDialogEnd();
            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.activity_recharge_order_detail;
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    @Override
    public String setTopTitle() {
        return "订单详细";
    }

    @OnClick({R.id.tv_btn,R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_btn:
                OpenActivity(MyBalanceActivity.class, AppConfig.money, "money");
                break;
            case R.id.tv_confirm:
                OpenActivity(PaymentMethodActivity.class, amount, id);
                break;
        }
    }
}
