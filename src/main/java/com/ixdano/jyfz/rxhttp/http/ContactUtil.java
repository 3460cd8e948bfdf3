/*
 * Holds the request credentials and the full address of every server endpoint. Each address is
 * built by appending a relative path to BASE_URL when the class is first loaded. BASE_URL comes
 * from the jyfz.base_url system property, read at that same moment, and falls back to the built-in
 * host when the property is unset. SignMap reads Api_key, App_sign and BASE_URL when it signs
 * parameters or builds query URLs, so those reads see BASE_URL's current value, while the endpoint
 * fields keep the value captured at load time.
 */
package com.ixdano.jyfz.rxhttp.http;

/**
 *  请求接口
 */

public class ContactUtil {
    /**
     * SignMap.getSign stores this under the key api_key in its parameter map right before hashing.
     * The value therefore always enters the signed string, and it stays in any map that sign or
     * noSign later return from the same instance.
     */
    public static final String Api_key = "YOUR_API_KEY";
    /**
     * Appended both before and after the key-value concatenation in SignMap.Md5_Sign. SignMap
     * never puts it into its parameter map, so it changes the digest without being sent as a
     * field.
     */
    public static final String App_sign = "YOUR_APP_SIGN_SECRET";
    // The property jyfz.base_url points the app at another server (the stand-in in stubs/server).
    public static String BASE_URL = System.getProperty("jyfz.base_url", "https://api.shop.example/api/");

    public static final String fast_login = BASE_URL+"login/phone";
    /**
     * These fields are static final but not compile-time constants, because BASE_URL is a mutable
     * static. They are computed once during class initialization, so a later assignment to
     * BASE_URL changes what SignMap.getUrl and sign produce but leaves every field here pointing
     * at the old host.
     */
    public static final String admin_login = BASE_URL+"login";
    public static final String logout = BASE_URL+"auth/logout";
    /**
     * SMS sending is split by purpose into separate paths under the send_sms prefix: the plain one
     * here, the register variant next, and send_sms/forget_password further down.
     */
    public static final String send_sms_code = BASE_URL+"send_sms";
    public static final String send_sms_register = BASE_URL+"send_sms/register";

    /**
     * Registration mirrors the login pair above, with a bare path and a /phone sub-path.
     */
    public static final String register = BASE_URL+"register";
    public static final String register_phone = BASE_URL+"register/phone";
    public static final String home = BASE_URL+"index";
    public static final String message = BASE_URL+"user/announces";
    public static final String message_read = BASE_URL+"user/announce/read";
    public static final String class_list  = BASE_URL+"categories";
    public static final String store_list = BASE_URL + "store/list";
    public static final String store_info = BASE_URL + "store";
    public static final String store_collect = BASE_URL + "store/favorite";
    /**
     * Cart list, update and delete share the cart prefix, but submitting the cart goes to the shop
     * module instead.
     */
    public static final String shop_car_list = BASE_URL + "cart";
    public static final String shop_car_updata = BASE_URL + "cart/update";
    public static final String shop_car_delete = BASE_URL + "cart/delete";
    /**
     * Cart checkout uses shop/check_out_order, while check_out_order further down inserts a /sku
     * segment. The two field names do not reveal which path they hold, so check the literal before
     * reusing one.
     */
    public static final String shop_car_submit = BASE_URL + "shop/check_out_order";
    public static final String user = BASE_URL + "user";
    /**
     * my_balance and account_logs both resolve to user/account_logs, so they always hold equal
     * strings; editing one path literal leaves the other unchanged.
     */
    public static final String my_balance = BASE_URL + "user/account_logs";
    public static final String submit = BASE_URL + "shop/submit";
    public static final String change_address = BASE_URL + "shop/change_address";
    /**
     * Holds the same shop/submit address as submit, so code using either field reaches one
     * endpoint.
     */
    public static final String confirm_order = BASE_URL + "shop/submit";
    public static final String my_order = BASE_URL + "order/list";
    public static final String cancel_order = BASE_URL + "order/cancel";
    public static final String confirm_receive = BASE_URL + "order/receive";
    public static final String order_detail = BASE_URL + "order/detail";
    public static final String query_express = BASE_URL + "order/query_express";
    /**
     * This path sits under auth/user, while change_password and change_pay_password further down
     * sit under user; they are distinct addresses.
     */
    public static final String password = BASE_URL + "auth/user/password";

    public static final String address_delete = BASE_URL + "address/delete";
    public static final String address_manager = BASE_URL + "address/list";
    public static final String address  = BASE_URL+"address";

    public static final String area  = BASE_URL+"area";
    public static final String join_upload = BASE_URL +  "buyer/join/upload";

    public static final String buyer_roles = BASE_URL + "buyer/roles";

    public static final String buyer_info = BASE_URL + "buyer/join/info";
    /**
     * Buyer joining uses numbered steps, with step1 here and buyer_join_step2 further down;
     * seller_join_step1 and seller_join_step2 repeat the same pattern under seller/join.
     */
    public static final String join_step1 = BASE_URL + "buyer/join/step1";

    public static final String goods_attribute = BASE_URL + "goods_attribute";

    public static final String goods_web = BASE_URL + "goods_content";

    /**
     * goods_detail is the bare goods path; favorite, history, discounts and has_discounts each
     * extend it with one more segment.
     */
    public static final String goods_detail = BASE_URL + "goods";

    public static final String goods_collect = BASE_URL + "goods/favorite";

    /**
     * 确认下单
     */
    public static final String check_out_order = BASE_URL + "shop/sku/check_out_order";

    public static final String seller_join_info = BASE_URL + "seller/join/info";

    public static final String goods_history = BASE_URL + "goods/history";

    public static final String account_logs = BASE_URL + "user/account_logs";

    public static final String recharge_order = BASE_URL + "recharge_order/list";

    public static final String recharge_order_submit = BASE_URL + "recharge_order/submit";

    public static final String recharge_order_pay_upload = BASE_URL + "recharge_order/pay/upload";

    public static final String site_info = BASE_URL + "site_info";

    /**
     * Same goods/favorite address as goods_collect, so both fields always hold equal strings.
     */
    public static final String goods_favorite = BASE_URL + "goods/favorite";

    /**
     * Same store/favorite address as store_collect, so both fields always hold equal strings.
     */
    public static final String store_favorite = BASE_URL + "store/favorite";

    public static final String buyer_join_store_list = BASE_URL + "buyer/join_store_list";

    public static final String buyer_store_list = BASE_URL + "buyer/store_list";

    public static final String buyer_dont_join_store_list = BASE_URL + "buyer/dont_join_store_list";

    public static final String buyer_authentication_info = BASE_URL + "buyer/authentication_info";

    public static final String buyer_roles_credentials = BASE_URL + "buyer/roles_credentials";

    public static final String recharge_order_detail = BASE_URL + "recharge_order/detail";

    /**
     * Same buyer/join/upload address as join_upload, so both fields always hold equal strings.
     */
    public static final String buyer_join_upload = BASE_URL + "buyer/join/upload";

    public static final String buyer_join_step2 = BASE_URL + "buyer/join/step2";

    public static final String buyer_rejoin_list = BASE_URL + "buyer/rejoin/list";

    public static final String buyer_rejoin_info = BASE_URL + "buyer/rejoin/info";

    /**
     * buyer_rejoin is the bare rejoin path, with list and info as its sub-paths; the seller_rejoin
     * group below repeats this layout under seller.
     */
    public static final String buyer_rejoin = BASE_URL + "buyer/rejoin";

    public static final String seller_store_info = BASE_URL + "seller/store_info";

    public static final String seller_rejoin_info = BASE_URL + "seller/rejoin/info";

    public static final String seller_rejoin = BASE_URL + "seller/rejoin";

    public static final String seller_rejoin_list = BASE_URL + "seller/rejoin/list";

    public static final String seller_roles = BASE_URL + "seller/roles";

    /**
     * Same seller/join/info address as seller_join_info, so both fields always hold equal strings.
     */
    public static final String seller_info = BASE_URL + "seller/join/info";

    public static final String seller_upload = BASE_URL + "seller/join/upload";

    public static final String goods_list = BASE_URL + "search";

    public static final String goods_filter = BASE_URL + "search/attributes";

    public static final String seller_join_step1 = BASE_URL + "seller/join/step1";

    public static final String seller_roles_credentials = BASE_URL + "seller/roles_credentials";

    public static final String seller_join_step2 = BASE_URL + "seller/join/step2";

    public static final String change_password = BASE_URL + "user/change_password";

    public static final String change_pay_password = BASE_URL + "user/change_pay_password";

    public static final String bind_phone = BASE_URL + "user/bind_phone";

    public static final String change_name = BASE_URL + "user/change_name";

    public static final String send_verify_sms = BASE_URL + "user/send_verify_sms";

    public static final String unbind_phone = BASE_URL + "user/unbind_phone";

    public static final String bind_new_phone = BASE_URL + "user/bind_new_phone";

    public static final String join_store = BASE_URL + "buyer/join_store";

    public static final String pre_pay = BASE_URL + "shop/pre_pay";

    /**
     * Unlike its neighbours, this path has no module segment and sits directly under BASE_URL.
     */
    public static final String make_order_pay = BASE_URL + "make_order_pay";

    public static final String query = BASE_URL + "order_pay/query";
    /**
     * 充值
     */
    public static final String recharge_order_pay = BASE_URL + "recharge_order/pay";

    /**
     * Recharge payment has its own pre_pay, pay and pay/query paths under recharge_order, separate
     * from shop/pre_pay and order_pay/query.
     */
    public static final String recharge_order_query = BASE_URL + "recharge_order/pay/query";

    public static final String document = BASE_URL + "document";

    ///send_sms/forget_password

    public static final String forget_password = BASE_URL + "send_sms/forget_password";

    ///forget_password/token


    public static final  String forget_password_token = BASE_URL + "forget_password/token";

    /**
     * Password recovery spans three paths: send_sms/forget_password, forget_password/token and
     * this reset path.
     */
    public static final  String forget_password_reset = BASE_URL + "forget_password/reset";

    public static final String article_class = BASE_URL + "article_class/list";

    public static final String article_list = BASE_URL + "article/list";

    public static final String article_detail = BASE_URL + "article";

    public static final String sale_control= BASE_URL + "store/sale_control/list";;//限售控制
    public static final String sale_control_apply = BASE_URL + "store/sale_control/apply"; //申请采购

    public static final String seckill_list = BASE_URL + "seckill/list";  //秒杀好货列表

    public static final String goods_discounts = BASE_URL + "goods/discounts";  //单品满减列表

    public static final String goods_future_discounts = BASE_URL + "goods/future_discounts";  //即将开始活动列表

    /**
     * Seckill, collective and groupbuy each have their own module prefix. Each pairs a
     * check_out_order path here with a getorder path below, while regular checkout stays under
     * shop.
     */
    public static final String seckill_check_out_order = BASE_URL + "seckill/check_out_order";  //秒杀好货下单

    public static final String collective_check_out_order = BASE_URL + "collective/check_out_order";  //团购下单

    public static final String groupbuy_check_out_order = BASE_URL + "groupbuy/check_out_order";  //拼团下单

    public static final String groupbuy_close_order = BASE_URL + "groupbuy/close_order";  //拼团立即支付前关闭订单

    public static final String seckill_getorder = BASE_URL + "seckill/getorder";  //秒杀抢确认下单

    public static final String collective_getorder = BASE_URL + "collective/getorder";  //团购确认下单

    public static final String groupbuy_getorder = BASE_URL + "groupbuy/getorder";  //拼团确认下单(参开或者开团)

    public static final String shop_check_out_order_discounts = BASE_URL + "shop/check_out_order/discounts";  //使用优惠选取快递

    public static final String share = BASE_URL + "share";

    public static final String activity_items= BASE_URL + "recharge_order/activity_items";

    ///user/statistics

    public static final String statistics = BASE_URL + "user/statistics";

    public static final String childrents = BASE_URL + "user/childrents";
// user/coupon/list

    public static final String coupon = BASE_URL + "user/coupon/list";

    /// user/redpacket/list

    public static final String redpacket = BASE_URL + "user/redpacket/list";

    //user/redpacket/code_list

    public static final String redpacket_code_list = BASE_URL + "user/redpacket/code_list";

    ///redpacket/get_by_code

    public static final String redpacket_get_by_code = BASE_URL + "redpacket/get_by_code";

    ///redpacket/list

    public static final String redpacket_list = BASE_URL + "redpacket/list";

    //redpacket/get

    public static final String redpacket_get = BASE_URL + "redpacket/get";

    //redpacket/detail

    public static final String redpacket_detail = BASE_URL + "redpacket/detail";

    //collective/list

    public static final String collective_list = BASE_URL + "collective/list";

    //groupbuy/list

    public static final String groupbuy_list = BASE_URL + "groupbuy/list";

    ///coupon/get

    public static final String get_coupon = BASE_URL + "coupon/get";

    ///store/coupon/list

    public static final String store_coupon = BASE_URL + "store/coupon/list";


    ///goods_instructions

    public static final String goods_instructions = BASE_URL + "goods_instructions";

    ///goods/has_discounts

    public static final String has_discounts = BASE_URL + "goods/has_discounts";

    ///behalf_pay/info

    public static final String help_query = BASE_URL + "behalf_pay/info";

    ///recharge_order/pre_pay

    public static final String recharge_pay = BASE_URL + "recharge_order/pre_pay";

    ///order_refund/list

    public static final String order_refund_list = BASE_URL + "order_refund/list";

    ///order/paycancel_rollback

    public static final String cancel_rollback = BASE_URL + "order/paycancel_rollback";

    ///order_refund/detail

    public static final String order_refund_detail = BASE_URL + "order_refund/detail";

    //order_refund/close

    public static final String order_refund_close = BASE_URL + "order_refund/close";

    //order_refund/upload_image

    public static final String upload_image = BASE_URL + "order_refund/upload_image";

    ///order_refund/add_consult

    public static final String order_refund_add_consult = BASE_URL + "order_refund/add_consult";

    ///order_refund/query_express

    public static final String order_refund_query_express = BASE_URL + "order_refund/query_express";

    ///order_refund/reason_list

    public static final String refund_reason_list = BASE_URL + "order_refund/reason_list";

    //order_refund/apply

    public static final String apply_refund = BASE_URL + "order_refund/apply";

    /**
     * Every refund address shares the order_refund/ prefix and differs only in its last segment.
     */
    public static final String refund_change = BASE_URL + "order_refund/change";

    ///order_refund/intervene 仲裁

    public static final String refund_intervene = BASE_URL + "order_refund/intervene";

    //order_refund/confirm_amount

    public static final String refund_confirm_amount = BASE_URL + "order_refund/confirm_amount";

    ///order_refund/express 填写快递单号

    public static final String refund_express = BASE_URL + "order_refund/express";

    //order_refund/deliver 发货操作

    public static final String refund_deliver = BASE_URL + "order_refund/deliver";



    //coupon/list

    public static final String coupon_list = BASE_URL + "coupon/list";

    //order/groupbuy_share

    public static final String groupbuy_share = BASE_URL + "order/groupbuy_share";

    ///order/groupbuy_share_image 图片分享

    public static final String groupbuy_share_image = BASE_URL + "order/groupbuy_share_image";

    ///tally/store/list

    public static final String tally_store_list = BASE_URL + "tally/store/list";

    ///tally/store/detail

    public static final String tally_store_detail = BASE_URL + "tally/store/detail";

    ///tally/order/list

    public static final String tally_order_list = BASE_URL + "tally/order/list";

    ///tally/order/detail

    public static final String tally_order_detail = BASE_URL + "tally/order/detail";

    ///tally/order/pre_pay

    public static final String tally_order_pre_pay = BASE_URL + "tally/order/pre_pay";

    ///tally/order/pay

    public static final String tally_order_pay = BASE_URL + "tally/order/pay";

    ///tally/order/pay/query

    public static final String tally_order_pay_query = BASE_URL + "tally/order/pay/query";

}
