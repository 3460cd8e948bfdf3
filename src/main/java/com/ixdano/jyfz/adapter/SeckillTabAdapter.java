/*
 * Shows flash-sale time tabs and highlights the tab at the stored position. The host sets position
 * through setPosition and the value is read during binding, so the adapter must be refreshed after
 * a change for the highlight to move.
 */
package com.ixdano.jyfz.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdano.jyfz.R;

import java.util.List;

public class SeckillTabAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private int position = 0;
    public SeckillTabAdapter(List<String> data) {
        super(R.layout.item_seckill_tab, data);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Position 0 shows its text unchanged, and later items are parsed as integers, so they
        // must be numeric. "0" becomes "00:00" and "14" becomes "14:00", while "9" stays "9:00"
        // because only 0 gets padded.
        if(helper.getLayoutPosition()>0) {
            if( Integer.parseInt(item)==0){
                helper.setText(R.id.tv_tab,"0" + item +":00");
            }else {
                helper.setText(R.id.tv_tab,item + ":00");
            }
        }else {
            helper.setText(R.id.tv_tab,item);
        }
        // tab 状态
        if (helper.getLayoutPosition() == getPosition()) {
            helper.getView(R.id.line).setVisibility(View.VISIBLE);
            helper.setBackgroundColor(R.id.line, ContextCompat.getColor(mContext, R.color.price_red));
            helper.setTextColor(R.id.tv_tab, ContextCompat.getColor(mContext, R.color.price_red));
        } else {
            helper.getView(R.id.line).setVisibility(View.GONE);
            helper.setBackgroundColor(R.id.line, ContextCompat.getColor(mContext, R.color.price_red));
            helper.setTextColor(R.id.tv_tab, ContextCompat.getColor(mContext, R.color.main_tab_gray));
        }

        helper.addOnClickListener(R.id.cl_item);
    }
}
