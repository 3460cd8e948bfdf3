/*
 * Shows the order confirmation screen for the orders passed in as a SubmitBean, and carries them
 * from price display through submission to payment. loadData sums goods, adjustment and shipping
 * amounts into string totals and shows the address. Once an address id is known it asks the server
 * for discounts, and that response rebuilds the list adapter and adds the discount totals to the
 * price. Address and qualification choices come back through onActivityResult, and coupon choices
 * through the popup's dismiss handler; both fill the TreeMaps that the submit button serializes
 * with Gson. Submitting calls confirm_order, whose success runs init_payment, which fills
 * AppConfig's payment and red packet lists and opens PayStyleActivity before finishing.
 */
package com.ixdano.jyfz.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.person.AddressManagerActivity;
import com.ixdano.jyfz.adapter.OrderConfirmItemAdapter;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.AddressManagerBean;
import com.ixdano.jyfz.bean.ChangeAddressBean;
import com.ixdano.jyfz.bean.ConfirmOrderBean;
import com.ixdano.jyfz.bean.CouponBean;
import com.ixdano.jyfz.bean.DiscountBean;
import com.ixdano.jyfz.bean.OrderCouponBean;
import com.ixdano.jyfz.bean.PayDataBean;
import com.ixdano.jyfz.bean.PrePayBean;
import com.ixdano.jyfz.bean.QualificationGoodsBean;
import com.ixdano.jyfz.bean.RedPacketBean;
import com.ixdano.jyfz.bean.SubmitBean;
import com.ixdano.jyfz.model.OrderModel;
import com.ixdano.jyfz.myinterface.OnSelectCouponListener;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.rxhttp.utils.AppConfig;
import com.ixdano.jyfz.utils.BroadcastUtil;
import com.ixdano.jyfz.utils.MathUtil;
import com.ixdano.jyfz.weiget.UsedCouponPopWindow;
import com.ixdano.jyfz.weiget.decoration.FullLLRVDecoration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;
import butterknife.OnClick;

public class OrderConfirmActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.cl_address_layout)
    ConstraintLayout clAddressLayout;
    @BindView(R.id.cl_address)
    ConstraintLayout clAddress;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_detail_address)
    TextView tvDetailAddress;
    @BindView(R.id.tv_add_address)
    TextView tvAddAddress;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_pay_price)
    TextView tvPayPrice;

    private OrderModel orderModel;
    private OrderConfirmItemAdapter orderConfirmItemAdapter;
    private DiscountBean discountBean;
    private String[] types_info;
    private String[] texts;
    /**
     * JSON strings returned by QualificationActivity: one for stores, one for goods, each keyed by
     * id.
     */
    private String store_qualifications = "";
    private String goods_qualifications = "";
    /**
     * Empty until an address is known; once set, loadData skips the address block and goes
     * straight to the discount request.
     */
    private String address_id = "";
    /**
     * Goods plus adjustment amounts across all orders, kept as text in the server's units; every
     * shown price divides the total by 100.
     */
    private String pay_money = "0";
    private String order_ids = "";
    private SubmitBean submitBean;
    /**
     * Adapter row last opened for qualifications; onActivityResult writes the returned text back
     * to this row.
     */
    private int position = 0;
    /**
     * Holds 1 while no coupon popup is open; it is set to 0 when one opens and back to 1 in its
     * dismiss handler, so a second tap meanwhile does nothing.
     */
    private int open_popu = 1;
    private String shipping_amount = "0.00";
    private String adjustment_amount = "0.00";
    /**
     * Sum of the discount totals from the last discount response; loadData resets it to 0 before
     * each request.
     */
    private double offer_money = 0;
    ConfirmOrderBean confirmOrderBean;
    PrePayBean prePayBean;

    /**
     * Static, so these lists outlive this instance and are visible to other classes: itemData
     * holds the goods qualifications returned last, itemDatas and qualificationGoodsBeans are
     * rebuilt by init_zizhi, and orderCouponBeans gets one entry per order in loadData.
     */
    public static List<QualificationActivity.ItemData> itemData;
    public static List<QualificationActivity.ItemData> itemDatas;
    public static List<QualificationGoodsBean> qualificationGoodsBeans;
    public static List<OrderCouponBean> orderCouponBeans;
    /**
     * storeMap, goodsMap, discount_ids and discount_codes are TreeMaps keyed by id text, so their
     * keys come out sorted when Gson writes the submit payload.
     */
    Map<String, String> storeMap = new TreeMap<>();
    Map<String, String> goodsMap = new TreeMap<>();
    Map<String, String> discount_ids = new TreeMap<>();
    Map<String, String> discount_codes = new TreeMap<>();
    /**
     * Replaced in loadData by the server's map of order id to shipping amount, where the text
     * false marks an entry to skip.
     */
    Map<String, String> shipping_amounts = new TreeMap<>();
    @Override
    public String setTopTitle() {
        return getString(R.string.sure_order);
    }

    /**
     * loadAgain runs before the item decoration is added and the data is loaded; loadData runs
     * again from change_address, so one-time setup such as the decoration stays here.
     */
    @Override
    public void init() {
        loadAgain();
        recyclerView.addItemDecoration(new FullLLRVDecoration(activity, getResources().getDimensionPixelSize(R.dimen.spacing_small), R.color.Bg_gray));
        loadData();

    }

    /**
     * Rebuilds every total from the intent's SubmitBean each time it runs, so the resets below
     * keep a second call after an address change from adding onto the earlier sums.
     */
    @Override
    public void loadData() {
        orderModel = new OrderModel(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setNestedScrollingEnabled(false);
        if (getIntent().getExtras() != null) {
            // Without extras the SubmitBean from an earlier call is kept, and with none at all the
            // whole block below is skipped.
            submitBean = (SubmitBean) getIntent().getExtras().getSerializable("bean");
        }
        pay_money = "0.00";
        order_ids = "";
        shipping_amount = "0.00";
        adjustment_amount = "0.00";
        offer_money = 0;
        if (submitBean != null) {
            for (int i = 0; i < submitBean.getData().getOrders().size(); i++) {
                // Joins order ids with a trailing comma that the next step trims: ids 11 and 12
                // give 11,12, and then 11,12 without the comma.
                order_ids = order_ids + submitBean.getData().getOrders().get(i).getOrder_id() + ",";
            }
            if (order_ids != null && order_ids.length() > 0) {
                order_ids = order_ids.substring(0, order_ids.length() - 1);
            }
            for (int i = 0; i < submitBean.getData().getOrders().size(); i++) {
                // A null adjustment is skipped while every order's goods amount is added; the
                // adjustment total is folded into pay_money once, after the loop.
                if (submitBean.getData().getOrders().get(i).getAdjustment_amount() != null) {
                    adjustment_amount = MathUtil.add3(adjustment_amount, submitBean.getData().getOrders().get(i).getAdjustment_amount(), 2);
                }
                pay_money = MathUtil.add3(pay_money, submitBean.getData().getOrders().get(i).getGoods_amount(), 2);
            }
            pay_money = MathUtil.add3(pay_money, adjustment_amount, 2);
            // The field takes the server map itself; the coupon popup later reads per-order
            // shipping from it.
            shipping_amounts = submitBean.getData().getShipping_amounts();
            // Entries whose value is the text false are left out: values 500 and false give a
            // shipping total of 500.00.
            for (Map.Entry<String, String> transport : submitBean.getData().getShipping_amounts().entrySet()) {
                if (!transport.getValue().equals("false")) {
                    shipping_amount = MathUtil.add3(shipping_amount, transport.getValue() + "", 2);
                }
            }
            // The address comes from the SubmitBean only while address_id is empty; after a pick
            // in AddressManagerActivity it is already set and this block is skipped.
            if (TextUtils.isEmpty(address_id)) {
                if (submitBean.getData().getAddress() != null) {
                    if (submitBean.getData().getAddress().getAddress_id() != null && !TextUtils.isEmpty(submitBean.getData().getAddress().getAddress_id())) {
                        clAddress.setVisibility(View.VISIBLE);
                        tvAddAddress.setVisibility(View.GONE);
                        tvName.setText(submitBean.getData().getAddress().getContact_name());
                        tvMobile.setText(submitBean.getData().getAddress().getContact_phone());
                        tvDetailAddress.setText(submitBean.getData().getAddress().getArea_info() + " " + submitBean.getData().getAddress().getContact_address());
                        address_id = submitBean.getData().getAddress().getAddress_id() + "";
                    } else {
                        clAddress.setVisibility(View.GONE);
                        tvAddAddress.setVisibility(View.VISIBLE);
                        // Without an address no discount request is made, so the price is set here
                        // from goods plus shipping only: goods 3500 and shipping 500 show 4000
                        // divided by 100.
                        tvPayPrice.setText(MathUtil.div3(MathUtil.add3(pay_money, shipping_amount, 2) + "", "100", 2));
                    }
                } else {
                    clAddress.setVisibility(View.GONE);
                    tvAddAddress.setVisibility(View.VISIBLE);
                    tvPayPrice.setText(MathUtil.div3(MathUtil.add3(pay_money, shipping_amount, 2) + "", "100", 2));
                }
            }
            if (!TextUtils.isEmpty(address_id)) {
                // The discount request needs both the joined order ids and an address id.
                shop_check_out_order_discount(order_ids, address_id);
            }
            // Each run gives every order a fresh, empty coupon list, so earlier coupon selections
            // are dropped.
            orderCouponBeans = new ArrayList<>();
            for (int i = 0; i < submitBean.getData().getOrders().size(); i++) {
                OrderCouponBean orderCouponBean = new OrderCouponBean();
                List<CouponBean> couponBeans = new ArrayList<>();
                orderCouponBean.setOrder_id(submitBean.getData().getOrders().get(i).getOrder_id());
                orderCouponBean.setCouponBeans(couponBeans);
                orderCouponBeans.add(orderCouponBean);
            }
            // The adapter built here uses whatever discountBean holds at this point; the discount
            // response replaces it when that response carries data.
            orderConfirmItemAdapter = new OrderConfirmItemAdapter(submitBean.getData().getOrders(), discountBean, submitBean.getData().getShipping_amounts(), submitBean.getData().getFailed_transport_ids(), address_id);
            recyclerView.setAdapter(orderConfirmItemAdapter);
            orderConfirmItemAdapter.setOnItemChildClickListener(this);
        }
    }

    /**
     * Loads the discounts available for the given orders and updates the total price.
     */
    private void shop_check_out_order_discount(String ids, String address_id) {
        // A loading dialog is shown for the call and closed on each of the three outcomes.
        onDialogStart();
        orderModel.shop_check_out_order_discounts(ids, address_id, new IHttpCallBack() {
            @Override
            public void onSuccess(String response) {
                onDialogEnd();
                discountBean = new Gson().fromJson(response, DiscountBean.class);
                if (discountBean.getData() != null && discountBean.getData().size() > 0) {
                    // A new adapter is built with the fresh discounts and the click listener is
                    // attached again, because the old adapter held it.
                    orderConfirmItemAdapter = new OrderConfirmItemAdapter(submitBean.getData().getOrders(), discountBean, shipping_amounts, submitBean.getData().getFailed_transport_ids(), address_id);
                    recyclerView.setAdapter(orderConfirmItemAdapter);
                    orderConfirmItemAdapter.setOnItemChildClickListener(OrderConfirmActivity.this);
                    for (int i = 0; i < discountBean.getData().size(); i++) {
                        // Discount totals of all orders are summed into offer_money, which
                        // loadData set to 0 before the call.
                        offer_money = MathUtil.add(discountBean.getData().get(i).getTotal(), offer_money + "");
                        if (discountBean.getData().get(i).getExecute_discounts() != null && discountBean.getData().get(i).getExecute_discounts().size() > 0) {
                            for (int j = 0; j < discountBean.getData().get(i).getExecute_discounts().size(); j++) {
                                // Keyed by order id, so an order with several executed discounts
                                // ends up with the id put last.
                                discount_ids.put(discountBean.getData().get(i).getOrder_id() + "", discountBean.getData().get(i).getExecute_discounts().get(j).getDiscount_id() + "");
                            }
                        }
                    }
                    // Price is goods plus adjustment, plus discount totals, plus shipping, divided
                    // by 100: 3500, 0 and 500 show 4000 divided by 100.
                    tvPayPrice.setText(MathUtil.div3(MathUtil.add3(pay_money, MathUtil.add3(offer_money + "", shipping_amount, 2), 2) + "", "100", 2));
                } else {
                    tvPayPrice.setText(MathUtil.div3(MathUtil.add3(pay_money, shipping_amount, 2) + "", "100", 2));
                }
            }

            @Override
            public void onError(String errorMsg) {
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable t) {
                onDialogEnd();
            }
        });
    }

    /**
     * Returns the last executed discount id the server gave for the order, or null if none.
     */
    private String execute_discount_id(String order_id) {
        // discountBean must already be set by shop_check_out_order_discount, since its data list
        // is read with no check; order_id is compared as text against each entry's id.
        String id = null;
        for (int i = 0; i < discountBean.getData().size(); i++) {
            if (order_id.equals(discountBean.getData().get(i).getOrder_id() + "") && discountBean.getData().get(i).getExecute_discounts() != null) {
                for (int j = 0; j < discountBean.getData().get(i).getExecute_discounts().size(); j++) {
                    id = discountBean.getData().get(i).getExecute_discounts().get(j).getDiscount_id() + "";
                }
            }
        }
        return id;
    }

    /**
     * Fills the static lists just before onItemChildClick starts QualificationActivity. It adds
     * one unchosen entry per zizhi_types string, tagged with this order's id, and one unchosen
     * goods entry per order good with its image, name and id. Each goods entry also gets two
     * unchosen text options from the first two goods_zizhi_types strings, which that array must
     * therefore have.
     */
    public void init_zizhi(SubmitBean.DataBean.OrdersBean bean) {
        types_info = getResources().getStringArray(R.array.zizhi_types);
        texts = getResources().getStringArray(R.array.goods_zizhi_types);
        itemDatas = new ArrayList<>();
        for (int i = 0; i < types_info.length; i++) {
            QualificationActivity.ItemData itemData = new QualificationActivity.ItemData();
            itemData.setText(types_info[i]);
            itemData.setChoose(false);
            itemData.setOrder_id(bean.getOrder_id());
            itemDatas.add(itemData);
        }
        qualificationGoodsBeans = new ArrayList<>();
        for (int i = 0; i < bean.getOrder_goods().size(); i++) {
            QualificationGoodsBean qualificationGoodsBean = new QualificationGoodsBean();
            qualificationGoodsBean.setImg_path(bean.getOrder_goods().get(i).getUrl().getGoods_image());
            qualificationGoodsBean.setGoods_name(bean.getOrder_goods().get(i).getGoods_name());
            qualificationGoodsBean.setGoods_id(bean.getOrder_goods().get(i).getId() + "");
            qualificationGoodsBean.setChoose(false);
            List<QualificationGoodsBean.ItemTextBean> itemTextBean = new ArrayList<>();
            for (int j = 0; j < 2; j++) {
                QualificationGoodsBean.ItemTextBean itemTextBean1 = new QualificationGoodsBean.ItemTextBean();
                itemTextBean1.setText(texts[j]);
                itemTextBean1.setChoose(false);
                itemTextBean.add(itemTextBean1);
            }
            qualificationGoodsBean.setItemTextBean(itemTextBean);
            qualificationGoodsBeans.add(qualificationGoodsBean);
        }
    }

    /**
     * Called only from confirm_order's success, which sets confirmOrderBean; the intent below
     * reads its pay amount.
     */
    public void init_payment() {
        orderModel.pre_pay(order_ids, new IHttpCallBack() {
            @Override
            public void onSuccess(String response) {
                prePayBean = new Gson().fromJson(response, PrePayBean.class);
                if (prePayBean != null) {
                    // AppConfig.list is shared static state, cleared before the refill so options
                    // from an earlier order do not remain.
                    AppConfig.list.clear();
                    // Builds one PayDataBean per payments entry. Its inner values pick the name,
                    // icon and style, and the last recognised value wins; an entry with no
                    // recognised value is still added, with those fields unset.
                    for (Map.Entry<String, Map<String, String>> payments : prePayBean.getData().getPayments().entrySet()) {
                        PayDataBean payBean = new PayDataBean();
                        for (Map.Entry<String, String> payment : payments.getValue().entrySet()) {
                            if (payment.getValue().equals("alipay")) {
                                payBean.setPay_name("\u652f\u4ed8\u5b9d");
                                payBean.setPath(R.mipmap.ic_alipay);
                                payBean.setPay_style("alipay");
                            } else if (payment.getValue().equals("wechat")) {
                                payBean.setPay_name("\u5fae\u4fe1\u652f\u4ed8");
                                payBean.setPath(R.mipmap.ic_wechat);
                                payBean.setPay_style("wechat");
                            } else if (payment.getValue().equals("yitongpay")) {
                                payBean.setPay_name("\u96c6\u836f\u652f\u4ed8");
                                payBean.setPath(R.mipmap.ic_jyfz_pay);
                                payBean.setPay_style("yitongpay");
                            }
                        }
                        AppConfig.list.add(payBean);
                    }
                    AppConfig.redPacketsBeans.clear();
                    // keep only the red packets that can be used
                    if (prePayBean.getData().getRedpackets() != null && prePayBean.getData().getRedpackets().size() > 0) {
                        for (int i = 0; i < prePayBean.getData().getRedpackets().size(); i++) {
                            if (prePayBean.getData().getRedpackets().get(i).isCan_use()) {
                                // The Gson round trip turns each usable packet from the pre-pay
                                // model into a RedPacketBean with the same JSON fields.
                                AppConfig.redPacketsBeans.add(new Gson().fromJson(new Gson().toJson(prePayBean.getData().getRedpackets().get(i)), RedPacketBean.class));
                            }
                        }
                    }
                    // drop red packets with duplicate ids
                    for (int i = 0; i < AppConfig.redPacketsBeans.size() - 1; i++) {
                        // j walks down from the end, so removing index j never shifts an index
                        // still to be checked; the first occurrence, at i, is kept.
                        for (int j = AppConfig.redPacketsBeans.size() - 1; j > i; j--) {
                            if (AppConfig.redPacketsBeans.get(j).getRedpacket_id() == (AppConfig.redPacketsBeans.get(i).getRedpacket_id())) {
                                AppConfig.redPacketsBeans.remove(j);
                            }
                        }
                    }
                    // PayStyleActivity gets the joined ids, the first order's id, the confirmed
                    // pay amount and the whole pre-pay response; a person broadcast is then sent
                    // and this screen finishes.
                    Intent intent = new Intent(activity, PayStyleActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("data", order_ids);
                    bundle.putString("order_id", submitBean.getData().getOrders().get(0).getOrder_id() + "");
                    bundle.putString("data1", confirmOrderBean.getData().getPay_amount());
                    bundle.putSerializable("bean", prePayBean);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    BroadcastUtil.sendPerson(activity);
                    finish();
                }
            }

            @Override
            public void onError(String errorMsg) {
                showToast(activity, errorMsg);
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });

    }


    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    /**
     * Both address views open AddressManagerActivity with data 1 for a result, and the choice
     * comes back through onActivityResult.
     */
    @OnClick({R.id.cl_address, R.id.tv_add_address, R.id.tv_submit})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.cl_address:
            case R.id.tv_add_address:
                intent.setClass(this, AddressManagerActivity.class);
                intent.putExtra("data", "1");
                startActivityForResult(intent, AppConfig.RequestCode_UpdataAddress);
                break;
            case R.id.tv_submit:
                // The payload nests the per-order maps, which serialize with sorted keys; a buyer
                // message is included only for orders with non-empty text.
                Map<String, Object> shop_param = new TreeMap<>();
                Map<String, String> buyer_messages = new TreeMap<>();
                for (int i = 0; i < submitBean.getData().getOrders().size(); i++) {
                    if (submitBean.getData().getOrders().get(i).getMsg() != null && !TextUtils.isEmpty(submitBean.getData().getOrders().get(i).getMsg())) {
                        buyer_messages.put(submitBean.getData().getOrders().get(i).getOrder_id() + "", submitBean.getData().getOrders().get(i).getMsg());
                    }
                }
                shop_param.put("buyer_messages", buyer_messages);
                shop_param.put("store_qualifications", storeMap);
                shop_param.put("goods_qualifications", goodsMap);
                shop_param.put("order_discount_ids", discount_ids);
                shop_param.put("coupon_codes", discount_codes);
                String json = new Gson().toJson(shop_param);
                // The maps are sent as they stand, so qualifications and coupons that were never
                // chosen are simply absent.
                confirm_order(order_ids, address_id, json);
                break;
        }
    }

    /**
     * Confirms the orders with the address and JSON payload; a parsed response leads straight to
     * init_payment, while an error or failure only closes the dialog.
     */
    private void confirm_order(String ids, String address_id, String json) {
        onDialogStart();
        orderModel.confirm_order(ids, address_id, json, new IHttpCallBack() {
            @Override
            public void onSuccess(String response) {
                onDialogEnd();
                confirmOrderBean = new Gson().fromJson(response, ConfirmOrderBean.class);
                if (confirmOrderBean != null) {
                    init_payment();
                }
            }

            @Override
            public void onError(String errorMsg) {
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable t) {
                onDialogEnd();
            }
        });
    }

    /**
     * The branch is chosen from resultCode, not requestCode, so the started screens must return
     * AppConfig's request-code constants as their result codes, and data must carry the extras
     * each branch reads.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == AppConfig.RequestCode_UpdataAddress) {
            AddressManagerBean.DataBean dataBean = (AddressManagerBean.DataBean) data.getExtras().getSerializable("bean");
            tvName.setText(dataBean.getContact_name());
            tvMobile.setText(dataBean.getContact_phone());
            tvDetailAddress.setText(dataBean.getArea_info() + " " + dataBean.getContact_address());
            address_id = dataBean.getAddress_id() + "";
            clAddress.setVisibility(View.VISIBLE);
            tvAddAddress.setVisibility(View.GONE);
            // The server update runs after the views are filled; its success calls loadData, which
            // now skips the address block and fetches discounts for the new address.
            change_address(order_ids, dataBean.getAddress_id() + "");
        } else if (resultCode == AppConfig.RequestCode_UpdataInfo) {
            String store = null;
            store_qualifications = data.getStringExtra("store");
            goods_qualifications = data.getStringExtra("goods");
            itemData = new ArrayList<>();
            try {
                // Only the first key of the store JSON is read; it goes into storeMap, and its
                // value becomes the text shown on the row.
                JSONObject stores = new JSONObject(store_qualifications);
                Iterator iterator = stores.keys();
                String key = (String) iterator.next();
                String value = (String) stores.get(key);
                store = value;
                storeMap.put(key, value);
                JSONObject goods = new JSONObject(goods_qualifications);
                // Two iterators over the same keys advance together, so key1 and the key looked up
                // match on each turn; each key is parsed as an int order id.
                Iterator goods_key = goods.keys();
                Iterator goods_value = goods.keys();
                while (goods_key.hasNext()) {
                    QualificationActivity.ItemData itemData1 = new QualificationActivity.ItemData();
                    String key1 = (String) goods_value.next();
                    String value1 = (String) goods.get((String) goods_key.next());
                    itemData1.setOrder_id(Integer.parseInt(key1));
                    itemData1.setText(value1);
                    itemData.add(itemData1);
                    goodsMap.put(key1, value1);
                }
            } catch (JSONException e) {
                // On a parse error store stays null, so the row's zizhi text is cleared below;
                // entries already put into the maps stay.
                e.printStackTrace();
            }
            // position is the row saved when the qualification screen was opened.
            if (store != null && !TextUtils.isEmpty(store)) {
                orderConfirmItemAdapter.getItem(position).setZizhi(store);
            } else {
                orderConfirmItemAdapter.getItem(position).setZizhi("");
            }
            orderConfirmItemAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Changes the delivery address of the orders and reloads the page.
     */
    private void change_address(String ids, String address_id) {
        orderModel.change_address(ids, address_id, new IHttpCallBack() {
            @Override
            public void onSuccess(String response) {
                // loadData rebuilds the totals and the adapter from the intent's SubmitBean, then
                // requests discounts for the new address.
                loadData();
                ChangeAddressBean changeAddressBean = new Gson().fromJson(response, ChangeAddressBean.class);
            }

            @Override
            public void onError(String errorMsg) {
                showToast(activity, errorMsg);
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_zizhi:
                // Saved for onActivityResult, which updates this row when QualificationActivity
                // returns.
                this.position = position;
                init_zizhi(orderConfirmItemAdapter.getItem(position));
                intent.setClass(this, QualificationActivity.class);
                startActivityForResult(intent, AppConfig.RequestCode_UpdataInfo);
                break;
            case R.id.cl_coupon:
                if (open_popu == 1) {
                    open_popu = 0;
                    // coupons offered for this order
                    List<CouponBean> couponBeans1 = new ArrayList<>();
                    // discountBean is read with no check, so a discount response must have
                    // arrived. Order ids are compared as numbers, and only discounts of variant
                    // type coupon are copied into CouponBeans through a Gson round trip.
                    for (int i = 0; i < discountBean.getData().size(); i++) {
                        if (orderConfirmItemAdapter.getItem(position).getOrder_id() == discountBean.getData().get(i).getOrder_id()) {
                            for (int j = 0; j < discountBean.getData().get(i).getDiscounts().size(); j++) {
                                if (discountBean.getData().get(i).getDiscounts().get(j).getVariant_type().equals("coupon")) {
                                    couponBeans1.add(new Gson().fromJson(new Gson().toJson(discountBean.getData().get(i).getDiscounts().get(j).getCoupon()), CouponBean.class));
                                }
                            }
                        }
                    }
                    String transport_amount = "0.00";
                    // The row's shipping amount is looked up by its order id, skipping entries
                    // whose value is false; if none is found it stays 0.00.
                    for (Map.Entry<String, String> store_transport : shipping_amounts.entrySet()) {
                        if (!store_transport.getValue().equals("false")) {
                            if (store_transport.getKey().equals(orderConfirmItemAdapter.getItem(position).getOrder_id() + "")) {
                                transport_amount = store_transport.getValue() + "";
                            }
                        }
                    }
                    // When the order has no coupons, no popup is shown and the window is not
                    // dimmed.
                    if (couponBeans1.size() > 0) {
                        // dim the background while the popup is shown
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 0.5f;
                        getWindow().setAttributes(lp);
                        // The popup receives the coupons, the row's shipping, offer_money as text,
                        // the row item and its position.
                        UsedCouponPopWindow popWindow = new UsedCouponPopWindow(this, couponBeans1, transport_amount, offer_money + "", orderConfirmItemAdapter.getItem(position), position, onSelectCouponListener);
                        popWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                open_popu = 1;
                                List<CouponBean> couponBeans = null;
                                int a = 0;
                                String total_no_coupon = "0.00";
                                // total_no_coupon sums getMoney over every order's coupon entry,
                                // and couponBeans becomes the coupon list of the row's order.
                                for (int i = 0; i < orderCouponBeans.size(); i++) {
                                    total_no_coupon = MathUtil.add3(total_no_coupon, orderCouponBeans.get(i).getMoney(), 2);
                                    if (orderConfirmItemAdapter.getItem(position).getOrder_id() == orderCouponBeans.get(i).getOrder_id()) {
                                        couponBeans = orderCouponBeans.get(i).getCouponBeans();
                                    }
                                }
                                // a records whether the row's order has any coupon selected, and
                                // it is later passed to setIsChoose.
                                if (couponBeans != null && couponBeans.size() > 0) {
                                    a = 1;
                                }
                                // collect the selected coupon ids and codes per order
                                for (int i = 0; i < orderCouponBeans.size(); i++) {
                                    if (orderCouponBeans.get(i).getCouponBeans() != null && orderCouponBeans.get(i).getCouponBeans().size() > 0) {
                                        String coupon_id = "";
                                        String coupon_code = "";
                                        for (int j = 0; j < orderCouponBeans.get(i).getCouponBeans().size(); j++) {
                                            coupon_id = coupon_id + orderCouponBeans.get(i).getCouponBeans().get(j).getDiscount_id() + ",";
                                            coupon_code = coupon_code + orderCouponBeans.get(i).getCouponBeans().get(j).getCode() + ",";
                                        }
                                        // An executed discount id, when present, goes in front:
                                        // executed 9 with coupons 3 and 4 gives 9,3,4, plus a
                                        // trailing comma that is then cut; codes A1 and B2 give
                                        // A1,B2.
                                        String execute_id = execute_discount_id(orderCouponBeans.get(i).getOrder_id() + "");
                                        if (execute_id != null) {
                                            coupon_id = execute_id + "," + coupon_id;
                                        }
                                        if (coupon_id != null && coupon_id.length() > 0) {
                                            coupon_id = coupon_id.substring(0, coupon_id.length() - 1);
                                        }
                                        if (coupon_code != null && coupon_code.length() > 0) {
                                            coupon_code = coupon_code.substring(0, coupon_code.length() - 1);
                                        }
                                        discount_ids.put(orderCouponBeans.get(i).getOrder_id() + "", coupon_id);
                                        discount_codes.put(orderCouponBeans.get(i).getOrder_id() + "", coupon_code);
                                    } else {
                                        // An order with no coupons keeps only its executed
                                        // discount id, or loses its entry when it has none, and
                                        // its codes are removed.
                                        String execute_id = execute_discount_id(orderCouponBeans.get(i).getOrder_id() + "");
                                        if (execute_id != null) {
                                            discount_ids.put(orderCouponBeans.get(i).getOrder_id() + "", execute_id);
                                        } else {
                                            discount_ids.remove(orderCouponBeans.get(i).getOrder_id() + "");
                                        }
                                        discount_codes.remove(orderCouponBeans.get(i).getOrder_id() + "");
                                    }
                                }
                                if (a == 1) {
                                    // The coupon money comes from the shared
                                    // AppConfig.adjustment_amount, not from this order's list.
                                    orderConfirmItemAdapter.getItem(position).setCoupon_num(couponBeans.size());
                                    orderConfirmItemAdapter.getItem(position).setCoupon_money(AppConfig.adjustment_amount);
                                }
                                orderConfirmItemAdapter.getItem(position).setIsChoose(a);
                                orderConfirmItemAdapter.notifyItemChanged(position);
                                // Goods, shipping and offer totals are divided by 100, and
                                // total_no_coupon is then added as is: 3500, 500 and 0 give 40
                                // before total_no_coupon is added.
                                tvPayPrice.setText(MathUtil.add3(MathUtil.div3(MathUtil.add(pay_money, MathUtil.add(shipping_amount, offer_money + "")) + "", "100", 2), total_no_coupon, 2));
                                // restore the background
                                WindowManager.LayoutParams lp = getWindow().getAttributes();
                                lp.alpha = 1f;
                                getWindow().setAttributes(lp);

                            }
                        });
                    }
                }
                break;
        }
    }

    OnSelectCouponListener onSelectCouponListener = new OnSelectCouponListener() {
        @Override
        public void select_coupon(int top_select, int bottom_select, int position, String type, String amount, String code, String discount_limit) {

        }
    };

    @Override
    public int setLayout() {
        return R.layout.activity_order_confirm;
    }
}
