/*
 * Wraps the cart endpoints: each method fills a new SignMap, converts it with noSign using the
 * caller's class name, and sends it with the user_id header read once in the constructor,
 * reporting results only through the callback.
 */
package com.ixdano.jyfz.model;

import android.content.Context;

import com.ixdano.jyfz.rxhttp.http.ContactUtil;
import com.ixdano.jyfz.rxhttp.http.NetWorkRequest;
import com.ixdano.jyfz.rxhttp.http.SignMap;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.rxhttp.utils.ShareUtil;

import java.util.List;

/**
 * 购物车
 */

public class ShopCarModel {
    private Context context;
    private String simpleName;
    private String header;

    /**
     * 在本界面获取Model的时候初始化
     * @param context
     */
    public ShopCarModel(Context context) {
        this.context = context;
        simpleName= context.getClass().getCanonicalName();
        ShareUtil shareUtil=new ShareUtil(context);
        header=shareUtil.GetContent("user_id");
    }

    public void shop_car_list(IHttpCallBack iHttpCallBack){
        SignMap signMap =new SignMap();
        // The list is always requested with group set to 1; callers cannot change it.
        signMap.put("group","1");
        NetWorkRequest.requestGET(context, ContactUtil.shop_car_list,signMap.noSign(simpleName),header ,iHttpCallBack);
    }

    public void shop_car_updata(String id,String num,IHttpCallBack iHttpCallBack){
        SignMap signMap =new SignMap();
        signMap.put("id",id);
        signMap.put("num",num);
        NetWorkRequest.requestPOST(context, ContactUtil.shop_car_updata,signMap.noSign(simpleName),header ,iHttpCallBack);
    }

    public void shop_car_delete(String cart_ids,IHttpCallBack iHttpCallBack){
        SignMap signMap =new SignMap();
        // The argument named cart_ids is sent under the key id.
        signMap.put("id",cart_ids);
        NetWorkRequest.requestPOST(context, ContactUtil.shop_car_delete,signMap.noSign(simpleName),header, iHttpCallBack);
    }

    public void shop_car_submit(List<String> cart_ids,IHttpCallBack iHttpCallBack){
        SignMap signMap =new SignMap();
        if (cart_ids!=null&&cart_ids.size()>0){
            for (int i=0;i<cart_ids.size();i++){
                // Each entry gets an indexed key, so ["5","9"] becomes cart_ids[0]=5 and
                // cart_ids[1]=9; a null or empty list adds no cart keys and the request is still
                // sent.
                signMap.put("cart_ids"+"["+i+"]",cart_ids.get(i));
            }
        }
        NetWorkRequest.requestPOST(context, ContactUtil.shop_car_submit,signMap.noSign(simpleName),header ,iHttpCallBack);
    }
}
