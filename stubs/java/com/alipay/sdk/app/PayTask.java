/*
 * Stand-in for Alipay's PayTask (com.alipay.sdk:alipaysdk-android), a billing service. The served
 * SDK reaches Alipay's servers from payV2, which no run here may do, so this one answers every
 * payment as not paid: resultStatus 6001, the user left the payment. Only the calls the app makes.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Never pays: there is no Alipay here. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "支付未完成");
        return result;
    }
}
