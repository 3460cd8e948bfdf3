/*
 * Draws a shipping timeline in which each ShippingDataBean becomes a row with a dot, a vertical
 * line and its description above its time. The first row uses the main colour and gets extra top
 * margins so the dot lines up with the first line of text. Later rows are gray and have zero top
 * margins.
 */
package com.ixdano.jyfz.adapter;

import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.bean.ShippingDataBean;

import java.util.List;

public class ShippingInfoAdapter extends BaseQuickAdapter<ShippingDataBean, BaseViewHolder> {

    public ShippingInfoAdapter(List<ShippingDataBean> data) {
        super(R.layout.item_shipping_time_line, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShippingDataBean item) {
        ImageView ivPoint = helper.getView(R.id.iv_point);
        ImageView ivLine = helper.getView(R.id.iv_ver_line);
        TextView tvInfo = helper.getView(R.id.tv_shipping_info);

        // The casts assume the dot and the text are direct children of a ConstraintLayout.
        ConstraintLayout.LayoutParams layoutParamsPoint = (ConstraintLayout.LayoutParams) ivPoint.getLayoutParams();
        ConstraintLayout.LayoutParams layoutParamsInfo = (ConstraintLayout.LayoutParams) tvInfo.getLayoutParams();
        // The margins are set in both branches because recycled rows keep the layout params from
        // the position they showed before.
        if (helper.getLayoutPosition() == 0) {
            layoutParamsInfo.setMargins(0, mContext.getResources().getDimensionPixelOffset(R.dimen.spacing_normal_plus), 0, 0);
            tvInfo.setLayoutParams(layoutParamsInfo);

            // In the first row the dot's start is anchored to the end of the vertical line.
            layoutParamsPoint.startToEnd = R.id.iv_ver_line;
            // The left margin is spacing_normal_plus minus spacing_small. The top margin is
            // spacing_normal_plus plus half of base_text, matching the text's top margin plus half
            // a text line so the dot sits level with it.
            layoutParamsPoint.setMargins(mContext.getResources().getDimensionPixelOffset(R.dimen.spacing_normal_plus) - mContext.getResources().getDimensionPixelOffset(R.dimen.spacing_small),
                    mContext.getResources().getDimensionPixelOffset(R.dimen.spacing_normal_plus)+ mContext.getResources().getDimensionPixelOffset(R.dimen.base_text)/2, 0, 0);
            ivPoint.setLayoutParams(layoutParamsPoint);
        } else {
            layoutParamsPoint.setMargins(mContext.getResources().getDimensionPixelOffset(R.dimen.spacing_normal_plus) - mContext.getResources().getDimensionPixelOffset(R.dimen.spacing_small), 0, 0, 0);
            ivPoint.setLayoutParams(layoutParamsPoint);
            layoutParamsInfo.topMargin = 0;
            tvInfo.setLayoutParams(layoutParamsInfo);
        }

        // Colour is chosen by adapter position while margins use layout position; both are 0 for
        // the first row when no update is pending.
        if (helper.getAdapterPosition() == 0) {
            ivPoint.setImageResource(R.drawable.shape_5rd_main_color_bg);
            ivLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.main_color));
            tvInfo.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));
        } else {
            ivPoint.setImageResource(R.drawable.shape_40rd_main_tab_color_bg);
            ivLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.tab_gray));
            tvInfo.setTextColor(ContextCompat.getColor(mContext, R.color.tab_gray));
        }


        tvInfo.setText(item.getDescription() + "\n" + item.getTime());
    }
}
