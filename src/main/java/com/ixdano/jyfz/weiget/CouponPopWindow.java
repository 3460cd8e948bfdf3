/*
 * A popup listing coupons the user can claim, sized to 3/5 of the screen height. Each row's button
 * state comes from the coupon's dates and counts. Tapping an active button calls
 * GoodsModel.get_coupon behind a loading dialog. On a successful response the row's claimed count
 * goes up by one and the list rebinds, which may switch the button to its claimed state. The list
 * passed to the constructor backs the adapter directly.
 */
package com.ixdano.jyfz.weiget;

import android.app.Dialog;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.base.BaseApplication;
import com.ixdano.jyfz.bean.CouponBean;
import com.ixdano.jyfz.bean.MsgBean;
import com.ixdano.jyfz.model.GoodsModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.utils.DialogUtil;
import com.ixdano.jyfz.utils.MathUtil;
import com.ixdano.jyfz.utils.MyTime;
import com.ixdano.jyfz.utils.ToastUtil;
import com.ixdano.jyfz.weiget.decoration.NormalLLRVDecoration;

import java.util.List;

/**
 * 优惠券领取
 */
public class CouponPopWindow extends PopupWindow{
    RecyclerView recyclerView;
    private View view;
    public CouponPopWindow(Context context, List<CouponBean> datas) {
        view = View.inflate (context, R.layout.pop_coupon_view, null);
        this.setContentView(view);
        //设置宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置高
        this.setHeight(BaseApplication.screenHeight*3/5);
        this.setOutsideTouchable (false);
        this.setOutsideTouchable (false);
        this.setFocusable (true);
        this.setAnimationStyle(R.style.mypopwindow_anim_style);
        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The decoration adds a small gray gap between coupon rows.
        recyclerView.addItemDecoration(new NormalLLRVDecoration(context,
                context.getResources().getDimensionPixelSize(R.dimen.spacing_small),R.color.Bg_gray));
        MyAdapter mAdapter = new MyAdapter(datas);
        recyclerView.setAdapter(mAdapter);
    }


    /**
     * Binds one CouponBean per row. It computes the button state, the discount text, whether the
     * coupon stacks and the validity range, then attaches the claim handler.
     */
    public class MyAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolder>{

        public MyAdapter(List<CouponBean> data) {
            super(R.layout.item_coupon, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final CouponBean item) {
            ConstraintLayout clBtn = helper.getView(R.id.cl_btn);
            // Both expiry checks convert the stored date string with MyTime.getStringToDate and
            // compare it as a long against MyTime.getTimeData. A null date counts as not expired.
            boolean isExpire = item.getUseend_at()!=null && MyTime.getStringToDate(item.getUseend_at()) <
                    Long.parseLong(MyTime.getTimeData());
            boolean endAt = item.getEnd_at()!=null && MyTime.getStringToDate(item.getEnd_at())
                    <Long.parseLong(MyTime.getTimeData());
            //按钮状态
            if(isExpire || endAt){
                clBtn.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_gray_right_5rd_bg));
                clBtn.setEnabled(false);
                helper.setText(R.id.tv_btn_text,"已过期");
            }else {
                // A total of 0 means no cap. With num 50 and taked_num 50 the coupon reads as
                // fully claimed.
                if(item.getNum()>0 && item.getNum() == item.getTaked_num()){
                    clBtn.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_gray_right_5rd_bg));
                    clBtn.setEnabled(false);
                    helper.setText(R.id.tv_btn_text,"已领完");
                }
                else if(item.getLimit_take_num()>0 && item.getLimit_take_num() == item.getDetails_count()){
                    clBtn.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_gray_right_5rd_bg));
                    clBtn.setEnabled(false);
                    helper.setText(R.id.tv_btn_text,"已领取");
                }else {
                    clBtn.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_right_5rd_bg));
                    helper.setText(R.id.tv_btn_text,"立即领取");
                    clBtn.setEnabled(true);
                }
            }

            // Type 0 is a fixed amount: discount_data goes to MathUtil.div3 with divisor 100 at
            // two places, and the currency sign is shown. Any other type is a discount rate:
            // divisor 10 at one place, with the hint shown in place of the currency sign.
            if(item.getDiscount_type() == 0){//金额
                helper.setText(R.id.tv_1,"减金额");
                helper.setText(R.id.tv_money,""+ MathUtil.div3("" + item.getDiscount_data(),"100",2));
                helper.getView(R.id.rmb).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_hint).setVisibility(View.GONE);
            }else{//折扣
                helper.setText(R.id.tv_1,"打折");
                helper.setText(R.id.tv_money,""+ MathUtil.div3("" + item.getDiscount_data(),"10",1));
                helper.getView(R.id.rmb).setVisibility(View.GONE);
                helper.getView(R.id.tv_hint).setVisibility(View.VISIBLE);
            }
            // Only 0 means the coupon cannot stack; any other value reads as stackable.
            if(item.getCan_overlay() ==0)
                helper.setText(R.id.tv_2,"不可叠加券");
            else
                helper.setText(R.id.tv_2,"可叠加券");
            helper.setText(R.id.tv_desc,item.getLabel());
            // Only the start date is checked for null; when present, both start and end are
            // formatted through MyTime.
            if(item.getUsestart_at() != null)
                helper.setText(R.id.tv_time,"有效期："+ MyTime.totime(""+MyTime.getStringToDate(item.getUsestart_at()))+"至"+
                        MyTime.totime(""+MyTime.getStringToDate(item.getUseend_at())));
            else
                helper.setText(R.id.tv_time,"有效期：无限期");
 

            // The count is captured at bind time, so the success handler sets it to that value
            // plus one.
            final int num =   item.getDetails_count();
            //点击
            helper.getView(R.id.cl_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoodsModel model = new GoodsModel(mContext);
                    // The loading dialog is dismissed in every callback, so it does not stay on
                    // screen after any response.
                    final Dialog dialog = DialogUtil.loadingDialog(mContext);
                    dialog.show();
                    model.get_coupon(item.getId()+"", new IHttpCallBack() {
                        @Override
                        public void onSuccess(String result) {
                            dialog.dismiss();
                            MsgBean bean = new Gson().fromJson(result,MsgBean.class);
                            // Only a parsed response with a true status counts the claim and shows
                            // the success toast. A false status just closes the dialog.
                            if (bean != null && bean.isStatus()) {
                                item.setDetails_count(num +1);
                                notifyDataSetChanged();
                                ToastUtil.showToast(mContext,"领取成功！");
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            dialog.dismiss();
                            ToastUtil.showToast(mContext,"领取失败！");
                        }
                    });

                }
            });
        }
    }
}
