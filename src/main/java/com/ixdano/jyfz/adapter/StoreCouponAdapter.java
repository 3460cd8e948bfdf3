/*
 * Binds store coupons into item_coupon rows and lets a logged-in user claim one from the row's
 * button. Each bind works out expiry from two end dates, then picks one button state in a fixed
 * order: expired, then sold out, then the per-user limit reached, then claimable. A click either
 * opens login or calls GoodsModel.get_coupon behind a loading dialog. On a success status it
 * raises the item's claimed count and rebinds every row, so the limit check runs again.
 */
package com.ixdano.jyfz.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.login.LoginActivity;
import com.ixdano.jyfz.bean.MsgBean;
import com.ixdano.jyfz.bean.StoreCouponBean;
import com.ixdano.jyfz.model.GoodsModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.utils.DialogUtil;
import com.ixdano.jyfz.utils.LoginUtil;
import com.ixdano.jyfz.utils.MathUtil;
import com.ixdano.jyfz.utils.MyTime;
import com.ixdano.jyfz.utils.ToastUtil;

import java.util.List;

public class StoreCouponAdapter extends BaseQuickAdapter<StoreCouponBean.DataBean, BaseViewHolder> {

    public StoreCouponAdapter(List<StoreCouponBean.DataBean> data) {
        super(R.layout.item_coupon, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreCouponBean.DataBean item) {
        ConstraintLayout cl_btn = helper.getView(R.id.cl_btn);
        // A null end date means no expiry on that side. Passing either date makes the coupon count
        // as expired.
        boolean is_out_useend_at = false;
        if (item.getUseend_at() != null) {
            // Long.parseLong throws NumberFormatException if MyTime.getTimeData returns
            // non-numeric text.
            if (MyTime.getStringToDate(item.getUseend_at()) < Long.parseLong(MyTime.getTimeData())) {
                is_out_useend_at = true;
            }
        }
        boolean is_out_end_at = false;
        if (item.getEnd_at() != null) {
            if (MyTime.getStringToDate(item.getEnd_at()) < Long.parseLong(MyTime.getTimeData())) {
                is_out_end_at = true;
            }
        }

        // Logged-out users always see an enabled claim button, whatever the expiry or stock. The
        // click sends them to login.
        if (!LoginUtil.isLogin(mContext)) {
            cl_btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_right_5rd_bg));
            helper.setText(R.id.tv_btn_text, "立即领取");
            cl_btn.setEnabled(true);
        } else {
            // Expiry is checked first. A coupon that is both expired and sold out shows the
            // expired label.
            if (is_out_useend_at || is_out_end_at) {
                cl_btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_gray_right_5rd_bg));
                cl_btn.setEnabled(false);
                helper.setText(R.id.tv_btn_text, "已过期");
            } else {
                //总数已被领完
                if (item.getNum() > 0 && item.getNum() == item.getTaked_num()) {
                    cl_btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_gray_right_5rd_bg));
                    cl_btn.setEnabled(false);
                    helper.setText(R.id.tv_btn_text, "已领完");
                } else {
                    //已达到每人限领数量
                    if (item.getLimit_take_num() > 0 && item.getLimit_take_num() == item.getDetails_count()) {
                        cl_btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_gray_right_5rd_bg));
                        cl_btn.setEnabled(false);
                        helper.setText(R.id.tv_btn_text, "已领取");
                    } else {
                        cl_btn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_right_5rd_bg));
                        helper.setText(R.id.tv_btn_text, "立即领取");
                        cl_btn.setEnabled(true);
                    }
                }
            }
        }

        // For type 0, discount_data goes through div3 with "100" and 2, and the currency sign is
        // shown. Other types use "10" and 1 and show tv_hint instead.
        if (item.getDiscount_type() == 0) {//减金额   0优惠金额，1优惠折扣
            helper.setText(R.id.tv_1, "减金额");
            helper.setText(R.id.tv_money, "" + MathUtil.div3(item.getDiscount_data() + "", "100", 2));
            helper.getView(R.id.rmb).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_hint).setVisibility(View.GONE);
        } else {
            helper.setText(R.id.tv_1, "打折");
            helper.setText(R.id.tv_money, "" + MathUtil.div3(item.getDiscount_data() + "", "10", 1));
            helper.getView(R.id.rmb).setVisibility(View.GONE);
            helper.getView(R.id.tv_hint).setVisibility(View.VISIBLE);
        }
        //0不可叠加券，1可叠加券
        if (item.getCan_overlay() == 0) {
            helper.setText(R.id.tv_2, "不可叠加券");
        } else {
            helper.setText(R.id.tv_2, "可叠加券");
        }
        helper.setText(R.id.tv_desc, item.getLabel());
        // When usestart_at is present, useend_at is parsed here too, and both are formatted
        // through MyTime.totime.
        if (item.getUsestart_at() != null) {
            helper.setText(R.id.tv_time, "有效期：" + MyTime.totime(MyTime.getStringToDate(item.getUsestart_at()) + "")
                    + "至" + MyTime.totime(MyTime.getStringToDate(item.getUseend_at()) + ""));
        } else {
            helper.setText(R.id.tv_time, "有效期：无限期");
        }
        // is_up is the claimed count at bind time. A success stores is_up + 1, and
        // notifyDataSetChanged rebinds all rows. For example, with a limit of 1 and count 0, one
        // success gives count 1 and the row switches to already claimed.
        int is_up = item.getDetails_count();
        helper.getView(R.id.cl_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users go to LoginActivity and no request is sent.
                if (!LoginUtil.isLogin(mContext)) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    GoodsModel goodsModel = new GoodsModel(mContext);
                    // Each of the three callbacks dismisses this dialog, so it closes however the
                    // request ends.
                    Dialog dialog = DialogUtil.loadingDialog(mContext);
                    dialog.show();
                    goodsModel.get_coupon(item.getId() + "", new IHttpCallBack() {
                        @Override
                        public void onSuccess(String result) {
                            dialog.dismiss();
                            // Only a non-null MsgBean with status true changes the item. A false
                            // status shows nothing.
                            MsgBean msgBean = new Gson().fromJson(result, MsgBean.class);
                            if (msgBean != null) {
                                if (msgBean.isStatus()) {
                                    item.setDetails_count(is_up + 1);
                                    notifyDataSetChanged();
                                    ToastUtil.showToast(mContext, "领取成功！");
                                }
                            }
                        }

                        @Override
                        public void onError(String result) {
                            // onError only closes the dialog. No message appears.
                            dialog.dismiss();

                        }

                        @Override
                        public void onFailure(Throwable e) {
                            dialog.dismiss();
                            ToastUtil.showToast(mContext, "领取失败！");
                        }
                    });
                }
            }
        });
    }
}
