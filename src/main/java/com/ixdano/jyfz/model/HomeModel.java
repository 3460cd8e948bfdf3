/*
 * Wraps the store home, message centre and coupon list endpoints. Each method builds a SignMap,
 * converts it with noSign(simpleName) and sends it with the "user_id" value read at construction
 * as the header. The home, message and coupon_list calls are GET requests; message_read is a POST.
 * StoreHomeFragment builds a new instance for each load and calls home with the store id.
 */
package com.ixdano.jyfz.model;

import android.content.Context;

import com.ixdano.jyfz.rxhttp.http.ContactUtil;
import com.ixdano.jyfz.rxhttp.http.NetWorkRequest;
import com.ixdano.jyfz.rxhttp.http.SignMap;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.rxhttp.utils.ShareUtil;

public class HomeModel {
    private Context context;
    private String simpleName;
    private String header;

    public HomeModel(Context context) {
        this.context = context;
        this.simpleName = context.getClass().getCanonicalName();
        ShareUtil shareUtil = new ShareUtil(context);
        // Read once in the constructor and reused by every request from this instance.
        this.header = shareUtil.GetContent("user_id");
    }

    /**
     * 首页
     *
     * @param store_id   店铺id
     * @param special_id 专题id
     * @param povider
     */
    public void home(String store_id, String special_id, IHttpCallBack povider) {
        SignMap sign = new SignMap();
        sign.put("store_id", store_id);
        // special_id is put even when it is empty; StoreHomeFragment always passes "".
        sign.put("special_id", special_id);
        NetWorkRequest.requestGET(context, ContactUtil.home,
                sign.noSign(simpleName), header, povider);
    }

    /**
     * 消息中心
     */
    public void message(String page, IHttpCallBack povider) {
        SignMap sign = new SignMap();
        sign.put("page", page);
        NetWorkRequest.requestGET(context, ContactUtil.message,
                sign.noSign(simpleName), header, povider);
    }

    /**
     * 消息已读
     */
    public void message_read(String id, IHttpCallBack povider) {
        SignMap sign = new SignMap();
        sign.put("id", id);
        // Marking a message as read is the one POST request here, carrying only the message id.
        NetWorkRequest.requestPOST(context, ContactUtil.message_read,
                sign.noSign(simpleName), header, povider);
    }

    /**
     * 优惠券列表
     *
     * @param page
     * @param povider
     */
    public void coupon_list(String page, IHttpCallBack povider) {
        SignMap sign = new SignMap();
        sign.put("page", page);
        NetWorkRequest.requestGET(context, ContactUtil.coupon_list,
                sign.noSign(simpleName), header, povider);
    }
}
