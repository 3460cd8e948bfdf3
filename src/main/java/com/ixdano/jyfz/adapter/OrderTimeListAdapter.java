/*
 * Binds one entry of the order timeline from OrderDetailActivity. The first position is drawn as
 * the highlighted current step with an icon and green text. Every later position is a small gray
 * marker. The marker's original size is kept on the view so that a recycled view can get back its
 * full size when it is bound at position 0.
 */
package com.ixdano.jyfz.adapter;

import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.person.OrderDetailActivity;

import java.util.List;

public class OrderTimeListAdapter extends BaseQuickAdapter<OrderDetailActivity.TimeList,BaseViewHolder> {

    public OrderTimeListAdapter(List<OrderDetailActivity.TimeList> data) {
        super(R.layout.item_order_time, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailActivity.TimeList item) {
        helper.setText(R.id.tv_text,item.getText());
        helper.setText(R.id.tv_time,item.getTime());
        ImageView iv = helper.getView(R.id.iv_time);
        // Stores the width and height from the layout once per ImageView, before any bind shrinks
        // it to 20×20. Without this, a view first used for a later row would come back to position
        // 0 at the small size.
        if (iv.getTag(R.id.iv_time) == null) {
            iv.setTag(R.id.iv_time, new int[]{iv.getLayoutParams().width, iv.getLayoutParams().height});
        }
        // getLayoutPosition, rather than the data index, decides which row counts as first.
        if (helper.getLayoutPosition() == 0){//第一条，高亮显示
            ConstraintLayout.LayoutParams firstParams = (ConstraintLayout.LayoutParams) iv.getLayoutParams();
            firstParams.width = ((int[]) iv.getTag(R.id.iv_time))[0];
            firstParams.height = ((int[]) iv.getTag(R.id.iv_time))[1];
            iv.setLayoutParams(firstParams);
            iv.setImageResource(R.mipmap.ic_select);
            iv.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
            iv.setColorFilter(ContextCompat.getColor(mContext,R.color.green));
            helper.setTextColor(R.id.tv_text,ContextCompat.getColor(mContext,R.color.green));
            helper.setTextColor(R.id.tv_time,ContextCompat.getColor(mContext,R.color.green));
        }else {
            // Each part set in the first-row branch is undone here: icon, tint, background, text
            // colors and size.
            iv.setImageDrawable(null);
            iv.setBackgroundColor(ContextCompat.getColor(mContext,R.color.tab_gray));
            iv.clearColorFilter();
            helper.setTextColor(R.id.tv_text,ContextCompat.getColor(mContext,R.color.text_color));
            helper.setTextColor(R.id.tv_time,ContextCompat.getColor(mContext,R.color.tab_gray));
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) iv.getLayoutParams();
            // LayoutParams sizes are in pixels, so the marker is 20 pixels square whatever the
            // screen density.
            params.height = 20;
            params.width = 20;
            iv.setLayoutParams(params);
        }
    }
}
