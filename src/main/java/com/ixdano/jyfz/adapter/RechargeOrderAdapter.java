/*
 * Renders recharge orders: order number, a status label and its colour, and an action button whose
 * look and tag depend on order_status. Each row also shows a details block (creation time,
 * recharge type, payment method) and the amount. The tag stored on tv_btn (0, 1, 2 or 3) is the
 * per-row signal of what that button should do. Taps on tv_btn, tv_btn0 and the whole row go to
 * whatever item-child click listener is attached to the adapter.
 */
package com.ixdano.jyfz.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.bean.RechargeOrderBean;
import com.ixdano.jyfz.utils.MathUtil;

import java.util.List;

/**
 * 充值订单
 */
public class RechargeOrderAdapter extends BaseQuickAdapter<RechargeOrderBean.DataBean, BaseViewHolder> {

    public RechargeOrderAdapter(List<RechargeOrderBean.DataBean> data) {
        super(R.layout.item_recharge_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeOrderBean.DataBean item) {
        helper.setText(R.id.tv_sn,mContext.getString(R.string.order_sn) + item.getOrder_sn());
        TextView tv_type = helper.getView(R.id.tv_type);
        TextView tv_btn = helper.getView(R.id.tv_btn);
         TextView tv_btn0 = helper.getView(R.id.tv_btn0);
        // order_status is compared by calling equals on it, so it must be non-null. "pending",
        // "canceled" and "payed" all draw the same red pay-now button with tag 0 and hide tv_btn0;
        // only the label text differs.
        if (item.getOrder_status().equals("pending")){//待支付
            tv_btn.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_type,mContext.getString(R.string.pending));
            tv_type.setTextColor(ContextCompat.getColor(mContext,R.color.price_red));
            helper.getView(R.id.tv_btn).setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_5rd_red_bg));
            tv_btn.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            tv_btn.setText(mContext.getString(R.string.pay_now));
            helper.getView(R.id.tv_btn0).setVisibility(View.GONE);
            tv_btn.setTag(0);
        }else if (item.getOrder_status().equals("canceled")){//订单已取消
            tv_btn.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_type,mContext.getString(R.string.canceled));
            tv_type.setTextColor(ContextCompat.getColor(mContext,R.color.price_red));
            helper.getView(R.id.tv_btn).setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_5rd_red_bg));
            tv_btn.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            tv_btn.setText(mContext.getString(R.string.pay_now));
            helper.getView(R.id.tv_btn0).setVisibility(View.GONE);
            tv_btn.setTag(0);
        }else if (item.getOrder_status().equals("payed")){//支付成功
            tv_btn.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_type,mContext.getString(R.string.payed));
            tv_type.setTextColor(ContextCompat.getColor(mContext,R.color.price_red));
            helper.getView(R.id.tv_btn).setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_5rd_red_bg));
            tv_btn.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            tv_btn.setText(mContext.getString(R.string.pay_now));
            helper.getView(R.id.tv_btn0).setVisibility(View.GONE);
            tv_btn.setTag(0);
        }else if (item.getOrder_status().equals("finished")){//已完成
            tv_btn.setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_btn0).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_type,mContext.getString(R.string.finished));
            tv_type.setTextColor(ContextCompat.getColor(mContext,R.color.main_color));
            helper.getView(R.id.tv_btn).setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_5rd_red_frame));
            tv_btn.setTextColor(ContextCompat.getColor(mContext,R.color.price_red));
            tv_btn.setText(mContext.getString(R.string.recharge_again));
            tv_btn.setTag(1);
        }else if (item.getOrder_status().equals("paid_pending")){//待上传充值凭证
            tv_btn.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_type,mContext.getString(R.string.paid_pending));
            tv_type.setTextColor(ContextCompat.getColor(mContext,R.color.price_red));
            helper.getView(R.id.tv_btn).setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_5rd_bg_gray_frame));
            tv_btn.setTextColor(ContextCompat.getColor(mContext,R.color.main_tab_gray));
            tv_btn.setText(mContext.getString(R.string.pay_now));
            if (item.getExtendsX() != null){
                tv_btn.setText(mContext.getString(R.string.recharge_change));
                tv_btn.setTag(2);
            }else {
                tv_btn.setText(mContext.getString(R.string.recharge_upload));
                tv_btn.setTag(3);
            }
            helper.getView(R.id.tv_btn0).setVisibility(View.GONE);
        }

        // "money" maps to balance; any other recharge_type maps to points. The value must be
        // non-null.
        String recharge_type = "充值类型：";
        if (item.getRecharge_type().equals("money")){
            recharge_type = "充值类型：" + "余额";
        }else {
            recharge_type = "充值类型：" + "积分";
        }

        // A null payment code leaves the label bare. "wechat" and "alipay" map to their names, and
        // every other code is shown as offline payment.
        String payment_code = "支付方式：";
        if (item.getPayment_code() != null){
            if (item.getPayment_code().equals("wechat")){
                payment_code = "支付方式：" + "微信支付";
            }else if (item.getPayment_code().equals("alipay")){
                payment_code = "支付方式：" + "支付宝支付";
            }else {
                payment_code = "支付方式：" + "线下支付";
            }
        }

        // Creation time, recharge type and payment method are joined with newlines into a single
        // text block.
        helper.setText(R.id.tv_content,"充值时间：" + item.getCreated_at() + "\n" + recharge_type + "\n" + payment_code);

        // The amount goes to MathUtil.div3 with "100" and 2, and the leading "" turns the result
        // into text whatever its type.
        helper.setText(R.id.tv_money,"" + MathUtil.div3(item.getAmount(),"100",2));
        // Registers all three views so each tap is reported with the row position to the adapter's
        // child-click listener.
        helper.addOnClickListener(R.id.tv_btn).addOnClickListener(R.id.tv_btn0).addOnClickListener(R.id.cl_item);
    }
}
