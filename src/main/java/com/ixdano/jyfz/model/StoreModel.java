/*
 * Wraps the store listing, details, favorites, joining, sale-control, sharing and coupon
 * endpoints. Every method builds a new SignMap, runs noSign with the caller's class name, and
 * sends it with the user_id header captured in the constructor, so results come back only through
 * the callback.
 */
package com.ixdano.jyfz.model;

import android.content.Context;

import com.ixdano.jyfz.rxhttp.http.ContactUtil;
import com.ixdano.jyfz.rxhttp.http.NetWorkRequest;
import com.ixdano.jyfz.rxhttp.http.SignMap;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.rxhttp.utils.ShareUtil;

public class StoreModel {
    private Context context;
    private String simpleName;
    private String header;

    public StoreModel(Context context) {
        this.context = context;
        simpleName= context.getClass().getCanonicalName();
        ShareUtil shareUtil=new ShareUtil(context);
        // Read once; a later change to the stored user_id is not seen by this instance.
        header=shareUtil.GetContent("user_id");
    }
    //商家列表
    public void store( String area_id,String store_name,String page,IHttpCallBack iHttpCallBack){
        SignMap signMap =new SignMap();
        // with_goods and with_num are fixed at 1 and 10 for every list request; only area, name
        // and page come from the caller.
        signMap.put("with_goods","1");
        signMap.put("with_num","10");
        signMap.put("area_id",area_id);
        signMap.put("store_name",store_name);
        signMap.put("page",page);
        NetWorkRequest.requestGET(context, ContactUtil.store_list,signMap.noSign(simpleName), header,iHttpCallBack);
    }

    //获取商家详情
    public void store_info(String store_id,IHttpCallBack iHttpCallBack){
        SignMap signMap =new SignMap();
        signMap.put("store_id",store_id);
        NetWorkRequest.requestGET(context, ContactUtil.store_info,signMap.noSign(simpleName), header,iHttpCallBack);
    }


    public void store_collect(String store_id,String favorite,IHttpCallBack iHttpCallBack){
        SignMap signMap =new SignMap();
        signMap.put("store_id",store_id);
        // Both store_id and the favorite flag go out through requestPOST as strings; the caller
        // chooses the value of favorite.
        signMap.put("favorite",favorite);
        NetWorkRequest.requestPOST(context, ContactUtil.store_collect,signMap.noSign(simpleName), header,iHttpCallBack);
    }

    public void join_store(String id,IHttpCallBack iHttpCallBack){
        SignMap signMap =new SignMap();
        // The parameter id is sent under the key store_id.
        signMap.put("store_id",id);
        NetWorkRequest.requestGET(context, ContactUtil.join_store,signMap.noSign(simpleName), header,iHttpCallBack);
    }

//    -申请管控
    public void apply_purchase(String id,IHttpCallBack iHttpCallBack){
        SignMap signMap =new SignMap();
        signMap.put("store_id",id);
        // Sends the same store_id parameter to the same join_store endpoint constant as
        // join_store, differing only in using requestPOST instead of requestGET.
        NetWorkRequest.requestPOST(context, ContactUtil.join_store,signMap.noSign(simpleName), header,iHttpCallBack);
    }


    public void sale_control(String store_id,String page,IHttpCallBack iHttpCallBack){
        SignMap signMap =new SignMap();
        signMap.put("store_id",store_id);
        signMap.put("page",page);
        NetWorkRequest.requestGET(context, ContactUtil.sale_control,signMap.noSign(simpleName), header,iHttpCallBack);
    }


    public void sale_control_apply(String id,IHttpCallBack iHttpCallBack){
        SignMap signMap =new SignMap();
        signMap.put("id",id);
        // Posts only id, with no store_id.
        NetWorkRequest.requestPOST(context, ContactUtil.sale_control_apply,signMap.noSign(simpleName), header,iHttpCallBack);
    }


    public void share(String type,String data,String extends_,IHttpCallBack iHttpCallBack){
        SignMap signMap =new SignMap();
        signMap.put("type",type);
        signMap.put("data",data);
        // The parameter is named extends_ because extends is a Java keyword; it still goes out
        // under the key extends.
        signMap.put("extends",extends_);
        NetWorkRequest.requestGET(context, ContactUtil.share,signMap.noSign(simpleName), header,iHttpCallBack);
    }
    public void store_coupon(String store_ids,String page,IHttpCallBack iHttpCallBack){
        SignMap signMap =new SignMap();
        // store_ids is one string sent as given, so any joining of several ids is left to the
        // caller.
        signMap.put("store_ids",store_ids);
        signMap.put("page",page);
        NetWorkRequest.requestGET(context, ContactUtil.store_coupon,signMap.noSign(simpleName), header,iHttpCallBack);
    }

}
