/*
 * Builds the category-list request. It puts parent_id and son into a SignMap, converts the map
 * with noSign keyed by the caller's canonical class name, and sends a GET to
 * ContactUtil.class_list. The "user_id" value, read from ShareUtil at construction, goes as the
 * header, and the result goes to the callback.
 */
package com.ixdano.jyfz.model;

import android.content.Context;

import com.ixdano.jyfz.rxhttp.http.ContactUtil;
import com.ixdano.jyfz.rxhttp.http.NetWorkRequest;
import com.ixdano.jyfz.rxhttp.http.SignMap;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.rxhttp.utils.ShareUtil;

public class ClassModel {
    private Context context;
    private String simpleName;
    private String header;

    public ClassModel(Context context) {
        this.context = context;
        // The canonical class name of the context, passed to noSign on every request.
        this.simpleName = context.getClass().getCanonicalName();
        ShareUtil shareUtil = new ShareUtil(context);
        // Read once, when the object is built; a later change to the stored value is not seen by
        // this instance.
        this.header = shareUtil.GetContent("user_id");
    }

    /**
     * 一级分类
     *
     * @param parent_id 上级id
     * @param son       是否获取下级
     */
    public void class_list(String parent_id, String son, IHttpCallBack povider) {
        SignMap sign = new SignMap();
        sign.put("parent_id", parent_id);
        sign.put("son", son);
        NetWorkRequest.requestGET(context, ContactUtil.class_list, sign.noSign(simpleName), header, povider);
    }
}
