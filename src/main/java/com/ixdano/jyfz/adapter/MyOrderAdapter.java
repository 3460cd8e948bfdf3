/*
 * Binds each order in the list to one item_my_order row. The row gets the order number, a status
 * label picked from the status code, and a type label in which three of the types are coloured. It
 * also gets the amount, a nested goods list and two action buttons. can_do sets those buttons'
 * visibility, text and tag from the order's flags. Both buttons are then registered as child-click
 * targets, so the list's click handler can read each button's tag to tell which action it stands
 * for.
 */
package com.ixdano.jyfz.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.bean.MyOrderBean;
import com.ixdano.jyfz.utils.MathUtil;

import java.util.List;

/**
 * Each row item is one MyOrderBean.DataBean, and its order_goods list feeds a nested
 * MyOrderGoodsAdapter.
 */
public class MyOrderAdapter extends BaseQuickAdapter<MyOrderBean.DataBean, BaseViewHolder> {
    public MyOrderAdapter(List<MyOrderBean.DataBean> data) {
        super(R.layout.item_my_order, data);
    }

    /**
     * Runs for every bind, including rows that are recycled, so every view it sets must be set
     * again on each call.
     */
    @Override
    protected void convert(BaseViewHolder helper, MyOrderBean.DataBean item) {
        helper.setText(R.id.tv_sn, mContext.getString(R.string.order_sn) + item.getOrder_sn());
        // Status codes outside these six set no text, so a recycled row keeps whatever status text
        // it showed for its previous order.
        if (item.getOrder_status().equals("pending")) {
            helper.setText(R.id.tv_status, mContext.getString(R.string.pending));
        } else if (item.getOrder_status().equals("paid")) {
            helper.setText(R.id.tv_status, mContext.getString(R.string.payed));
        } else if (item.getOrder_status().equals("shipped")) {
            helper.setText(R.id.tv_status, mContext.getString(R.string.shipped));
        } else if (item.getOrder_status().equals("finished")) {
            helper.setText(R.id.tv_status, mContext.getString(R.string.finished));
        } else if (item.getOrder_status().equals("canceled")) {
            helper.setText(R.id.tv_status, mContext.getString(R.string.canceled));
        } else if (item.getOrder_status().equals("paycancel")) {
            helper.setText(R.id.tv_status, mContext.getString(R.string.canceling));
        }
        if (item.getOrder_type().equals("seckill")) {
            // The fixed prefix is five characters long, so a span from index 5 to the end colours
            // only the type name with buy_btn2.
            SpannableString spannableString = new SpannableString("订单类型：秒杀订单");
            ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.buy_btn2));
            spannableString.setSpan(span, 5, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_order_type, spannableString);
        } else if (item.getOrder_type().equals("collective")) {
            SpannableString spannableString = new SpannableString("订单类型：集采订单");
            ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.buy_btn2));
            spannableString.setSpan(span, 5, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_order_type, spannableString);
        } else if (item.getOrder_type().equals("sale_control")) {
            SpannableString spannableString = new SpannableString("订单类型：控销订单");
            ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.buy_btn2));
            spannableString.setSpan(span, 5, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_order_type, spannableString);
        } else if (item.getOrder_type().equals("normal")) {
            // Normal and group-buy orders get plain text with no span, and an unmatched type
            // leaves the previous text in place.
            helper.setText(R.id.tv_order_type, "订单类型：普通订单");
        } else if (item.getOrder_type().equals("groupbuy")) {
            helper.setText(R.id.tv_order_type, "订单类型：拼团订单");
        }
        // The amount string goes to MathUtil.div3 with divisor "100" and 2 as the last argument,
        // and its result is shown unchanged.
        helper.setText(R.id.tv_order_money, MathUtil.div3(item.getOrder_amount(), "100", 2));
        RecyclerView goodsList = helper.getView(R.id.recyclerView);
        // A new layout manager and goods adapter are built on every bind, so the inner list always
        // reflects the current item's goods.
        goodsList.setLayoutManager(new LinearLayoutManager(mContext));
        // Turning nested scrolling off lets the outer order list handle scrolling while the inner
        // goods list only lays out its rows.
        goodsList.setNestedScrollingEnabled(false);
        MyOrderGoodsAdapter myOrderGoodsAdapter = new MyOrderGoodsAdapter(item.getOrder_goods());
        goodsList.setAdapter(myOrderGoodsAdapter);
        TextView cancel = helper.getView(R.id.tv_cancel);
        TextView commit = helper.getView(R.id.tv_commit);
        // The flags are passed in can_do's fixed order: cancel, pay, receive, evaluate, rollback,
        // then share.
        can_do(mContext,cancel, commit, item.isCan_cancel(), item.isCan_pay(), item.isCan_receive(), item.isCan_evaluate(), item.isCan_paycancel_rollback(), item.isCan_share_groupbuy());
        // With BaseQuickAdapter these ids reach the adapter's child-click listener, which can tell
        // the action apart from the tag can_do set.
        helper
                .addOnClickListener(R.id.tv_cancel)
                .addOnClickListener(R.id.tv_commit);
    }

    /**
     * Shows the cancel and commit buttons from the order flags. Flags are checked in a fixed
     * order, and later ones overwrite the tag and text of earlier ones. For commit, share (3)
     * beats evaluate (2), which beats receive (1), which beats pay (0). Branches that set tag 0
     * set the layout's text (and, for commit, its background) again.
     */
    public static void can_do(Context context,TextView cancel, TextView commit, boolean can_cancel, boolean can_pay, boolean can_receive, boolean can_evaluate, boolean can_paycancel_rollback, boolean can_share_groupbuy) {

        // Both buttons are hidden first, so an order with no flags shows no buttons even in a
        // recycled row.
        cancel.setVisibility(View.GONE);
        commit.setVisibility(View.GONE);
        if (can_cancel) {
            cancel.setVisibility(View.VISIBLE);
            cancel.setTag(0);
            cancel.setText(context.getString(R.string.cancel_order));
        }
        // When both cancel flags are true, rollback runs second and leaves tag 1 with its own
        // text.
        if (can_paycancel_rollback) {
            cancel.setVisibility(View.VISIBLE);
            cancel.setTag(1);
            cancel.setText("撤销取消");
        }
        if (can_pay) {
            commit.setVisibility(View.VISIBLE);
            commit.setTag(0);
            commit.setText(context.getString(R.string.pay_now));
            commit.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_5rd_red_bg));
        }
        // This branch sets no background, so the button keeps the red one if can_pay also ran, or
        // otherwise whatever background the view already had.
        if (can_receive) {
            commit.setVisibility(View.VISIBLE);
            commit.setTag(1);
            commit.setText("确认收货");
        }
        if (can_evaluate) {
            commit.setVisibility(View.VISIBLE);
            commit.setText("立即评价");
            commit.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_5rd_main_color_bg));
            commit.setTag(2);
        }
        // Share sets no background either. With evaluate also true it keeps the main-colour
        // background, and with only pay true it keeps the red one.
        if (can_share_groupbuy) {
            commit.setVisibility(View.VISIBLE);
            commit.setTag(3);
            commit.setText("分享拼团");
        }
    }

}
