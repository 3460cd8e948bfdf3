/*
 * Shows one order's details. It reads the order id from the intent extra "data", fetches the order
 * through OrderModel, parses the reply with Gson into a static OrderDetailBean, and fills in the
 * status, address, store, goods list, amounts, payment label, buyer message and a timeline. The
 * pay button's tag selects what a tap does: tag 0 starts payment and tag 1 opens the group-buy
 * share screen. Starting payment calls pre_pay, refills the shared AppConfig lists of payment
 * options and usable red packets, opens PayStyleActivity and closes this screen. The click
 * handlers and the shipping screen read the static bean, so they assume a detail response has
 * already been parsed.
 */
package com.ixdano.jyfz.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.home.GoodsDetailActivity;
import com.ixdano.jyfz.activity.home.GoodsShareActivity;
import com.ixdano.jyfz.activity.home.PayStyleActivity;
import com.ixdano.jyfz.activity.home.StoreActivity;
import com.ixdano.jyfz.adapter.OrderDetailAdapter;
import com.ixdano.jyfz.adapter.OrderTimeListAdapter;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.OrderDetailBean;
import com.ixdano.jyfz.bean.PayDataBean;
import com.ixdano.jyfz.bean.PrePayBean;
import com.ixdano.jyfz.bean.RedPacketBean;
import com.ixdano.jyfz.model.OrderModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.rxhttp.utils.AppConfig;
import com.ixdano.jyfz.utils.BroadcastUtil;
import com.ixdano.jyfz.utils.MathUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Order detail screen built on BaseActivity, which calls setLayout, setTopTitle and init and
 * receives the reload listener from setOnLoadingAgainClickListener.
 */
public class OrderDetailActivity extends BaseActivity {
    @BindView(R.id.cl_layout)
    ConstraintLayout clLayout;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.cl_order_status)
    ConstraintLayout clOrderStatus;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.tv_detail_address)
    TextView tvDetailAddress;
    ConstraintLayout clAddress;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.line1)
    ImageView line1;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.cl_goods)
    ConstraintLayout clGoods;
    @BindView(R.id.tv_offer)
    TextView tvOffer;
    @BindView(R.id.tv_offer_hint)
    TextView tvOfferHint;
    @BindView(R.id.line2)
    ImageView line2;
    @BindView(R.id.tv_goods_money)
    TextView tvGoodsMoney;
    @BindView(R.id.tv_goods_money_hint)
    TextView tvGoodsMoneyHint;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_shipping_info)
    TextView tvShippingInfo;
    @BindView(R.id.tv_order_sn)
    TextView tvOrderSn;
    @BindView(R.id.tv_order_tips)
    TextView tvOrderTips;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    /**
     * Stays "" until init replaces it with the intent extra. The detail request, the pre_pay
     * request and the share screen all use this id.
     */
    private String order_id = "";
    private OrderModel orderModel;
    /**
     * Static, so it holds the last order parsed by any instance. The goods click listener, the
     * store and shipping clicks, and the CheckShippingActivity extra all read this field rather
     * than a local copy.
     */
    public static OrderDetailBean orderDetailBean;

    @BindView(R.id.tv_ship_price)
    TextView tvShipPrice;
    @BindView(R.id.tv_ship_price_hint)
    TextView tvShipPriceHint;
    @BindView(R.id.tv_pay_ship_price)
    TextView tvPayShipPrice;
    @BindView(R.id.tv_pay_ship_price_hint)
    TextView tvPayShipPriceHint;
    @BindView(R.id.tv_net_pay)
    TextView tvNetPay;
    @BindView(R.id.tv_net_pay_hint)
    TextView tvNetPayHint;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.tv_qualification)
    TextView tvQualification;
    @BindView(R.id.recycler_view_at)
    RecyclerView recyclerViewAt;
    @BindView(R.id.rmb)
    TextView rmb;
    @BindView(R.id.tv_num_hint)
    TextView tvNumHint;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.tv_mini_status)
    TextView tvMiniStatus;
    /**
     * Holds the latest pre_pay reply so that it can be passed whole to PayStyleActivity.
     */
    PrePayBean prePayBean;
    @Override
    public String setTopTitle() {
        return getString(R.string.order_detail);
    }

    @Override
    public void init() {
        order_id = getIntent().getStringExtra("data");
        // Both lists get vertical linear layouts before any adapter is attached; the adapters are
        // set only after the detail reply arrives.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Nested scrolling is turned off, so these lists do not take nested scroll events
        // themselves.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerViewAt.setLayoutManager(new LinearLayoutManager(activity));
        recyclerViewAt.setNestedScrollingEnabled(false);
        // Default tag 0 means "pay". onViewClicked unboxes the tag as an int, so the tag must be
        // set before the button can be tapped, including before the reply arrives.
        tvPay.setTag(0);
        // The first request runs from init. The model it creates is also what init_payment later
        // uses, so loadData must run before any payment starts.
        loadData();
    }

    @Override
    public void loadData() {
        // A new model is made on each loadData call and replaces the one used by init_payment.
        orderModel = new OrderModel(activity);
        // The progress dialog opened here is closed in each of the three callback branches.
        onDialogStart();
        orderModel.order_detail(order_id, new IHttpCallBack() {
            @Override
            public void onSuccess(String data) {
                onDialogEnd();
                // Overwrites the static bean. Everything below reads nested data through getData()
                // and assumes it and its sub-objects are present.
                orderDetailBean = new Gson().fromJson(data, OrderDetailBean.class);
                if (orderDetailBean != null) {
                    // Status branches. A status matching none of the five strings leaves the texts
                    // and visibility as the layout defines them. A pending order hides the
                    // shipping link and the net-pay row, because nothing has been paid yet.
                    if (orderDetailBean.getData().getOrder_status().equals("pending")) {
                        tvStatus.setText(getString(R.string.pending));
                        tvMiniStatus.setText(getString(R.string.pending));
                        ivStatus.setImageResource(R.mipmap.ic_time);
                        tvStatus.setTextColor(ContextCompat.getColor(activity, R.color.price_red));
                        tvMiniStatus.setTextColor(ContextCompat.getColor(activity, R.color.price_red));
                        tvShippingInfo.setVisibility(View.GONE);
                        tvNetPayHint.setVisibility(View.INVISIBLE);
                        tvNetPay.setVisibility(View.INVISIBLE);
                    } else if (orderDetailBean.getData().getOrder_status().equals("paid")) {
                        // This is the only branch that can switch the button to tag 1, so a share
                        // tap is possible only for a paid order that allows group-buy sharing.
                        if(orderDetailBean.getData().isCan_share_groupbuy()){
                            tvPay.setText("分享拼团");
                            tvPay.setTag(1);
                        }else {
                            //提醒发货
                            tvPay.setText(getString(R.string.my_person_send));
                        }
                        tvStatus.setText(getString(R.string.payed));
                        tvMiniStatus.setText(getString(R.string.payed));
                        tvShippingInfo.setVisibility(View.GONE);
                    } else if (orderDetailBean.getData().getOrder_status().equals("shipped")) {
                        // A shipped order shows the same "paid" status text but relabels the
                        // button to the take-delivery string and leaves the shipping link visible.
                        tvStatus.setText(getString(R.string.payed));
                        tvMiniStatus.setText(getString(R.string.payed));
                        tvPay.setText(getString(R.string.my_person_take));
                    } else if (orderDetailBean.getData().getOrder_status().equals("finished")) {
                        tvStatus.setText(getString(R.string.finished));
                        tvMiniStatus.setText(getString(R.string.finished));
                        tvPay.setText(getString(R.string.finished));
                        // Finished and canceled orders hide clLayout as well.
                        clLayout.setVisibility(View.GONE);
                    } else if (orderDetailBean.getData().getOrder_status().equals("canceled")) {
                        tvStatus.setText(getString(R.string.canceled));
                        tvMiniStatus.setText(getString(R.string.canceled));
                        tvPay.setText(getString(R.string.canceled));
                        ivStatus.setImageResource(R.mipmap.ic_off);
                        tvStatus.setTextColor(ContextCompat.getColor(activity, R.color.main_tab_gray));
                        tvMiniStatus.setTextColor(ContextCompat.getColor(activity, R.color.main_tab_gray));
                        tvShippingInfo.setVisibility(View.GONE);
                        clLayout.setVisibility(View.GONE);
                        tvNetPayHint.setVisibility(View.INVISIBLE);
                        tvNetPay.setVisibility(View.INVISIBLE);
                    }
                    // Sums the adjustment amounts, dividing each by "100" at two decimals before
                    // adding. For example, amounts "500" and "250" give 5.00 and then 7.50, so the
                    // label reads the rmb sign plus "7.50". The text is rewritten on each pass, so
                    // it ends with the full sum. With no adjustments, tvOffer keeps its layout
                    // text.
                    if (orderDetailBean.getData().getAdjustments() != null) {
                        if (orderDetailBean.getData().getAdjustments().size() > 0) {
                            String money = "0.00";
                            for (int i = 0; i < orderDetailBean.getData().getAdjustments().size(); i++) {
                                money = MathUtil.add3(money, MathUtil.div3(orderDetailBean.getData().getAdjustments().get(i).getAmount(), "100", 2), 2);
                                tvOffer.setText(getResources().getString(R.string.rmb) + money);
                            }
                        }
                    }
                    // The order number label is the localized prefix followed by the order_sn
                    // string.
                    tvOrderSn.setText(getString(R.string.order_sn) + orderDetailBean.getData().getOrder_sn());
                    tvOrderTips.setText(getString(R.string.order_detail_tips));
                    //Order_normal
                    tvName.setText("收货人：" + orderDetailBean.getData().getOrder_normal().getRecever_name());
                    // The address and phone come from the order_normal block, the same block that
                    // supplies the receiver name above.
                    tvDetailAddress.setText(orderDetailBean.getData().getOrder_normal().getRecever_address());
                    tvMobile.setText(orderDetailBean.getData().getOrder_normal().getRecever_phone());
                    //store
                    tvCompanyName.setText(orderDetailBean.getData().getStore().getStore_name());
                    //adapter
                    final OrderDetailAdapter orderDetailAdapter = new OrderDetailAdapter(orderDetailBean.getData().getOrder_goods());
                    recyclerView.setAdapter(orderDetailAdapter);
                    orderDetailAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            switch (view.getId()) {
                                // A refund request opens the refund-type picker with the goods
                                // line id. "data1" = "order" marks an order refund as opposed to
                                // an invoice refund, and "data2" = "1" marks an order refund
                                // request.
                                case R.id.tv_btn:
                                    Intent intent = new Intent(activity, SelectRefundTypeActivity.class);
                                    intent.putExtra("data", orderDetailAdapter.getItem(position).getId() + "");
                                    intent.putExtra("data1", "order");//表明是订单退款，还是发票退款
                                    intent.putExtra("data2", "1");//订单的退款申请
                                    startActivity(intent);
                                    break;
                                case R.id.tv_btn1:
                                    // Opening the refund detail reads the item's refund object, so
                                    // this child view must only be clickable on lines that already
                                    // have a refund.
                                    openActivity(RefundDetailActivity.class, orderDetailAdapter.getItem(position).getRefund().getId() + "");
                                    break;
                                case R.id.cl_item:
                                    // Indexes the bean's goods list directly. This is the same
                                    // list given to the adapter, so the positions match.
                                    openActivity(GoodsDetailActivity.class, orderDetailBean.getData().getOrder_goods().get(position).getGoods_id() + "");
                                    break;
                            }
                        }
                    });
                    //price
                    tvShipPrice.setText("+" + getString(R.string.rmb) + MathUtil.div3(orderDetailBean.getData().getShipping_amount(), "100", 2));
                    // The paid-shipping line is always blanked.
                    tvPayShipPrice.setText("");
                    tvNetPay.setText("-" + getString(R.string.rmb) + MathUtil.div3(orderDetailBean.getData().getPayed_amount(), "100", 2));
                    // Maps the payment key to a display label. An unknown key leaves the hint's
                    // previous text, and getPayment() must be non-null because equals is called on
                    // it.
                    if (orderDetailBean.getData().getPayment().equals("alipay")) {
                        tvNetPayHint.setText("支付宝支付");
                    } else if (orderDetailBean.getData().getPayment().equals("wechat")) {
                        tvNetPayHint.setText("微信支付");
                    } else if (orderDetailBean.getData().getPayment().equals("yitongpay")) {
                        tvNetPayHint.setText("集药支付");
                    } else if (orderDetailBean.getData().getPayment().equals("tallypay")) {
                        tvNetPayHint.setText("账期通支付");
                    } else if (orderDetailBean.getData().getPayment().equals("money")) {
                        tvNetPayHint.setText("余额支付");
                    }
                    tvGoodsMoney.setText(getString(R.string.rmb) + MathUtil.div3(orderDetailBean.getData().getGoods_amount(), "100", 2));
                    // A pending order shows what is still owed. For example, order_amount "10000"
                    // minus payed_amount "2000" is 8000, divided by "100" gives "80.00". Every
                    // other status shows the full order amount.
                    if(orderDetailBean.getData().getOrder_status().equals("pending")){
                        tvMoney.setText(MathUtil.div3(MathUtil.sub3(orderDetailBean.getData().getOrder_amount(),orderDetailBean.getData().getPayed_amount(),2),"100",2)+"");
                    }else{
                        tvMoney.setText(MathUtil.div3(orderDetailBean.getData().getOrder_amount(), "100", 2)+"");
                    }
                    // Total quantity is the sum of each goods line's num. For example, lines of 2
                    // and 3 give "5件".
                    int num = 0;
                    for (int i = 0; i < orderDetailBean.getData().getOrder_goods().size(); i++) {
                        num = num + orderDetailBean.getData().getOrder_goods().get(i).getNum();
                    }
                    tvNum.setText(num + "件");
                    //extend
                    if (orderDetailBean.getData().getExtendsX() != null) {
                        if (orderDetailBean.getData().getExtendsX().getStore_qualifications() != null) {
                            tvQualification.setText(getString(R.string.confirm_zizhi) + "：" + orderDetailBean.getData().getExtendsX().getStore_qualifications());
                        } else {
                            tvQualification.setVisibility(View.GONE);
                        }
                    } else {
                        tvQualification.setVisibility(View.GONE);
                    }
                    // A null message and an empty message both show the "none" text.
                    if(orderDetailBean.getData().getBuyer_message()!=null){
                        if(!TextUtils.isEmpty(orderDetailBean.getData().getBuyer_message())){
                            tvMsg.setText("买家留言："+orderDetailBean.getData().getBuyer_message());
                        }else{
                            tvMsg.setText("买家留言：无");
                        }
                    }else{
                        tvMsg.setText("买家留言：无");
                    }
                    //判断按钮
                    if (orderDetailBean.getData().isCan_pay()) {
                        tvPay.setEnabled(true);
                    }else if(orderDetailBean.getData().isCan_share_groupbuy()){
                        tvPay.setEnabled(true);
                    }else {
                        tvPay.setEnabled(false);
                    }
                    // Timeline entries are added in a fixed order (finished, canceled, paid,
                    // submitted, created), and an entry is added only if its timestamp is
                    // non-null. For example, a paid, unfinished order lists just paid, submitted
                    // and created.
                    List<TimeList> timeLists = new ArrayList<>();
                    TimeList timeList;
                    //时间
                    if(orderDetailBean.getData().getFinished_at()!=null){
                        timeList=new TimeList();
                        timeList.setTime(orderDetailBean.getData().getFinished_at());
                        timeList.setText(getString(R.string.finished_at));
                        timeLists.add(timeList);
                    }
                    if(orderDetailBean.getData().getCanceled_at()!=null){
                        timeList=new TimeList();
                        timeList.setTime(orderDetailBean.getData().getCanceled_at());
                        timeList.setText(getString(R.string.cancel_at));
                        timeLists.add(timeList);
                    }
                    if(orderDetailBean.getData().getPayed_at()!=null){
                        timeList=new TimeList();
                        timeList.setTime(orderDetailBean.getData().getPayed_at());
                        timeList.setText(getString(R.string.pay_at));
                        timeLists.add(timeList);
                    }
                    if(orderDetailBean.getData().getSubmit_at()!=null){
                        timeList=new TimeList();
                        timeList.setTime(orderDetailBean.getData().getSubmit_at());
                        timeList.setText(getString(R.string.submit_at));
                        timeLists.add(timeList);
                    }
                    if(orderDetailBean.getData().getCreated_at()!=null){
                        timeList=new TimeList();
                        timeList.setTime(orderDetailBean.getData().getCreated_at());
                        timeList.setText(getString(R.string.create_at));
                        timeLists.add(timeList);
                    }
                    OrderTimeListAdapter orderTimeListAdapter=new OrderTimeListAdapter(timeLists);
                    recyclerViewAt.setAdapter(orderTimeListAdapter);
                }
                // Runs after every successful reply, even when parsing gave null and no views were
                // filled.
                loadAgain();
            }

            @Override
            public void onError(String code) {
                // Errors and failures only close the dialog; the views keep their layout defaults
                // and nothing is shown to the user.
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable e) {
                onDialogEnd();
            }
        });
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        // Hands the base class's own reload listener back, so the base's retry action can trigger
        // loading again.
        return loadingAgainListener;
    }

    @OnClick({R.id.tv_company_name, R.id.tv_shipping_info,R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_shipping_info:
                Intent intent = new Intent(activity, CheckShippingActivity.class);
                Bundle bundle = new Bundle();
                // Sends the whole static order to the shipping screen. putSerializable requires
                // OrderDetailBean to be Serializable.
                bundle.putSerializable("bean", orderDetailBean);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tv_company_name:
                //跳转店铺
                openActivity(StoreActivity.class, orderDetailBean.getData().getStore().getStore_id() + "");
                break;
            case R.id.tv_pay:
                // Tag 0 requests pre-payment data; tag 1 opens the share screen with this order
                // id.
                if((int)view.getTag()==0){
                    init_payment();
                }else{
                    openActivity(GoodsShareActivity.class,order_id);
                }
                break;
        }
    }

    /**
     * Requests pre-payment data for order_id and, on a usable reply, prepares the shared payment
     * lists and hands off to PayStyleActivity. Because it uses orderModel, loadData must have run
     * first.
     */
    public void init_payment() {
        orderModel.pre_pay(order_id, new IHttpCallBack() {
            @Override
            public void onSuccess(String data) {
                prePayBean = new Gson().fromJson(data, PrePayBean.class);
                if (prePayBean != null) {
                    // AppConfig.list is static and shared. It is cleared here so options from an
                    // earlier payment do not carry over.
                    AppConfig.list.clear();
                    PayDataBean payDataBean;
                    // Each outer entry becomes one PayDataBean. The inner values are scanned, and
                    // the last one that is alipay, wechat or yitongpay decides the name, icon and
                    // style. An entry with none of these is still added, with those fields unset.
                    for (Map.Entry<String, Map<String, String>> info : prePayBean.getData().getPayments().entrySet()) {
                        payDataBean = new PayDataBean();
                        for (Map.Entry<String, String> info1 : info.getValue().entrySet()) {
                            if (info1.getValue().equals("alipay")) {
                                payDataBean.setPay_name("支付宝");
                                payDataBean.setPath(R.mipmap.ic_alipay);
                                payDataBean.setPay_style("alipay");
                            } else if (info1.getValue().equals("wechat")) {
                                payDataBean.setPay_name("微信支付");
                                payDataBean.setPath(R.mipmap.ic_wechat);
                                payDataBean.setPay_style("wechat");
                            } else if (info1.getValue().equals("yitongpay")) {
                                payDataBean.setPay_name("集药支付");
                                payDataBean.setPath(R.mipmap.ic_jyfz_pay);
                                payDataBean.setPay_style("yitongpay");
                            }
                        }
                        AppConfig.list.add(payDataBean);
                    }
                    // Only red packets flagged can_use are kept. Each is copied into a
                    // RedPacketBean by serializing it to JSON and parsing it back.
                    AppConfig.redPacketsBeans.clear();
                    if (prePayBean.getData().getRedpackets() != null) {
                        if (prePayBean.getData().getRedpackets().size() > 0) {
                            for (int i = 0; i < prePayBean.getData().getRedpackets().size(); i++) {
                                if (prePayBean.getData().getRedpackets().get(i).isCan_use()) {
                                    AppConfig.redPacketsBeans.add(new Gson().fromJson(new Gson().toJson(prePayBean.getData().getRedpackets().get(i)), RedPacketBean.class));
                                }
                            }
                        }
                    }
                    // Removes duplicate redpacket_id values and keeps the first occurrence. j
                    // counts down so that a removal never shifts an index not yet visited. For
                    // example, ids [5,7,5,5]: at i=0, j=3 and j=2 are removed and j=1 is kept,
                    // leaving [5,7].
                    for (int i = 0; i < AppConfig.redPacketsBeans.size() - 1; i++) {
                        for (int j = AppConfig.redPacketsBeans.size() - 1; j > i; j--) {
                            if (AppConfig.redPacketsBeans.get(j).getRedpacket_id() == AppConfig.redPacketsBeans.get(i).getRedpacket_id()) {
                                AppConfig.redPacketsBeans.remove(j);
                            }
                        }
                    }
                    Intent intent = new Intent(activity, PayStyleActivity.class);
                    Bundle bundle = new Bundle();
                    // The order id goes under both "data" and "order_id", the amount to pay goes
                    // under "data1", and the full pre_pay reply goes under "bean".
                    bundle.putString("data", order_id);
                    bundle.putString("order_id", order_id);
                    bundle.putString("data1", prePayBean.getData().getPay_amount());
                    bundle.putSerializable("bean", prePayBean);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Sends the person-page broadcast, then closes this screen, so back navigation
                    // from payment does not return to this detail.
                    BroadcastUtil.sendPerson(activity);
                    finish();
                }
            }

            // Errors and failures are ignored: no dialog was opened here and nothing is shown.
            @Override
            public void onError(String code) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.activity_order_detail;
    }

    /**
     * A timestamp paired with its localized label, one per timeline row for OrderTimeListAdapter.
     * It is an inner class, so each instance holds a reference to the activity.
     */
    public class TimeList{
        private String time;
        private String text;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
