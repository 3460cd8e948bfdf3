/*
 * Holds one public IHttpCallBack reference that callers read directly or through the getter and
 * setter; it stays null until something is set.
 */
package com.ixdano.jyfz.rxhttp.httpcallback;

/**
 * 这个是对于 HttpCallBack的封装
 *
 */
public class MyHttpCallBack {

    public IHttpCallBack iHttpCallBack;

    public IHttpCallBack getiHttpCallBack() {
        return iHttpCallBack;
    }

    public void setiHttpCallBack(IHttpCallBack iHttpCallBack) {
        this.iHttpCallBack = iHttpCallBack;
    }

}
