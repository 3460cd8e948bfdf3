/*
 * Shows the return shipment of one refund. init reads the carrier and waybill from the first
 * refund_shippings entry of the static RefundDetailActivity.refundDetailBean, shared state that
 * must still hold this refund's detail. loadData then fetches the tracking entries for refund_id
 * and lists them with ShippingInfoAdapter.
 */
package com.ixdano.jyfz.activity.person;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.adapter.ShippingInfoAdapter;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.RefundDetailBean;
import com.ixdano.jyfz.bean.ShippingInfoBean;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;

/**
 * 售后物流: the return shipment of the refund whose id comes in the "data" extra, the refund twin
 * of CheckShippingActivity. Carrier and waybill come from the refund detail already loaded by
 * RefundDetailActivity; only the tracking entries are fetched.
 */
public class RefundShippingActivity extends BaseActivity {
    @BindView(R.id.tv_send_name)
    TextView tvSendName;
    @BindView(R.id.tv_send_sn)
    TextView tvSendSn;
    @BindView(R.id.rv_send_info)
    RecyclerView rvSendInfo;
    private PersonModel personModel;
    /**
     * Refund id from the "data" extra; init sets it before loadData sends it.
     */
    private String refund_id;

    @Override
    public int setLayout() {
        return R.layout.activity_refund_shipping;
    }

    @Override
    public String setTopTitle() {
        return getString(R.string.check_shipping);
    }

    @Override
    public void init() {
        loadAgain();
        refund_id = getIntent().getStringExtra("data");
        RefundDetailBean refundDetailBean = RefundDetailActivity.refundDetailBean;
        // With no detail or no shipping entry, both text views keep the layout's text. When there
        // are several entries, only the first is shown.
        if (refundDetailBean != null && refundDetailBean.getData() != null
                && refundDetailBean.getData().getRefund_shippings() != null
                && refundDetailBean.getData().getRefund_shippings().size() > 0) {
            RefundDetailBean.DataBean.RefundShippingsBean shipping = refundDetailBean.getData().getRefund_shippings().get(0);
            tvSendName.setText(shipping.getExpress_name());
            // The waybill number is appended to the send_sn label text.
            tvSendSn.setText(getString(R.string.send_sn) + shipping.getShipping_code());
        }
        rvSendInfo.setNestedScrollingEnabled(false);
        rvSendInfo.setLayoutManager(new LinearLayoutManager(this));
        loadData();
    }

    @Override
    public void loadData() {
        personModel = new PersonModel(activity);
        onDialogStart();
        personModel.order_refund_query_express(refund_id, new IHttpCallBack() {
            @Override
            public void onSuccess(String s) {
                onDialogEnd();
                ShippingInfoBean shippingInfoBean = new Gson().fromJson(s, ShippingInfoBean.class);
                if (shippingInfoBean != null) {
                    // A missing or empty tracking list sets no adapter, so the list stays blank.
                    if (shippingInfoBean.getData() != null && shippingInfoBean.getData().size() > 0) {
                        rvSendInfo.setAdapter(new ShippingInfoAdapter(shippingInfoBean.getData()));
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
