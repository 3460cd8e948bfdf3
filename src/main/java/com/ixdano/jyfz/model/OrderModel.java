/*
 * Wraps the order, checkout, payment and group-purchase endpoints as one-call methods. Each method
 * copies its string arguments into a new SignMap under fixed keys, converts it with noSign, and
 * passes it to a NetWorkRequest helper along with an endpoint constant, the stored header and the
 * caller's callback. No method returns data; results arrive only through the IHttpCallBack. The
 * constructor sets the context, caller class name and header, and every call shares them, so the
 * methods keep no per-request state and can be called in any order.
 */
package com.ixdano.jyfz.model;

import android.content.Context;

import com.ixdano.jyfz.rxhttp.http.ContactUtil;
import com.ixdano.jyfz.rxhttp.http.NetWorkRequest;
import com.ixdano.jyfz.rxhttp.http.SignMap;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.rxhttp.utils.ShareUtil;

public class OrderModel {
    /**
     * Passed unchanged to every NetWorkRequest call.
     */
    private Context context;
    /**
     * Canonical name of the context's class, handed to noSign on every request; Java yields null
     * here when the context is an instance of an anonymous or local class.
     */
    private String simpleName;
    /**
     * Value stored under user_id at construction time, sent as the header argument of every
     * request.
     */
    private String header;

    public OrderModel(Context context) {
        this.context = context;
        simpleName= context.getClass().getCanonicalName();
        ShareUtil shareUtil=new ShareUtil(context);
        // Read only here, so later changes to the stored user_id do not reach this instance; a
        // model built before that value is saved keeps the old one until it is recreated.
        header=shareUtil.GetContent("user_id");
    }

    //我的下单页面
    public void submit(String order_sn,String order_status,String keyword,String goods_keyword,String start_time,String end_time,String page,IHttpCallBack iHttpCallBack){
        // A new map per call keeps one request's parameters out of the next; all seven filters and
        // the page go through requestGET as given, with no defaults filled in.
        SignMap signMap =new SignMap();
        signMap.put("order_sn",order_sn);
        signMap.put("order_status",order_status);
        signMap.put("keyword",keyword);
        signMap.put("goods_keyword",goods_keyword);
        signMap.put("start_time",start_time);
        signMap.put("end_time",end_time);
        signMap.put("page",page);
        NetWorkRequest.requestGET(context, ContactUtil.submit,signMap.noSign(simpleName), header,iHttpCallBack);
    }

    //更改地址
    public void change_address(String order_id,String address_id,IHttpCallBack iHttpCallBack){
        SignMap signMap =new SignMap();
        signMap.put("order_id",order_id);
        signMap.put("address_id",address_id);
        // Sent with requestPOST, unlike the order list queries, which use requestGET.
        NetWorkRequest.requestPOST(context, ContactUtil.change_address,signMap.noSign(simpleName), header,iHttpCallBack);
    }

    /**
     * 提交订单
     * @param order_id string
     * @param address_id string
     * @param body 请求体
     * @param iHttpCallBack IHttpCallBack
     */
    public void confirm_order(String order_id,String address_id,String body,IHttpCallBack iHttpCallBack){
        SignMap signMap =new SignMap();
        signMap.put("order_id",order_id);
        signMap.put("address_id",address_id);
        // Unlike every other method here, postMapBody sends the caller's body string alongside the
        // map; order_id and address_id still travel in the map, not in the body.
        NetWorkRequest.postMapBody(context, ContactUtil.confirm_order,signMap.noSign(simpleName),body ,header,iHttpCallBack);
    }


    /**
     * Builds the same seven keys as submit, in the same order, but targets the my_order endpoint.
     */
    public void my_order(String order_sn,String order_status,String keyword,String goods_keyword,String start_time,String end_time,String page,IHttpCallBack iHttpCallBack){
        SignMap signMap =new SignMap();
        signMap.put("order_sn",order_sn);
        signMap.put("order_status",order_status);
        signMap.put("keyword",keyword);
        signMap.put("goods_keyword",goods_keyword);
        signMap.put("start_time",start_time);
        signMap.put("end_time",end_time);
        signMap.put("page",page);
        NetWorkRequest.requestGET(context, ContactUtil.my_order,signMap.noSign(simpleName), header,iHttpCallBack);
    }





    //取消订单
    public void cancel_order(String order_id,IHttpCallBack iHttpCallBack){
        SignMap signMap =new SignMap();
        signMap.put("order_id",order_id);
        // Posts only order_id; cancel_rollback sends the same single parameter to a different
        // endpoint.
        NetWorkRequest.requestPOST(context, ContactUtil.cancel_order,signMap.noSign(simpleName), header,iHttpCallBack);
    }

    //确定收货
    public void confirm_receive(String order_id,IHttpCallBack iHttpCallBack){
        SignMap signMap =new SignMap();
        signMap.put("order_id",order_id);
        NetWorkRequest.requestPOST(context, ContactUtil.confirm_receive,signMap.noSign(simpleName), header,iHttpCallBack);
    }
    //订单详情
    public void order_detail(String order_id,IHttpCallBack iHttpCallBack){
        SignMap signMap =new SignMap();
        signMap.put("order_id",order_id);
        NetWorkRequest.requestGET(context, ContactUtil.order_detail,signMap.noSign(simpleName), header,iHttpCallBack);
    }

    //查询物流
    public void query_express(String order_id,String shipping_id,IHttpCallBack iHttpCallBack){
        SignMap signMap =new SignMap();
        signMap.put("order_id",order_id);
        signMap.put("shipping_id",shipping_id);
        // Uses requestPOST rather than requestGET even though it fetches shipping details;
        // switching the helper would change the HTTP method the server receives.
        NetWorkRequest.requestPOST(context, ContactUtil.query_express,signMap.noSign(simpleName), header,iHttpCallBack);
    }

    //打开支付页面
    public void pre_pay(String order_id,IHttpCallBack iHttpCallBack){
        SignMap signMap =new SignMap();
        signMap.put("order_id",order_id);
        NetWorkRequest.requestPOST(context, ContactUtil.pre_pay,signMap.noSign(simpleName), header,iHttpCallBack);
    }


    //支付
    public void make_order_pay(String order_id,String payment,String gateway,String use_amount,String use_store_tallypay,String pay_password,String from,String redpacket_code,IHttpCallBack iHttpCallBack){
        // All eight values, pay_password and redpacket_code included, go into the map exactly as
        // given, with no checks or defaults; a null argument is passed to SignMap.put unchanged.
        SignMap signMap =new SignMap();
        signMap.put("order_id",order_id);
        signMap.put("payment",payment);
        signMap.put("gateway",gateway);
        signMap.put("use_amount",use_amount);
        signMap.put("use_store_tallypay",use_store_tallypay);
        signMap.put("pay_password",pay_password);
        signMap.put("from",from);
        signMap.put("redpacket_code",redpacket_code);
        NetWorkRequest.requestPOST(context, ContactUtil.make_order_pay,signMap.noSign(simpleName), header,iHttpCallBack);
    }


    //查询
    public void query(String pay_sn,String with_stores,String with_groupbuy_share,IHttpCallBack iHttpCallBack){
        // Looks up by pay_sn rather than order_id; with_stores and with_groupbuy_share are passed
        // through as strings.
        SignMap signMap =new SignMap();
        signMap.put("pay_sn",pay_sn);
        signMap.put("with_stores",with_stores);
        signMap.put("with_groupbuy_share",with_groupbuy_share);
        NetWorkRequest.requestGET(context, ContactUtil.query,signMap.noSign(simpleName), header,iHttpCallBack);
    }

    //秒杀结算
    public void seckill_check_out_order(String id,String num,IHttpCallBack iHttpCallBack){
        SignMap signMap =new SignMap();
        signMap.put("id",id);
        signMap.put("num",num);
        NetWorkRequest.requestPOST(context, ContactUtil.seckill_check_out_order,signMap.noSign(simpleName), header,iHttpCallBack);
    }

    //秒杀提交
    public void seckill_getorder(String id,String random_token,IHttpCallBack iHttpCallBack){
        SignMap signMap =new SignMap();
        signMap.put("id",id);
        signMap.put("random_token",random_token);
        // This method, groupbuy_getorder and collective_getorder all send through
        // requestSeckillPOST rather than requestPOST, each pairing an item id with a random_token.
        NetWorkRequest.requestSeckillPOST(context, ContactUtil.seckill_getorder,signMap.noSign(simpleName), header,iHttpCallBack);
    }


    //团购结算
    public void groupbuy_check_out_order(String id,String code_id,String num,IHttpCallBack iHttpCallBack){
        SignMap signMap =new SignMap();
        signMap.put("id",id);
        signMap.put("code_id",code_id);
        // Takes code_id in addition to the id and num that the seckill and collective checkout
        // methods send.
        signMap.put("num",num);
        NetWorkRequest.requestPOST(context, ContactUtil.groupbuy_check_out_order,signMap.noSign(simpleName), header,iHttpCallBack);
    }

    //团购二次支付
    public void groupbuy_close_order(String order_id,String random_token,IHttpCallBack iHttpCallBack){
        SignMap signMap =new SignMap();
        signMap.put("order_id",order_id);
        signMap.put("random_token",random_token);
        // Keyed by order_id with a random_token, but sent through plain requestPOST, not
        // requestSeckillPOST like the getorder calls.
        NetWorkRequest.requestPOST(context, ContactUtil.groupbuy_close_order,signMap.noSign(simpleName), header,iHttpCallBack);
    }
    //团购提交
    public void groupbuy_getorder(String id,String random_token,IHttpCallBack iHttpCallBack){
        SignMap signMap =new SignMap();
        signMap.put("id",id);
        signMap.put("random_token",random_token);
        NetWorkRequest.requestSeckillPOST(context, ContactUtil.groupbuy_getorder,signMap.noSign(simpleName), header,iHttpCallBack);
    }

    //获取优惠
    public void shop_check_out_order_discounts(String order_id,String address_id,IHttpCallBack iHttpCallBack){
        SignMap signMap =new SignMap();
        signMap.put("order_id",order_id);
        signMap.put("address_id",address_id);
        NetWorkRequest.requestPOST(context, ContactUtil.shop_check_out_order_discounts,signMap.noSign(simpleName), header,iHttpCallBack);
    }

    //集采 结算
    public void collective_check_out_order(String id, String num,IHttpCallBack iHttpCallBack){
        SignMap signMap =new SignMap();
        signMap.put("id",id);
        signMap.put("num",num);
        // Same id and num parameters as seckill_check_out_order, sent to a different endpoint.
        NetWorkRequest.requestPOST(context, ContactUtil.collective_check_out_order,signMap.noSign(simpleName), header,iHttpCallBack);
    }


    //集采提交
    public void collective_getorder(String id, String random_token,IHttpCallBack iHttpCallBack){
        SignMap signMap =new SignMap();
        signMap.put("id",id);
        signMap.put("random_token",random_token);
        NetWorkRequest.requestSeckillPOST(context, ContactUtil.collective_getorder,signMap.noSign(simpleName), header,iHttpCallBack);
    }
    //查询
    public void help_query(String behalf_code,IHttpCallBack iHttpCallBack){
        SignMap signMap =new SignMap();
        signMap.put("behalf_code",behalf_code);
        // Keyed only by behalf_code, with no order id.
        NetWorkRequest.requestGET(context, ContactUtil.help_query,signMap.noSign(simpleName), header,iHttpCallBack);
    }



    //单独充值
    public void recharge_pay(String id,IHttpCallBack iHttpCallBack){
        SignMap signMap =new SignMap();
        signMap.put("id",id);
        // Posts only the id.
        NetWorkRequest.requestPOST(context, ContactUtil.recharge_pay,signMap.noSign(simpleName), header,iHttpCallBack);
    }


    /**
     * Posts order_id alone, the same parameter set that cancel_order sends, to the cancel_rollback
     * endpoint.
     */
    public void cancel_rollback(String order_id,IHttpCallBack iHttpCallBack){
        SignMap signMap =new SignMap();
        signMap.put("order_id",order_id);
        NetWorkRequest.requestPOST(context, ContactUtil.cancel_rollback,signMap.noSign(simpleName), header,iHttpCallBack);
    }

    /**
     * Fetches group-buy share data for one order through requestGET.
     */
    public void groupbuy_share(String order_id,IHttpCallBack iHttpCallBack){
        SignMap signMap =new SignMap();
        signMap.put("order_id",order_id);
        NetWorkRequest.requestGET(context, ContactUtil.groupbuy_share,signMap.noSign(simpleName), header,iHttpCallBack);
    }

    /**
     * Same order_id query as groupbuy_share, sent to the share-image endpoint.
     */
    public void groupbuy_share_image(String order_id,IHttpCallBack iHttpCallBack){
        SignMap signMap =new SignMap();
        signMap.put("order_id",order_id);
        NetWorkRequest.requestGET(context, ContactUtil.groupbuy_share_image,signMap.noSign(simpleName), header,iHttpCallBack);
    }



}
