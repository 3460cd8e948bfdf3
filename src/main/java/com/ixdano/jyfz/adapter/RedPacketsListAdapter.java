/*
 * Binds each red-packet entry to an item_red_packet row: label, expiry text, tip, price divided by
 * 100 to two decimals, and a claim button. The button's look, text, tag and enabled flag depend on
 * login state, expiry and the take and usage counts. Tag 0 marks a claim action and tag 1 a use
 * action, and both are set only on enabled states. Clicks on the button and on the tips area go to
 * the host's child-click listener, and the item's isChoose flag decides whether the tip text is
 * expanded.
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
import com.ixdano.jyfz.utils.LoginUtil;
import com.ixdano.jyfz.utils.MathUtil;
import com.ixdano.jyfz.utils.MyTime;

import java.util.List;

public class RedPacketsListAdapter extends BaseQuickAdapter<RedPacketsBean.DataBean, BaseViewHolder> {


    public RedPacketsListAdapter(List<RedPacketsBean.DataBean> data) {
        super(R.layout.item_red_packet, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RedPacketsBean.DataBean item) {

        //红包描述
        helper.setText(R.id.tv_desc, item.getLabel());

        //领取时间
        if(item.getUseend_at()!=null) {
            // A null end date means there is no time limit; otherwise the raw date string is shown
            // with the expiry suffix appended.
            helper.setText(R.id.tv_time, item.getUseend_at() + "过期");
        }
        else {
            helper.setText(R.id.tv_time, "不限制领取时间");
        }

        //领取提示
        helper.setText(R.id.tv_get_tips, item.getIntro());

        // 红包价格
        helper.setText(R.id.tv_money, MathUtil.div3(item.getPrice() + "", "100", 2));

        // 红包按钮状态
        TextView tvBtn = helper.getView(R.id.tv_btn);
        // Logged-out users always get the red claim state with tag 0, whatever the expiry or
        // counts.
        if (!LoginUtil.isLogin(mContext)) {//未登陆
            tvBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_40rd_get_red_bg));
            tvBtn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tvBtn.setText("立即领取");
            tvBtn.setTag(0);
            tvBtn.setEnabled(true);
        } else {
            // The current time from getTimeData is parsed to a long and compared with the
            // converted end date, so the check relies on both being in the same time unit.
            if (item.getUseend_at() != null && Long.parseLong(MyTime.getTimeData()) > MyTime.getStringToDate(item.getUseend_at())) {//过期
                tvBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_40rd_gray_bg));
                tvBtn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tvBtn.setText("已过期");
                tvBtn.setEnabled(false);
            } else {
                //判断是否有未使用的优惠券
                boolean is_use=false;
                // is_use becomes true if any detail record is unused and is never reset in the
                // loop; for example details [used, unused, used] give true.
                if (item.getDetails()!=null&&item.getDetails().size() > 0){
                    for (int i = 0; i < item.getDetails().size(); i++) {
                        if(!item.getDetails().get(i).isIs_used()){
                            is_use=true;
                        }
                    }
                }
                // A positive per-person limit equal to the user's taken count switches to use or
                // used; a limit of 0 skips this branch and falls through to the overall stock
                // check.
                if (item.getLimit_take_num() > 0 && item.getLimit_take_num() == item.getDetails_count()) {//单人单次已领完
                    if (is_use) {
                        tvBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_40rd_get_frame));
                        tvBtn.setTextColor(ContextCompat.getColor(mContext, R.color.buy_btn2));
                        tvBtn.setText("立即使用");
                        tvBtn.setTag(1);
                        tvBtn.setEnabled(true);
                    } else {
                        tvBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_40rd_gray_bg));
                        tvBtn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        tvBtn.setText("已使用");
                        tvBtn.setEnabled(false);
                    }

                } else { // 他人领取判断
                    // Total num equal to taked_num means everything has been claimed; a num of 0
                    // never counts as exhausted and keeps the claim button.
                    if (item.getNum() > 0 && item.getNum() == item.getTaked_num()) { // 已领完
                        tvBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_40rd_gray_bg));
                        tvBtn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        tvBtn.setText("已领完");
                        tvBtn.setEnabled(false);
                    } else {
                        tvBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_40rd_get_red_bg));
                        tvBtn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        tvBtn.setText("立即领取");
                        tvBtn.setTag(0);
                        tvBtn.setEnabled(true);
                    }
                }
            }
        }

        ConstraintLayout clItem= helper.getView(R.id.cl_item);
        // isChoose 1 expands the tips row and removes the bottom padding; any other value
        // collapses it and restores 12 px of bottom padding.
        if(item.getIsChoose()==1){ //是否点开
            helper.setImageResource(R.id.iv_choose, R.mipmap.ic_up);
            helper.getView(R.id.tv_get_tips).setVisibility(View.VISIBLE);
            clItem.setPadding(0,0,0,0);
        }else{
            helper.setImageResource(R.id.iv_choose, R.mipmap.ic_down);
            helper.getView(R.id.tv_get_tips).setVisibility(View.GONE);
            clItem.setPadding(0,0,0,12);
        }

        // 点击事件
        helper.addOnClickListener(R.id.tv_btn)
              .addOnClickListener(R.id.ll_tips);

    }

}
