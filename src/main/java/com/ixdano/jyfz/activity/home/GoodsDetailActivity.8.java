package com.ixdano.jyfz.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.MsgBean;
import com.ixdano.jyfz.bean.SeckillCheckOutOrderBean;
import com.ixdano.jyfz.bean.SubmitBean;
import com.ixdano.jyfz.model.GoodsModel;
import com.ixdano.jyfz.model.OrderModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.utils.DialogUtil;
import com.ixdano.jyfz.weiget.AutoRecycleView;
import com.ixdano.jyfz.weiget.LoadingDialog;

/**
 * 商品 详情activity
 */
public class GoodsDetailActivity extends BaseActivity  {
    LoadingDialog loadingDialog;

    /**
     * Set to false by the first failed submit so automatic retries do not reopen the loading
     * dialog.
     */
    boolean isFirst=true;

    AutoRecycleView recyclerViewGroup;
    private OrderModel orderModel;
    private GoodsModel goodsModel;

    /**
     * Any broadcast delivered to this receiver reloads the page data. It must be registered before
     * onDestroy runs, because unregistering a receiver that was never registered throws
     * IllegalArgumentException.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadData();
        }
    };


    /**
     * 拼团订单确认
     * @param seckill_id 活动id
     */
    private void groupbuy_check_out_order(String seckill_id,String num,String spec_id){
        orderModel.groupbuy_check_out_order(seckill_id, num, spec_id,new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                // Gson returns null for an empty body, so a blank response is dropped silently
                // here.
                SeckillCheckOutOrderBean bean=new Gson().fromJson(result,SeckillCheckOutOrderBean.class);
                if(bean!=null){

                    switch (bean.getCode()){
                        case 0:
                            // Check-out must come first. Code 0 returns the random_token that the
                            // submit step requires.
                            groupbuy_getorder(seckill_id,bean.getData().getRandom_token());
                            break;
                        // 40509 means this user already joined the group buy but never submitted
                        // the order. The response data still carries that order's id and
                        // random_token.
                        case 40509://还有拼团订单未提交：
                            DialogUtil.getInstance().ShowDeleteDialogCancel(activity, "温馨提示", "您已经参与过拼团，但订单还未提交，请提交或者取消订单。", new DialogUtil.OnClickDialogListener() {
                                @Override
                                public void onClick() {
                                    // Confirming resumes the pending order by submitting it with
                                    // the token from this response instead of starting a new
                                    // check-out.
                                    groupbuy_getorder(seckill_id,bean.getData().getRandom_token());
                                }

                                @Override
                                public void onCancel() {
                                    // Cancelling closes the pending order by id and token. The
                                    // close result is ignored, so nothing on screen changes
                                    // afterwards.
                                    orderModel.groupbuy_close_order(bean.getData().getOrder_id(), bean.getData().getRandom_token(), new IHttpCallBack() {
                                        @Override
                                        public void onFailure(Throwable t) {

                                        }

                                        @Override
                                        public void onSuccess(String result) {

                                        }

                                        @Override
                                        public void onError(String result) {

                                        }
                                    });
                                }
                            });
                            break;
                        default:
                            showToast(activity,bean.getMessage());
                            break;
                    }
                }

            }
            // Group-buy check-out can also report 40509 through the error path. The error body is
            // parsed as the same bean and handled exactly as in onSuccess, so the pending-order
            // prompt appears whichever path the server uses.
            @Override
            public void onError(String result) {
                //拼团活动部分特殊处理
                SeckillCheckOutOrderBean bean=new Gson().fromJson(result,SeckillCheckOutOrderBean.class);
                if(bean!=null){

                    switch (bean.getCode()){
                        case 40509://还有拼团订单未提交：
                            DialogUtil.getInstance().ShowDeleteDialogCancel(activity, "温馨提示", "您已经参与过拼团，但订单还未提交，请提交或者取消订单。", new DialogUtil.OnClickDialogListener() {
                                @Override
                                public void onClick() {
                                    groupbuy_getorder(seckill_id,bean.getData().getRandom_token());
                                }

                                @Override
                                public void onCancel() {
                                    orderModel.groupbuy_close_order(bean.getData().getOrder_id(), bean.getData().getRandom_token(),new IHttpCallBack() {
                                        @Override
                                        public void onFailure(Throwable t) {

                                        }

                                        @Override
                                        public void onSuccess(String result) {

                                        }

                                        @Override
                                        public void onError(String result) {

                                        }
                                    });
                                }
                            });
                            break;
                        default:
                            showToast(activity,bean.getMessage());
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * 秒杀订单确认
     */
    private void seckill_check_out_order(String seckill_id, String item_id){
        orderModel.seckill_check_out_order(seckill_id,item_id,new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                SeckillCheckOutOrderBean bean=new Gson().fromJson(result,SeckillCheckOutOrderBean.class);
                if(bean!=null){
                    switch (bean.getCode()){
                        case 0:
                            // Only code 0 moves on to submission. Any other code just shows the
                            // server's message, and transport errors are dropped.
                            seckill_getorder(seckill_id,bean.getData().getRandom_token());
                            break;
                        default:
                            showToast(activity,bean.getMessage());
                            break;
                    }
                }

            }

            @Override
            public void onError(String result) {

            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * 拼团订单提交
     */
    private void groupbuy_getorder(String seckill_id,String random_token){
        // The dialog is shown only on the first attempt. Retries from onError reuse the dialog
        // already on screen.
        if(isFirst){
            loadingDialog.setText("正在下单，请稍后…");
            loadingDialog.show();
        }
        orderModel.groupbuy_getorder(seckill_id,random_token, new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                // Dismissed before parsing so the dialog closes even when the order is rejected or
                // the body is empty.
                loadingDialog.dismiss();
                SubmitBean bean=new Gson().fromJson(result,SubmitBean.class);
                if(bean!=null){
                    if(bean.isStatus()){
                        Intent intent=new Intent(activity,OrderConfirmActivity.class);
                        Bundle bundle=new Bundle();
                        // The submit result goes to the confirm screen as a Serializable under the
                        // key "bean". The reader must use the same key.
                        bundle.putSerializable("bean",bean);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else {
                        showToast(activity,bean.getMessage());
                    }
                }
            }

            @Override
            public void onError(String result) {
                // Retries with the same random_token as soon as the server reports an error, with
                // no delay or cap. isFirst turns false so the retry does not re-show the loading
                // dialog. The dialog opened by the first attempt stays up until an onSuccess
                // dismisses it.
                isFirst=false;
                groupbuy_getorder(seckill_id,random_token);
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });

    }

    /**
     * 秒杀订单提交
     */
    private void seckill_getorder(String goods_id,String random_token){
        if(isFirst){
            loadingDialog.setText("正在下单，请稍后…");
            loadingDialog.show();
        }
        orderModel.seckill_getorder(goods_id,random_token,new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                SubmitBean bean=new Gson().fromJson(result,SubmitBean.class);
                if(bean!=null){
                    if(bean.isStatus()){
                        Intent intent=new Intent(activity,OrderConfirmActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("bean",bean);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else {
                        showToast(activity,bean.getMessage());
                    }
                }
            }

            @Override
            public void onError(String result) {
                isFirst=false;
                seckill_getorder(goods_id,random_token);
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });




    }



    /**
     * 集卡订单确认
     */
    private void collective_check_out_order(String goods_id, String item_id){
        orderModel.collective_check_out_order( goods_id,item_id, new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                SeckillCheckOutOrderBean bean = new Gson().fromJson(result, SeckillCheckOutOrderBean.class);
                if (bean != null) {
                    switch (bean.getCode()) {
                        case 0:
                            // Same two-step flow as seckill: the token from collective check-out
                            // feeds collective_getorder.
                            collective_getorder(goods_id,bean.getData().getRandom_token());
                            break;
                        default:
                            showToast(activity, bean.getMessage());
                            break;
                    }
                }

            }

            @Override
            public void onError(String result) {

            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * 集卡订单提交
     */
    private void collective_getorder(String goods_id, String random_token){
        if(isFirst){
            loadingDialog.setText("正在下单，请稍后…");
            loadingDialog.show();
        }
        orderModel.collective_getorder(goods_id,random_token,new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                SubmitBean bean=new Gson().fromJson(result,SubmitBean.class);
                if(bean!=null){
                    if(bean.isStatus()){
                        Intent intent=new Intent(activity,OrderConfirmActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("bean",bean);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else {
                        showToast(activity,bean.getMessage());
                    }
                }
            }

            @Override
            public void onError(String result) {
                // Same immediate retry with the same token as the other submit methods.
                isFirst=false;
                collective_getorder(goods_id,random_token);
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });




    }

    /**
     * 购物车增加商品
     * @param goods_id 商品id
     * @param number 数量
     */
    private void add_shop_cart(String goods_id,String number){
        goodsModel.add_shop_cart(goods_id,number,new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                MsgBean bean=new Gson().fromJson(result,MsgBean.class);
                if(bean!=null){
                    // The server message is shown whether or not the item was added. The bean's
                    // status is not checked.
                    showToast(activity,bean.getMessage());
                }
            }

            @Override
            public void onError(String result) {

            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        // The list may never have been created, so stop it only if it exists.
        if(recyclerViewGroup!=null)
            recyclerViewGroup.stop();
    }

    @Override
    public int setLayout() {
        return R.layout.activity_goods_detail;
    }
}
