/*
 * Wraps the goods, cart, coupon and promotion endpoints. Each method fills a fresh SignMap,
 * converts it with noSign(simpleName) and passes it to NetWorkRequest with a ContactUtil endpoint,
 * the stored "user_id" header and the caller's callback. The list, filter, add-to-cart, favourite,
 * checkout, coupon-claim and batch-discount calls are POST requests. The detail, attribute, web,
 * seckill, discount, collective, groupbuy and instructions calls are GET requests. Optional
 * parameters are added only when TextUtils.isEmpty is false, so both null and "" leave the key
 * out, while the other parameters are put unconditionally. Results arrive only through the
 * callback, and nothing is cached here.
 */
package com.ixdano.jyfz.model;

import android.content.Context;
import android.text.TextUtils;

import com.ixdano.jyfz.rxhttp.http.ContactUtil;
import com.ixdano.jyfz.rxhttp.http.NetWorkRequest;
import com.ixdano.jyfz.rxhttp.http.SignMap;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.rxhttp.utils.ShareUtil;

public class GoodsModel {
    private Context context;
    private String simpleName;
    private String header;

    public GoodsModel(Context context) {
        this.context = context;
        // The caller's canonical class name, passed to noSign on every request.
        this.simpleName = context.getClass().getCanonicalName();
        ShareUtil shareUtil = new ShareUtil(context);
        // Read once, when the object is built; every request from this instance reuses it.
        this.header = shareUtil.GetContent("user_id");
    }

    /**
     * 商品列表
     *
     * @param order_by           排序字段 default-【默认】 sales-【销量】 collection-【人气】 price-【价格】
     * @param sort               排序规则 desc-【降序】 asc-【升序】
     * @param keyword            搜索名称
     * @param gc                 分类id
     * @param store_id           店铺id
     * @param store_category_id  店铺分类id
     * @param attributes         商品属性
     * @param redpacket_code     红包编码
     * @param coupon_code        优惠券编码
     * @param need_stock         是否同步查询库存
     * @param page               页码
     * @param povider
     */
    public void goods_list(String order_by, String sort,
                           String keyword, String gc, String store_id,
                           String store_category_id,
                           String attributes,
                           String redpacket_code, String coupon_code,
                           String need_stock,
                           String page,
                           IHttpCallBack povider) {
        SignMap sign = new SignMap();
        // order_by and sort are always sent, while the filters after them are optional. For
        // example, with keyword "" and gc "12", only gc_id=12 is added among the optional keys.
        sign.put("order_by", order_by);
        sign.put("sort", sort);
        if (!TextUtils.isEmpty(keyword)) {
            sign.put("keyword", keyword);
        }
        if (!TextUtils.isEmpty(gc)) {
            // The category id goes out under the key "gc_id", not "gc".
            sign.put("gc_id", gc);
        }
        if (!TextUtils.isEmpty(store_id)) {
            sign.put("store_id", store_id);
        }
        if (!TextUtils.isEmpty(store_category_id)) {
            sign.put("store_category_id", store_category_id);
        }
        if (!TextUtils.isEmpty(redpacket_code)) {
            sign.put("redpacket_code", redpacket_code);
        }
        if (!TextUtils.isEmpty(coupon_code)) {
            sign.put("coupon_code", coupon_code);
        }
        if (!TextUtils.isEmpty(attributes)) {
            sign.put("attributes", attributes);
        }
        // page and need_stock are put unconditionally here, unlike in goods_filter, where
        // need_stock is optional.
        sign.put("page", page);
        sign.put("need_stock", need_stock);
        NetWorkRequest.requestPOST(context, ContactUtil.goods_list, sign.noSign(simpleName), header, povider);
    }

    /**
     * 商品详情
     *
     * @param goods_id
     * @param provider
     */
    public void goods_detail(String goods_id, String include, IHttpCallBack provider) {
        SignMap sign = new SignMap();
        sign.put("goods_id", goods_id);
        // include is omitted when it is null or empty, so the server receives only goods_id.
        if (!TextUtils.isEmpty(include)) {
            sign.put("include", include);
        }
        NetWorkRequest.requestGET(context, ContactUtil.goods_detail, sign.noSign(simpleName), header, provider);
    }

    /**
     * 商品属性
     *
     * @param goods_id
     * @param provider
     */
    public void goods_attribute(String goods_id, IHttpCallBack provider) {
        SignMap sign = new SignMap();
        sign.put("goods_id", goods_id);
        NetWorkRequest.requestGET(context, ContactUtil.goods_attribute, sign.noSign(simpleName), header, provider);
    }

    /**
     * 查看商品详情
     *
     * @param goods_id
     * @param provider
     */
    public void goods_web(String goods_id, IHttpCallBack provider) {
        SignMap sign = new SignMap();
        sign.put("goods_id", goods_id);
        NetWorkRequest.requestGET(context, ContactUtil.goods_web, sign.noSign(simpleName), header, provider);
    }

    /**
     * 加入购物车
     *
     * @param sku_id
     * @param num
     * @param provider
     */
    public void add_shop_cart(String sku_id, String num, IHttpCallBack provider) {
        SignMap sign = new SignMap();
        sign.put("sku_id", sku_id);
        sign.put("num", num);
        // Adding to the cart posts sku_id and num to the shop_car_list endpoint.
        NetWorkRequest.requestPOST(context, ContactUtil.shop_car_list, sign.noSign(simpleName), header, provider);
    }


    /**
     * 关注
     *
     * @param goods_id
     * @param favorite
     * @param provider
     */
    public void goods_collect(String goods_id, String favorite, IHttpCallBack provider) {
        SignMap sign = new SignMap();
        sign.put("goods_id", goods_id);
        // favorite is sent exactly as given; the value decides the action on the same endpoint.
        sign.put("favorite", favorite);
        NetWorkRequest.requestPOST(context, ContactUtil.goods_collect, sign.noSign(simpleName), header, provider);
    }

    /**
     * 结算
     *
     * @param sku_id
     * @param num
     * @param provider
     */
    public void submit(String sku_id, String num, IHttpCallBack provider) {
        SignMap sign = new SignMap();
        sign.put("sku_id", sku_id);
        sign.put("num", num);
        // Checkout covers one sku and one quantity, posted to check_out_order.
        NetWorkRequest.requestPOST(context, ContactUtil.check_out_order, sign.noSign(simpleName), header, provider);
    }

    /**
     * 秒杀
     *
     * @param interval 频道id
     * @param page
     * @param provider
     */
    public void seckill_List(String interval, String page, IHttpCallBack provider) {
        SignMap sign = new SignMap();
        // The channel id is sent under the key "interval" together with the page number.
        sign.put("interval", interval);
        sign.put("page", page);
        NetWorkRequest.requestGET(context, ContactUtil.seckill_list, sign.noSign(simpleName), header, provider);
    }

    /**
     * 商品限时折扣
     *
     * @param goods_id
     * @param provider
     */
    public void goods_discounts(String goods_id, IHttpCallBack provider) {
        SignMap sign = new SignMap();
        sign.put("goods_id", goods_id);
        NetWorkRequest.requestGET(context, ContactUtil.goods_discounts, sign.noSign(simpleName), header, provider);
    }

    /**
     * 商品未来折扣
     *
     * @param goods_id
     * @param provider
     */
    public void goods_future_discounts(String goods_id, IHttpCallBack provider) {
        SignMap sign = new SignMap();
        sign.put("goods_id", goods_id);
        // Same request shape as goods_discounts, sent to the future-discounts endpoint.
        NetWorkRequest.requestGET(context, ContactUtil.goods_future_discounts, sign.noSign(simpleName), header, provider);
    }

    /**
     * 集采首页
     *
     * @param page
     * @param provider
     */
    public void collective_list(String page, IHttpCallBack provider) {
        SignMap sign = new SignMap();
        sign.put("page", page);
        NetWorkRequest.requestGET(context, ContactUtil.collective_list, sign.noSign(simpleName), header, provider);
    }

    /**
     * 团购首页
     *
     * @param page
     * @param provider
     */
    public void groupbuy_list(String page, IHttpCallBack provider) {
        SignMap sign = new SignMap();
        sign.put("page", page);
        NetWorkRequest.requestGET(context, ContactUtil.groupbuy_list, sign.noSign(simpleName), header, provider);
    }

    /**
     * 获取优惠券
     *
     * @param id
     * @param provider
     */
    public void get_coupon(String id, IHttpCallBack provider) {
        SignMap sign = new SignMap();
        sign.put("id", id);
        NetWorkRequest.requestPOST(context, ContactUtil.get_coupon, sign.noSign(simpleName), header, provider);
    }

    /**
     * 商品筛选列表
     *
     * @param keyword            【非必传】搜索名称
     * @param gc                 【非必传】分类id
     * @param store_id           【非必传】店铺id
     * @param attributes         【非必传】商品属性
     * @param need_stock         【非必传】是否排除缺货
     * @param coupon_code        【非必传】优惠券编码
     * @param redpacket_code     【非必传】红包编码
     * @param provider
     */
    public void goods_filter(String keyword, String gc,
                             String store_id, String attributes, String need_stock,
                             String coupon_code, String redpacket_code,
                             IHttpCallBack provider) {
        // Every key here is optional, so with all arguments empty the POST carries no parameters.
        SignMap sign = new SignMap();
        if (!TextUtils.isEmpty(keyword)) {
            sign.put("keyword", keyword);
        }
        if (!TextUtils.isEmpty(gc)) {
            sign.put("gc_id", gc);
        }
        if (!TextUtils.isEmpty(store_id)) {
            sign.put("store_id", store_id);
        }
        if (!TextUtils.isEmpty(attributes)) {
            sign.put("attributes", attributes);
        }
        // need_stock is sent only when non-empty, unlike in goods_list, where it is always sent.
        if (!TextUtils.isEmpty(need_stock)) {
            sign.put("need_stock", need_stock);
        }
        if (!TextUtils.isEmpty(coupon_code)) {
            sign.put("coupon_code", coupon_code);
        }
        if (!TextUtils.isEmpty(redpacket_code)) {
            sign.put("redpacket_code", redpacket_code);
        }
        NetWorkRequest.requestPOST(context, ContactUtil.goods_filter, sign.noSign(simpleName), header, provider);
    }

    /**
     * 使用说明
     *
     * @param goods_id
     * @param provider
     */
    public void goods_instructions(String goods_id, IHttpCallBack provider) {
        SignMap sign = new SignMap();
        sign.put("goods_id", goods_id);
        NetWorkRequest.requestGET(context, ContactUtil.goods_instructions, sign.noSign(simpleName), header, provider);
    }

    /**
     * 批量查询商品限时折扣
     *
     * @param goods_ids 【必传】 "33,38,40"
     * @param provider
     */
    public void has_discounts(String goods_ids, IHttpCallBack provider) {
        SignMap sign = new SignMap();
        // All ids travel as one comma-separated value, for example "33,38,40", in a single POST.
        sign.put("goods_ids", goods_ids);
        NetWorkRequest.requestPOST(context, ContactUtil.has_discounts, sign.noSign(simpleName), header, provider);
    }
}
