/*
 * A payment result screen that looks up the paid order by its payment serial and lists the stores
 * involved, each with its purchase-relationship status. loadData reads toType, order_id and pay_sn
 * from the intent extras. The query response then decides whether the share button appears and
 * fills the store list. Rows open the store page or, for stores with no relationship, ask to apply
 * for one; a successful application marks the row pending and redraws it. The bottom buttons open
 * order details or the order list, close this screen, or open sharing.
 */
package com.ixdano.jyfz.activity.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.person.MyOrderActivity;
import com.ixdano.jyfz.activity.person.OrderDetailActivity;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.MsgBean;
import com.ixdano.jyfz.bean.QueryBean;
import com.ixdano.jyfz.model.OrderModel;
import com.ixdano.jyfz.model.StoreModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.utils.DialogUtil;
import com.ixdano.jyfz.weiget.decoration.NormalLLRVDecoration;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class PaySuccessActivity extends BaseActivity {
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_layout)
    ConstraintLayout llLayout;
    @BindView(R.id.cl_layout)
    ConstraintLayout clLayout;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_check)
    TextView tvCheck;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private OrderModel orderModel;
    private StoreModel storeModel;
    private MyAdapter myAdapter;
    private String order_id = "", pay_sn = "";
    private String toType = "0";//0 = 订单详情  1 = 全部订单

    @Override
    public int setLayout() {
        return R.layout.activity_pay_success;
    }

    @Override
    public String setTopTitle() {
        return "支付成功";
    }

    @Override
    public void init() {
        loadAgain();
        loadData();
    }

    @Override
    public void loadData() {
        ivImg.setColorFilter(ContextCompat.getColor(activity, R.color.green));
        // getExtras is used without a null check, so the launching intent must carry these three
        // extras; toType in particular is compared in onViewClicked.
        Bundle bundle = getIntent().getExtras();
        toType = bundle.getString("toType");
        order_id = bundle.getString("order_id");
        pay_sn = bundle.getString("pay_sn");
        orderModel = new OrderModel(activity);
        storeModel = new StoreModel(activity);
        // Both models are created before the query, so storeModel already exists when any store
        // row can be clicked.
        orderModel.query(pay_sn, "1", "1", new IHttpCallBack() {
            @Override
            public void onSuccess(String s) {
                QueryBean queryBean = new Gson().fromJson(s, QueryBean.class);
                if (queryBean != null) {
                    // The share button becomes visible only when the first groupbuy_share entry
                    // allows group-buy sharing; otherwise it keeps its layout visibility.
                    if (queryBean.getData().getGroupbuy_share() != null && queryBean.getData().getGroupbuy_share().size() > 0) {
                        if (queryBean.getData().getGroupbuy_share().get(0).isCan_share_groupbuy())
                            tvShare.setVisibility(View.VISIBLE);
                    }
                    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                    recyclerView.addItemDecoration(new NormalLLRVDecoration(activity,
                            getResources().getDimensionPixelSize(R.dimen.spacing_line),
                            R.color.Bg_gray));
                    // The adapter is created only for a non-empty store list, so myAdapter stays
                    // null when there are no stores; apply_purchase is reached only from a row, so
                    // it never runs in that case.
                    if (queryBean.getData().getStores() != null && queryBean.getData().getStores().size() > 0) {
                        myAdapter = new MyAdapter(queryBean.getData().getStores());
                        recyclerView.setAdapter(myAdapter);
                    }


                }
            }

            @Override
            public void onError(String s) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    @OnClick({R.id.tv_check, R.id.tv_buy, R.id.tv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // A toType of "0" opens the single order by order_id; any other non-null value opens
            // the full order list with "0" as its argument.
            case R.id.tv_check:
                if (toType.equals("0"))
                    openActivity(OrderDetailActivity.class, order_id);
                else
                    openActivity(MyOrderActivity.class, "0");
                break;
            case R.id.tv_buy:
                finish();
                break;
            case R.id.tv_share:
                openActivity(GoodsShareActivity.class, order_id);
                break;
        }
    }


    /**
     * Binds each store row. The name line is set first, then for the join values none, pending and
     * success it is replaced by a message with a coloured store-name prefix. The apply button is
     * shown for none and hidden for pending and success.
     */
    public class MyAdapter extends BaseQuickAdapter<QueryBean.DataBean.StoresBean, BaseViewHolder> {

        public MyAdapter(List<QueryBean.DataBean.StoresBean> data) {
            super(R.layout.item_query, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final QueryBean.DataBean.StoresBean item) {
            TextView tv = helper.getView(R.id.tv_store_name);
            tv.setText(item.getStore_name());
            final TextView tvStatus = helper.getView(R.id.tv_status);

            if (item.getJoin().equals("none")) {
                tvStatus.setVisibility(View.VISIBLE);
                SpannableString spannableString = new SpannableString(item.getStore_name() + "提示您，您还未建立采购关系！");
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.main_color));
                // The span ends at the length minus the 14-character suffix, so only the store
                // name is coloured: a 3-character name gives text of length 17 and a span from 0
                // to 3. The other branches do the same with suffixes of 21 and 13 characters.
                spannableString.setSpan(colorSpan, 0, spannableString.length() - 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(spannableString);
            } else if (item.getJoin().equals("pending")) {
                tvStatus.setVisibility(View.GONE);
                SpannableString spannableString = new SpannableString(item.getStore_name() + "提示您，申请采购关系待审核中，请耐心等待！");
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.main_color));
                spannableString.setSpan(colorSpan, 0, spannableString.length() - 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(spannableString);
            } else if (item.getJoin().equals("success")) {
                SpannableString spannableString = new SpannableString(item.getStore_name() + "提示您，您已建立采购关系！");
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.main_color));
                spannableString.setSpan(colorSpan, 0, spannableString.length() - 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(spannableString);
                tvStatus.setVisibility(View.GONE);
            }
            // Clicking the apply button passes the row's current layout position, which
            // apply_purchase later uses to update that row.
            tvStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    apply_purchase(item.getStore_id() + "", helper.getLayoutPosition());
                }
            });
            // Tapping the name line opens the store page with the store id, as a string, in the
            // "data" extra.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent1 = new Intent(mContext, StoreActivity.class);
                    intent1.putExtra("data", item.getStore_id() + "");
                    mContext.startActivity(intent1);
                }
            });
        }
    }

    /**
     * The request is sent from the dialog's click listener rather than directly.
     */
    private void apply_purchase(final String store_id, final int layoutPosition) {
        DialogUtil.getInstance().ShowDeleteDialog(activity, "申请采购关系", "您要申请采购关系？立即申请？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                storeModel.apply_purchase(store_id, new IHttpCallBack() {
                    @Override
                    public void onSuccess(String s) {
                        MsgBean msgBean = new Gson().fromJson(s, MsgBean.class);
                        if (msgBean != null) {
                            showToast(activity, msgBean.getMessage());
                            // Sets the row's join value to pending and rebinds it, so convert
                            // takes the pending branch: it hides the apply button and shows the
                            // waiting message. The position is the one captured at click time.
                            myAdapter.getItem(layoutPosition).setJoin("pending");
                            myAdapter.notifyItemChanged(layoutPosition);
                        }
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
    }
}
