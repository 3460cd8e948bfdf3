/*
 * Shows the negotiation history of one refund, whose id arrives as the "data" intent extra. Each
 * load requests the refund detail, stores it in the static RefundDetailActivity.refundDetailBean
 * (which ConfirmAmountActivity and onViewClicked read), shows or hides the add button, and lists
 * the refund logs, each with a nested three-column image grid. A broadcast receiver registered in
 * init repeats the load when a consult broadcast arrives, such as the one ConfirmAmountActivity
 * sends after submitting. The receiver is unregistered in onDestroy.
 */
package com.ixdano.jyfz.activity.person;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.ixdano.jyfz.weiget.decoration.FullVerGLRVDecoration;
import com.ixdano.jyfz.weiget.decoration.NormalLLRVDecoration;

import java.util.List;

public class ConsultRecordActivity extends BaseActivity {
    private PersonModel personModel;
    /**
     * Every consult broadcast repeats the whole request and replaces the list.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadData();
        }
    };

    @Override
    public void init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new NormalLLRVDecoration(activity, getResources().getDimensionPixelSize(R.dimen.spacing_normal), R.color.Bg_gray));
        loadData();
        loadAgain();
        // Paired with unregisterReceiver in onDestroy.
        BroadcastUtil.registerConsult(activity, receiver);
    }

    @Override
    public void loadData() {
        // A new PersonModel is made on every load, including each reload from the receiver.
        personModel = new PersonModel(activity);
        onDialogStart();
        personModel.order_refund_detail(getIntent().getStringExtra("data"), new IHttpCallBack() {
            @Override
            public void onSuccess(String response) {
                onDialogEnd();
                // Overwrites the shared static detail that other screens read. A null parse leaves
                // the UI unchanged.
                RefundDetailActivity.refundDetailBean = new Gson().fromJson(response, RefundDetailBean.class);
                if (RefundDetailActivity.refundDetailBean != null) {
                    // The button is shown or hidden on every load to match the add-consult flag.
                    if (RefundDetailActivity.refundDetailBean.getData().isCan_add_consult()) {
                        tvBtn.setVisibility(View.VISIBLE);
                    } else {
                        tvBtn.setVisibility(View.GONE);
                    }
                    // A fresh adapter replaces the old one, so the list always matches the latest
                    // response.
                    recyclerView.setAdapter(new MyAdapter(RefundDetailActivity.refundDetailBean.getData().getRefund_logs()));
                }
            }

            // Errors only close the dialog; the list and button keep their state from the last
            // successful load.
            @Override
            public void onError(String msg) {
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable t) {
                onDialogEnd();
            }
        });
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    @Override
    public int setLayout() {
        return R.layout.activity_consult_record;
    }

    @Override
    public String setTopTitle() {
        return "协商历史";
    }

    /**
     * Needs a successful load first. It passes the order id and then the refund id as strings.
     */
    public void onViewClicked() {
        OpenActivity(AddConsultContentActivity.class, "" + RefundDetailActivity.refundDetailBean.getData().getOrder_id(), "" + RefundDetailActivity.refundDetailBean.getData().getId());
    }

    public class MyAdapter extends BaseQuickAdapter<RefundDetailBean.DataBean.RefundLogsBean, BaseViewHolder> {
        public MyAdapter(List<RefundDetailBean.DataBean.RefundLogsBean> data) {
            super(R.layout.item_consult_record, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RefundDetailBean.DataBean.RefundLogsBean item) {
            // The regex matches the literal characters backslash-r-backslash-n inside the text,
            // not real line breaks, and turns them into newlines: "a\r\nb" written with
            // backslashes is shown on two lines.
            helper.setText(R.id.tv_content, item.getConsult().replaceAll("\\\\r\\\\n", "\n"));
            helper.setText(R.id.tv_username, item.getRoler_name());
            helper.setText(R.id.tv_time, item.getCreated_at());
            // Logs whose role is "user" get one avatar; every other role gets the second.
            if (item.getRoler().equals("user")) {
                helper.setImageResource(R.id.civ_avatar, R.mipmap.ic_consult_record_logo);
            } else {
                helper.setImageResource(R.id.civ_avatar, R.mipmap.ic_consult_record_logo1);
            }

            RecyclerView recyclerView = helper.getView(R.id.recyclerView);
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
            // Holders are recycled, so the same inner RecyclerView is bound many times. The tag
            // makes sure the decoration is added once; without it, each rebind would stack another
            // decoration and widen the spacing.
            if (recyclerView.getTag(R.id.recyclerView) == null) {
                recyclerView.addItemDecoration(new FullVerGLRVDecoration(activity, getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin), R.color.white));
                recyclerView.setTag(R.id.recyclerView, Boolean.TRUE);
            }
            // Nested scrolling is turned off so the inner grid does not scroll on its own inside
            // the outer list.
            recyclerView.setNestedScrollingEnabled(false);
            MyImageAdapter myImageAdapter = new MyImageAdapter(item.getUrl().getConsult_images());
            recyclerView.setAdapter(myImageAdapter);
        }
    }

    public class MyImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public MyImageAdapter(List<String> data) {
            super(R.layout.item_image, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            Glide.with(activity).load(item).into((ImageView) helper.getView(R.id.iv_img));
        }
    }

    /**
     * These view fields are set by ConsultRecordActivity_ViewBinding.
     */
    RecyclerView recyclerView;
    TextView tvBtn;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in init, so broadcasts no longer reach a destroyed
        // screen.
        unregisterReceiver(receiver);
    }
}
