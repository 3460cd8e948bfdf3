/*
 * Shows shipping details for an order. The header, courier fields and ordered goods come from the
 * OrderDetailBean passed in the intent extras under "bean", and the tracking steps come from
 * OrderModel.query_express. init fills the static parts and stores order_id before calling
 * loadData, which needs that id. The tracking list gets an adapter only when the reply holds at
 * least one entry.
 */
package com.ixdano.jyfz.activity.person;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.adapter.ShippingGoodsAdapter;
import com.ixdano.jyfz.adapter.ShippingInfoAdapter;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.OrderDetailBean;
import com.ixdano.jyfz.bean.ShippingInfoBean;
import com.ixdano.jyfz.model.OrderModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;

/**
 * 查看物流
 */
public class CheckShippingActivity extends BaseActivity {
    @BindView(R.id.tv_order_sn)
    TextView tvOrderSn;
    @BindView(R.id.tv_shipping_status)
    TextView tvShippingStatus;
    @BindView(R.id.tv_send_sn)
    TextView tvSendSn;
    @BindView(R.id.tv_send_name)
    TextView tvSendName;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R.id.rv_send_info)
    RecyclerView rvSendInfo;
    /**
     * Holds the whole order as passed in by the caller; it is read once in init.
     */
    private OrderDetailBean orderDetailBean;
    private OrderModel orderModel;
    /**
     * The order id as text, built from the bean so it can be passed to query_express.
     */
    private String order_id;

    @Override
    public int setLayout() {
        return R.layout.activity_check_shiping;
    }

    @Override
    public String setTopTitle() {
        return getString(R.string.check_shipping);
    }

    @Override
    public void init() {
        loadAgain();
        // The intent has to carry extras with a Serializable OrderDetailBean under "bean". Without
        // extras, getExtras returns null and this call fails.
        orderDetailBean = (OrderDetailBean) getIntent().getExtras().getSerializable("bean");
        // Concatenating an empty string turns whatever getOrder_id returns into a string.
        order_id = orderDetailBean.getData().getOrder_id() + "";
        tvOrderSn.setText(getString(R.string.order_sn) + orderDetailBean.getData().getOrder_sn());
        tvShippingStatus.setText(orderDetailBean.getData().getOrder_normal().getShipping_memo());
        tvSendSn.setText(getString(R.string.send_sn) + orderDetailBean.getData().getOrder_normal().getShipping_code());
        tvSendName.setText(orderDetailBean.getData().getOrder_normal().getShipping_type());
        tvSendName.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
        rvGoods.setNestedScrollingEnabled(false);
        rvGoods.setLayoutManager(new LinearLayoutManager(this));

        rvSendInfo.setNestedScrollingEnabled(false);
        rvSendInfo.setLayoutManager(new LinearLayoutManager(this));

        // Goods are shown from the passed-in order right away, without waiting for the network.
        ShippingGoodsAdapter shippingGoodsAdapter = new ShippingGoodsAdapter(orderDetailBean.getData().getOrder_goods());
        rvGoods.setAdapter(shippingGoodsAdapter);

        loadData();
    }

    @Override
    public void loadData() {
        orderModel = new OrderModel(activity);
        onDialogStart();
        orderModel.query_express(order_id, "", new IHttpCallBack() {
            @Override
            public void onSuccess(String s) {
                onDialogEnd();
                ShippingInfoBean shippingInfoBean = new Gson().fromJson(s, ShippingInfoBean.class);
                if (shippingInfoBean != null) {
                    // A null or empty tracking list leaves rvSendInfo without an adapter, so it
                    // shows no rows.
                    if (shippingInfoBean.getData() != null && shippingInfoBean.getData().size() > 0) {
                        ShippingInfoAdapter shippingInfoAdapter = new ShippingInfoAdapter(shippingInfoBean.getData());
                        rvSendInfo.setAdapter(shippingInfoAdapter);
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

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }
}
