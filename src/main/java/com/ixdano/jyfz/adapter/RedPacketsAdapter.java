/*
 * Binds each red packet to a row: label, expiry text, price, intro, a use button that is enabled
 * only before expiry, and an expandable tips section driven by the bean's isChoose flag. Taps on
 * the button and on the tips toggle are handed to the adapter's item-child click listener.
 */
package com.ixdano.jyfz.adapter;

import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.bean.RedPacketsBean;
import com.ixdano.jyfz.utils.MathUtil;
import com.ixdano.jyfz.utils.MyTime;

import java.util.List;

public class RedPacketsAdapter extends BaseQuickAdapter<RedPacketsBean.DataBean, BaseViewHolder> {

    public RedPacketsAdapter(List<RedPacketsBean.DataBean> data) {
        super(R.layout.item_red_packet, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RedPacketsBean.DataBean item) {
        helper.setText(R.id.tv_desc, item.getLabel());
        helper.setText(R.id.tv_time, item.getUseend_at() + "过期");
        // The price, as a string, goes to MathUtil.div3 with "100" and 2.
        helper.setText(R.id.tv_money, MathUtil.div3(item.getPrice()+"", "100", 2));
        helper.setText(R.id.tv_get_tips, item.getIntro());
        TextView tv_btn = helper.getView(R.id.tv_btn);
        // Long.parseLong throws NumberFormatException if getTimeData returns non-numeric text. The
        // comparison below is only meaningful when both values use the same time unit.
        long now = Long.parseLong(MyTime.getTimeData());
        long endTime = MyTime.getStringToDate(item.getUseend_at());
        // Only a strictly later now counts as expired, so now equal to endTime still shows "立即使用".
        // A disabled button does not fire clicks.
        if (now > endTime){
            tv_btn.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_40rd_gray_bg));
            tv_btn.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            tv_btn.setText("已过期");
            tv_btn.setEnabled(false);
        }else {
            tv_btn.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_40rd_get_frame));
            tv_btn.setTextColor(ContextCompat.getColor(mContext,R.color.buy_btn2));
            tv_btn.setText("立即使用");
            tv_btn.setEnabled(true);
        }
        ConstraintLayout cl_item = helper.getView(R.id.cl_item);
        // isChoose equal to 1 means expanded: up arrow, tips shown, no padding. Any other value
        // collapses the row, with a 12-pixel bottom padding in place of the tips.
        if (item.getIsChoose() == 1){
            helper.setImageResource(R.id.iv_choose,R.mipmap.ic_up);
            helper.getView(R.id.tv_get_tips).setVisibility(View.VISIBLE);
            cl_item.setPadding(0,0,0,0);
        }else {
            helper.setImageResource(R.id.iv_choose,R.mipmap.ic_down);
            helper.getView(R.id.tv_get_tips).setVisibility(View.GONE);
            cl_item.setPadding(0,0,0,12);
        }
        helper.addOnClickListener(R.id.tv_btn).addOnClickListener(R.id.ll_tips);
    }
}
