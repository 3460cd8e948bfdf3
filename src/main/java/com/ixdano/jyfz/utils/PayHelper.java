/*
 * Runs an Alipay payment for a prepared order string and reports the outcome to an
 * ActionCallbackListener. AliPay calls the blocking PayTask.payV2 on a new thread and posts its
 * result map to handler. handler reads the status, calls onSuccess or onError, and closes the
 * activity on success. The listener should be set before the result arrives, because a null
 * listener is skipped.
 */
package com.ixdano.jyfz.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.ixdano.jyfz.bean.PayResult;
import com.ixdano.jyfz.myinterface.ActionCallbackListener;

import java.util.Map;

public class PayHelper {
    Activity context;
    private static final int SDK_PAY_FLAG = 1;
    ActionCallbackListener actionCallbackListener;
    public PayHelper( Activity context) {
        this.context = context;
    }

    public void setActionCallbackListener(ActionCallbackListener actionCallbackListener) {
        this.actionCallbackListener = actionCallbackListener;
    }

    /**
     * Returns at once; the result arrives later through handler, and returning this allows
     * chaining.
     */
    public PayHelper AliPay(final String orderinfo) {
        final String orderInfo = orderinfo;   // 订单信息

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(context);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
        return this;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so
     * constructing PayHelper on the main thread delivers results there.
     */
    private Handler handler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if(actionCallbackListener!=null){
                            actionCallbackListener.onSuccess("");
                        }
                        // Success alone closes the activity; a failed or cancelled payment leaves
                        // it open.
                        context.finish();

                    } else {
                        if(actionCallbackListener!=null){
                            actionCallbackListener.onError("");
                        }
                    }
                    break;
                }


                default:
                    break;
            }
        }
    };
}
