/*
 * Lets the user pick which goods of the open order go into an after-sale request. loadData builds
 * one RefundGoodsBean for each refundable order line from the static
 * OrderDetailActivity.orderDetailBean. It marks as chosen any goods already in the static
 * ApplyAfterSaleActivity.refundGoodsBeans, and locks the goods whose id matches the "data" extra.
 * Taps on a row or on the select-all bar change is_choose in the shared list, and getSelectStatus
 * keeps isAllChoose and the bar's icon in step. The confirm button returns the whole list, chosen
 * and unchosen, under "list" with result code 10000.
 */
package com.ixdano.jyfz.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.OrderDetailBean;
import com.ixdano.jyfz.bean.RefundGoodsBean;
import com.ixdano.jyfz.weiget.decoration.NormalLLRVDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectRefundGoodsActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.ll_btn)
    LinearLayout llBtn;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    /**
     * Tracks whether every entry in list has is_choose set. Only getSelectStatus and the
     * select-all branch of onViewClicked write it, and the select-all branch reads it to decide
     * which way to toggle.
     */
    private boolean isAllChoose = false;
    private MyAdapter myAdapter;
    /**
     * Backing list is shared by reference with myAdapter, so flag changes made here appear after a
     * notify call. It holds only order lines marked can_refund.
     */
    private List<RefundGoodsBean> list;

    @Override
    public void init() {
        loadAgain();
        loadData();
    }

    @Override
    public void loadData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Draws a Bg_gray divider, spacing_line pixels high, between rows.
        recyclerView.addItemDecoration(new NormalLLRVDecoration(activity, getResources().getDimensionPixelSize(R.dimen.spacing_line), R.color.Bg_gray));
        list = new ArrayList<>();
        // Order lines whose isCan_refund is false are skipped, so positions in list don't match
        // positions in the order's goods.
        for (int i = 0; i < OrderDetailActivity.orderDetailBean.getData().getOrder_goods().size(); i++) {
            if (OrderDetailActivity.orderDetailBean.getData().getOrder_goods().get(i).isCan_refund()) {
                RefundGoodsBean refundGoodsBean = new RefundGoodsBean();
                // Goods already picked for the refund start selected; the goods the refund was opened for stays locked
                for (int j = 0; j < ApplyAfterSaleActivity.refundGoodsBeans.size(); j++) {
                    if (ApplyAfterSaleActivity.refundGoodsBeans.get(j).getGoods_id().equals(OrderDetailActivity.orderDetailBean.getData().getOrder_goods().get(i).getId() + "")) {
                        // A goods that is both in refundGoodsBeans and equal to the data extra
                        // gets can_choose true, and the click handlers never change such a row.
                        // Because the same match also sets is_choose, a row with can_choose set is
                        // always chosen.
                        if (getIntent().getStringExtra("data").equals(OrderDetailActivity.orderDetailBean.getData().getOrder_goods().get(i).getId() + "")) {
                            refundGoodsBean.setCan_choose(true);
                        }
                        refundGoodsBean.setIs_choose(true);
                    }
                }
                refundGoodsBean.setGoods_id(OrderDetailActivity.orderDetailBean.getData().getOrder_goods().get(i).getId() + "");
                refundGoodsBean.setGoods_img(OrderDetailActivity.orderDetailBean.getData().getOrder_goods().get(i).getUrl().getGoods_image() + "");
                refundGoodsBean.setGoods_name(OrderDetailActivity.orderDetailBean.getData().getOrder_goods().get(i).getGoods_name() + "");
                // money and refund_money both start as the full refundable amount, kept as
                // strings.
                refundGoodsBean.setMoney(OrderDetailActivity.orderDetailBean.getData().getOrder_goods().get(i).getCan_refund_amount() + "");
                refundGoodsBean.setRefund_money(OrderDetailActivity.orderDetailBean.getData().getOrder_goods().get(i).getCan_refund_amount() + "");
                // Remaining quantity is the bought quantity minus the already refunded one. For
                // example, num 5 with refund_num 2 gives "3" for both num and refund_num.
                refundGoodsBean.setNum((OrderDetailActivity.orderDetailBean.getData().getOrder_goods().get(i).getNum() - OrderDetailActivity.orderDetailBean.getData().getOrder_goods().get(i).getRefund_num()) + "");
                refundGoodsBean.setRefund_num((OrderDetailActivity.orderDetailBean.getData().getOrder_goods().get(i).getNum() - OrderDetailActivity.orderDetailBean.getData().getOrder_goods().get(i).getRefund_num()) + "");
                list.add(refundGoodsBean);
            }
        }
        // Runs before the adapter is created so the select-all icon reflects the preselected goods
        // from the start.
        getSelectStatus();
        myAdapter = new MyAdapter(list);
        recyclerView.setAdapter(myAdapter);
        myAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows with can_choose set ignore taps, and other rows flip is_choose. Either way
                // the row is redrawn and the select-all state is recomputed.
                if (!myAdapter.getItem(position).isCan_choose()) {
                    if (myAdapter.getItem(position).isIs_choose()) {
                        myAdapter.getItem(position).setIs_choose(false);
                    } else {
                        myAdapter.getItem(position).setIs_choose(true);
                    }
                }
                myAdapter.notifyItemChanged(position);
                getSelectStatus();
            }
        });
    }

    /**
     * Sets isAllChoose and the bar icon from list, and the loop stops at the first unchosen entry.
     * An empty list counts as all chosen and shows ic_select.
     */
    private void getSelectStatus() {
        boolean isAll = true;
        for (int i = 0; i < list.size() && isAll; i++) {
            if (!list.get(i).isIs_choose()) {
                isAll = false;
            }
        }
        if (isAll) {
            isAllChoose = true;
            ivSelect.setImageResource(R.mipmap.ic_select);
        } else {
            isAllChoose = false;
            ivSelect.setImageResource(R.mipmap.ic_no_select);
        }
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_btn, R.id.tv_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_btn:
                // Select-all toggles only entries without can_choose, and those rows keep
                // is_choose true. After a deselect-all the icon therefore shows not-all-selected
                // even though locked rows stay chosen. isAllChoose is set directly here, not
                // through getSelectStatus.
                if (isAllChoose) {
                    for (int i = 0; i < list.size(); i++) {
                        if (!list.get(i).isCan_choose()) {
                            if (list.get(i).isIs_choose()) {
                                list.get(i).setIs_choose(false);
                            }
                        }
                    }
                    isAllChoose = false;
                    ivSelect.setImageResource(R.mipmap.ic_no_select);
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        if (!list.get(i).isCan_choose()) {
                            if (!list.get(i).isIs_choose()) {
                                list.get(i).setIs_choose(true);
                            }
                        }
                    }
                    isAllChoose = true;
                    ivSelect.setImageResource(R.mipmap.ic_select);
                }
                // Refreshes the whole list because any number of rows may have changed.
                myAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_btn:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Sends back the full list, not only the chosen entries, and the selection travels
                // in each bean's is_choose flag. The cast holds because list is an ArrayList.
                bundle.putSerializable("list", (Serializable) list);
                intent.putExtras(bundle);
                setResult(10000, intent);
                finish();
                break;
        }
    }

    @Override
    public int setLayout() {
        return R.layout.activity_select_refund_goods;
    }

    @Override
    public String setTopTitle() {
        return "申请售后";
    }

    /**
     * Row adapter over list that draws the image, the name and the selection icon. It registers
     * cl_item so that taps reach the item-child listener set in loadData, together with the row
     * position.
     */
    public class MyAdapter extends BaseQuickAdapter<RefundGoodsBean, BaseViewHolder> {
        public MyAdapter(@Nullable List<RefundGoodsBean> data) {
            super(R.layout.item_select_refund_goods, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RefundGoodsBean item) {
            Glide.with(activity).load(item.getGoods_img()).into((ImageView) helper.getView(R.id.iv_img));
            helper.setText(R.id.tv_goods_name, item.getGoods_name());
            // Locked items always show as selected
            if (item.isCan_choose()) {
                helper.setImageResource(R.id.iv_select, R.mipmap.ic_select);
            } else {
                if (item.isIs_choose()) {
                    helper.setImageResource(R.id.iv_select, R.mipmap.ic_select);
                } else {
                    helper.setImageResource(R.id.iv_select, R.mipmap.ic_no_select);
                }
            }
            // Without this registration the OnItemChildClickListener set in loadData never fires
            // for the row.
            helper.addOnClickListener(R.id.cl_item);
        }
    }
}
