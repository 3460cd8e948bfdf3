/*
 * Renders one coupon cell in a store's coupon grid and handles claiming it. A cell flagged as a
 * button shows only a link that opens the store's coupon page. Other cells show the amount, and a
 * status label picked from login state, expiry dates and claim counts. Tapping a normal cell sends
 * a claim request through GoodsModel while a loading dialog shows. On success it bumps the local
 * claimed count and rebinds every cell.
 */
package com.ixdano.jyfz.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.home.StoreActivity;
import com.ixdano.jyfz.activity.login.LoginActivity;
import com.ixdano.jyfz.bean.CouponListBean;
import com.ixdano.jyfz.bean.MsgBean;
import com.ixdano.jyfz.model.GoodsModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.utils.DialogUtil;
import com.ixdano.jyfz.utils.LoginUtil;
import com.ixdano.jyfz.utils.MathUtil;
import com.ixdano.jyfz.utils.MyTime;
import com.ixdano.jyfz.utils.ToastUtil;

import java.util.List;

public class CouponItemAdapter  extends BaseQuickAdapter<CouponListBean.DataBean.CouponBean, BaseViewHolder> {
    /**
     * Store id as a String, used only by the "more" link to open the right store.
     */
    private String store_id;
    public CouponItemAdapter( List<CouponListBean.DataBean.CouponBean> data,String store_id) {
        super(R.layout.item_coupon_list_item, data);
        this.store_id=store_id;
    }
    @Override
    protected void convert(final BaseViewHolder helper, final CouponListBean.DataBean.CouponBean item) {
        helper.setText(R.id.tv_content,item.getLabel());

        // The button entry hides the coupon body and shows only tv_btn. Normal coupons do the
        // reverse.
        if(item.isBtn()){
            helper.getView(R.id.cl_btn).setVisibility(View.GONE);
            helper.getView(R.id.tv_btn).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.cl_btn).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_btn).setVisibility(View.GONE);
        }

        boolean use = false, valid = false;
        // A negative difference means the usage end date lies before the current time value. A
        // null date leaves the flag false.
        if (item.getUseend_at() != null && (MyTime.getStringToDate(item.getUseend_at())-Long.parseLong(MyTime.getTimeData())<0)){
            use = true;
        }

        // The same check against the claim end date.
        if (item.getEnd_at() != null && (MyTime.getStringToDate(item.getEnd_at())-Long.parseLong(MyTime.getTimeData())<0)){
            valid = true;
        }

        // Logged-out users always see the claim label, whatever the expiry or stock, because
        // tapping sends them to login first.
        if(!LoginUtil.isLogin(mContext)){
            helper.setText(R.id.tv,"立即\n领取");
        }else {
            // Expiry is checked first, so an expired coupon reads as expired even if it is also
            // sold out or already claimed.
            if (use || valid) {
                helper.setText(R.id.tv,"已\n过\n期");
            } else {
                // Stock check, guarded by num > 0 so a num of 0 never counts as sold out. Example:
                // num 100 and taked_num 100 shows "已领完".
                if (item.getNum() > 0 && item.getNum() == item.getTaked_num()) {
                    helper.setText(R.id.tv,"已\n领\n完");
                } else if (item.getLimit_take_num() > 0 && item.getLimit_take_num() == item.getDetails_count()) {
                    helper.setText(R.id.tv,"已\n领\n取");
                } else {
                    helper.setText(R.id.tv,"立即\n领取");
                }
            }
        }

        // Type 0 shows an amount passed through div3 with "100" and 2, with the currency symbol.
        // Any other type uses "10" and 1, with tv_hint shown instead of the symbol.
        if (item.getDiscount_type() == 0) {
            helper.setText(R.id.tv_money,MathUtil.div3(item.getDiscount_data()+"","100",2)+"");
            helper.getView(R.id.rmb).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_hint).setVisibility(View.GONE);
        } else {
            helper.setText(R.id.tv_money,MathUtil.div3(item.getDiscount_data()+"","10",1)+"");
            helper.getView(R.id.rmb).setVisibility(View.GONE);
            helper.getView(R.id.tv_hint).setVisibility(View.VISIBLE);
        }

        helper.getView(R.id.tv_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, StoreActivity.class);
                intent.putExtra("data",store_id);
                intent.putExtra("page","3");
                mContext.startActivity(intent);
            }
        });

        // The claimed count is captured at bind time. After a successful claim it becomes num + 1,
        // and notifyDataSetChanged rebinds every cell, which recomputes the status labels.
        final int num=item.getDetails_count();
        helper.getView(R.id.cl_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!LoginUtil.isLogin(mContext)){
                    Intent intent=new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }else {
                    GoodsModel model=new GoodsModel(mContext);
                    // The loading dialog is dismissed in each of the three callbacks, so it closes
                    // however the request ends.
                    final Dialog dialog= DialogUtil.loadingDialog(mContext);
                    dialog.show();
                    model.get_coupon(item.getId()+"", new IHttpCallBack() {
                        @Override
                        public void onSuccess(String json) {
                            dialog.dismiss();
                            MsgBean bean=new Gson().fromJson(json, MsgBean.class);
                            // Only a parsed response with a true status updates the count and
                            // shows success. Any other response just closes the dialog.
                            if(bean!=null && bean.isStatus()){
                                item.setDetails_count(num+1);
                                notifyDataSetChanged();
                                ToastUtil.showToast(mContext,"领取成功！");
                            }
                        }
                        @Override
                        public void onError(String msg) {
                            // The error path closes the dialog without any message. Only onFailure
                            // shows the failure toast.
                            dialog.dismiss();
                        }
                        @Override
                        public void onFailure(Throwable e) {
                            dialog.dismiss();
                            ToastUtil.showToast(mContext,"领取失败！");
                        }
                    });
                }
            }
        });

    }
}
