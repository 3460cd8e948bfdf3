/*
 * Reports a request's outcome through one of three calls: returned data, an error string or a
 * thrown failure.
 */
package com.ixdano.jyfz.rxhttp.httpcallback;

public interface IHttpCallBack {
    void onSuccess(String datas);
    void onError(String error);
    void onFailure(Throwable error);
}
