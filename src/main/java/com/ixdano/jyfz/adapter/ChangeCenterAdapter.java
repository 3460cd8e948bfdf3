/*
 * Lists red packets the user can claim or use. The event type picks one of two source labels, and
 * the packet's price is shown through MathUtil.div3 with "100" and scale 2. is_get chooses between
 * a filled claim button and an outlined use button. Taps on tv_get reach the owner's item child
 * click listener.
 */
package com.ixdano.jyfz.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.bean.ChangeCenterBean;
import com.ixdano.jyfz.utils.MathUtil;

import java.util.List;

public class ChangeCenterAdapter extends BaseQuickAdapter<ChangeCenterBean.DataBean, BaseViewHolder> {
    public ChangeCenterAdapter(List<ChangeCenterBean.DataBean> data) {
        super(R.layout.item_red_packets, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ChangeCenterBean.DataBean item) {
        // Only the exact value "register" gives the first label; any other event type gets the
        // order label.
        if(item.getEvent_type().equals("register")){
            helper.setText(R.id.tv_get_style, "首次注册赠送");
        }else{
            helper.setText(R.id.tv_get_style, "下单成功赠送");
        }
        helper.setText(R.id.tv_desc, item.getRedpacket().getLabel());
        helper.setText(R.id.tv_money, MathUtil.div3(""+item.getRedpacket().getPrice(), "100",2));
        TextView tvGet=  helper.getView(R.id.tv_get);
        // A value of 0 gets the claim style and any other value gets the use style; both branches
        // set background, color and text because rows are recycled.
        if(item.getIs_get()==0){
            tvGet.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_40rd_get_red_bg));
            tvGet.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tvGet.setText("立即领取");
        }else{
            tvGet.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_40rd_get_frame));
            tvGet.setTextColor(ContextCompat.getColor(mContext, R.color.buy_btn2));
            tvGet.setText("立即使用");
        }
        helper.setText(R.id.tv_get_tips,  "请于"+ item.getExpired_at()+"时间前领取");
        helper.addOnClickListener(R.id.tv_get);
    }
}
