package com.ixdano.jyfz.bean;

import java.util.Map;

/**
 * Result of Alipay's PayTask.payV2, read from the map it returns (keys "resultStatus" and
 * "result"). A null map leaves both values null.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
