/*
 * Binds one coupon row: discount kind and value, stackability, label, validity period and a use
 * button. The button is disabled and grayed when the coupon's end time is earlier than the current
 * time from MyTime.
 */
package com.ixdano.jyfz.adapter;

import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.bean.MyCouponBean;
import com.ixdano.jyfz.utils.MathUtil;
import com.ixdano.jyfz.utils.MyTime;

import java.util.List;

public class MyCouponAdapter extends BaseQuickAdapter<MyCouponBean.DataBean, BaseViewHolder> {

    public MyCouponAdapter(List<MyCouponBean.DataBean> data) {
        super(R.layout.item_coupon, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final MyCouponBean.DataBean item) {
        // Type 0 shows "减金额" with discount_data passed to MathUtil.div3 with "100" and 2, plus the
        // currency sign. Any other type shows "打折", uses "10" and 1, and shows the hint.
        if (item.getCoupon().getDiscount_type() == 0) {//减金额
            holder.setText(R.id.tv_1, "减金额");
            holder.setText(R.id.tv_money, "" + MathUtil.div3("" + item.getCoupon().getDiscount_data(), "100", 2));
            holder.setText(R.id.rmb,R.string.rmb);
            holder.getView(R.id.tv_hint).setVisibility(View.GONE);
        } else {//打折
            holder.setText(R.id.tv_1, "打折");
            holder.setText(R.id.tv_money, "" + MathUtil.div3("" + item.getCoupon().getDiscount_data(), "10", 1));
            holder.setText(R.id.rmb,"");
            holder.getView(R.id.tv_hint).setVisibility(View.VISIBLE);
        }

        // can_overlay 0 gives "不可叠加券". Any other value gives "可叠加券".
        if (item.getCoupon().isCan_overlay() == 0) {
            holder.setText(R.id.tv_2, "不可叠加券");
        } else {
            holder.setText(R.id.tv_2, "可叠加券");
        }

        holder.setText(R.id.tv_desc, item.getCoupon().getLabel());

        // The period is built from the coupon's usestart_at and useend_at, both converted by
        // getStringToDate and then formatted by totime. A null start shows "有效期：无限期".
        if (item.getCoupon().getUsestart_at() != null) {
            holder.setText(R.id.tv_time, "有效期：" + MyTime.totime(MyTime.getStringToDate(item.getCoupon().getUsestart_at()) + "") + "至" + MyTime.totime(MyTime.getStringToDate(item.getCoupon().getUseend_at()) + ""));
        } else {
            holder.setText(R.id.tv_time, "有效期：无限期");
        }

        ConstraintLayout constraintLayout = holder.getView(R.id.cl_btn);
        // Expiry uses the outer item's useend_at, not the coupon's. A null value counts as not
        // expired, and getTimeData must return a numeric string for parseLong.
        if (item.getUseend_at()!=null && (MyTime.getStringToDate(item.getUseend_at()) )<(Long.parseLong(MyTime.getTimeData()))) {//过期
            constraintLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_gray_right_5rd_bg));
            constraintLayout.setEnabled(false);
            holder.setText(R.id.tv_btn_text, "已过期");
        } else {
            constraintLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_right_5rd_bg));
            constraintLayout.setEnabled(true);
            holder.setText(R.id.tv_btn_text, "立即使用");
        }

        // The host's item-child click listener receives taps on cl_btn. A disabled button takes no
        // clicks.
        holder.addOnClickListener(R.id.cl_btn);
    }
}
