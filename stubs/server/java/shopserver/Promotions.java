/*
 * register loads the seed file, and from then on all promotion state lives in static in-memory
 * lists and the token map; the seed JsonObjects are changed in place (stock, saled_num, taked_num,
 * group codes), so later answers see those changes. A discount is an activity when its
 * variant_type key holds an object, and running compares that object's start_at and end_at with
 * the current time; an unparseable time counts as 0. A Ticket ties check-out to getorder and
 * close_order: asked makes the first getorder fail with 429, built marks that the order exists,
 * and closed stops further use. The share endpoints and canShareGroupbuy find a paid group-buy
 * order's group through its built ticket. Held coupons and red packets are separate records that
 * point at their terms by id; held joins them with those terms for other classes, and use marks
 * one as used. The filter endpoint numbers attribute groups and values by where they first appear
 * in the catalogue, so those ids change whenever the goods change.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import shopserver.ShopServer.Fail;
import shopserver.ShopServer.Req;
import shopserver.Store.Order;
import shopserver.Store.OrderLine;
import shopserver.Store.User;

/**
 * The stand-in's endpoints for seckill, group buy, collective buying, goods discounts, coupons, red
 * packets, sale control and purchase relations (GoodsModel, OrderModel, StoreModel, HomeModel,
 * PersonModel). Seeded from stubs/server/seed-promotions.json (system property shopserver.promotions
 * names another file). Activity prices are in cents, as the app divides them by 100.
 * <p>
 * Activity buying takes two steps: check_out_order answers {code:0,data:{order_id,random_token}}
 * (other codes with a message are refusals); getorder with the token first answers HTTP 429 "queued"
 * (the app asks again at once), then builds the order in state "checkout" and answers the SubmitBean
 * that CartOrders' check-out answers, or 200 status false with a message.
 */
final class Promotions {

    /** A check-out token of an activity: what the user asked for, until getorder builds it. */
    private static final class Ticket {
        String type;
        int user_id;
        JsonObject discount;
        int num;
        String code_id;
        /** The group a built group-buy order joined or started. */
        JsonObject code;
        int order_id;
        int asked;
        boolean built;
        boolean closed;
    }

    private static final List<JsonObject> discounts = new ArrayList<>();
    private static final List<JsonObject> saleControls = new ArrayList<>();
    private static final List<JsonObject> coupons = new ArrayList<>();
    private static final List<JsonObject> redpackets = new ArrayList<>();
    private static final List<JsonObject> redpacketCodes = new ArrayList<>();
    private static final List<JsonObject> joins = new ArrayList<>();
    /** The users' coupons, claimed or given (seed): {code, coupon_id, user_id, is_used}. */
    private static final List<JsonObject> myCoupons = new ArrayList<>();
    /** The users' red packets, claimed or given (seed): {id, code, redpacket_id, user_id, is_used, get_at}. */
    private static final List<JsonObject> myRedpackets = new ArrayList<>();
    /** Sale-control applications: {sale_control_id, user_id}. */
    private static final List<JsonObject> controlApplies = new ArrayList<>();
    private static final Map<String, Ticket> tickets = new HashMap<>();

    private Promotions() {
    }

    static void register() {
        load(System.getProperty("shopserver.promotions", "stubs/server/seed-promotions.json"));
        ShopServer.get("goods/discounts", false, r -> goodsDiscounts(r, false));
        ShopServer.get("goods/future_discounts", false, r -> goodsDiscounts(r, true));
        ShopServer.post("goods/has_discounts", false, Promotions::hasDiscounts);
        ShopServer.get("seckill/list", false, r -> activityList(r, "seckill"));
        ShopServer.get("groupbuy/list", false, r -> activityList(r, "groupbuy"));
        ShopServer.get("collective/list", false, r -> activityList(r, "collective"));
        ShopServer.post("seckill/check_out_order", true, r -> checkOut(r, "seckill"));
        ShopServer.post("groupbuy/check_out_order", true, r -> checkOut(r, "groupbuy"));
        ShopServer.post("collective/check_out_order", true, r -> checkOut(r, "collective"));
        ShopServer.post("seckill/getorder", true, r -> getOrder(r, "seckill"));
        ShopServer.post("groupbuy/getorder", true, r -> getOrder(r, "groupbuy"));
        ShopServer.post("collective/getorder", true, r -> getOrder(r, "collective"));
        ShopServer.post("groupbuy/close_order", true, Promotions::closeOrder);
        ShopServer.get("order/groupbuy_share", true, Promotions::groupbuyShare);
        ShopServer.get("order/groupbuy_share_image", true, Promotions::groupbuyShareImage);
        ShopServer.get("coupon/list", false, Promotions::couponCentre);
        ShopServer.get("store/coupon/list", false, Promotions::storeCoupons);
        ShopServer.post("coupon/get", true, Promotions::claimCoupon);
        ShopServer.get("user/coupon/list", true, Promotions::myCouponList);
        ShopServer.get("redpacket/list", false, Promotions::redpacketList);
        ShopServer.get("redpacket/detail", false, Promotions::redpacketDetail);
        ShopServer.post("redpacket/get", true, Promotions::claimRedpacket);
        ShopServer.get("user/redpacket/list", true, Promotions::myRedpacketList);
        ShopServer.get("user/redpacket/code_list", true, Promotions::codeList);
        ShopServer.post("redpacket/get_by_code", true, Promotions::redeemCode);
        ShopServer.get("store/sale_control/list", false, Promotions::saleControlList);
        ShopServer.post("store/sale_control/apply", true, Promotions::saleControlApply);
        // JoinStoreBean shape ({data:{has_store, join:{status}}}); applying leaves a pending (10) join.
        ShopServer.get("buyer/join_store", true, Promotions::joinStore);
        ShopServer.post("buyer/join_store", true, Promotions::applyJoin);
        ShopServer.get("buyer/join_store_list", true, r -> joinList(r, "applied"));
        ShopServer.get("buyer/store_list", true, r -> joinList(r, "approved"));
        ShopServer.get("buyer/dont_join_store_list", true, r -> joinList(r, "open"));
        // The goods list's filter drawer (Catalogue serves the list itself).
        ShopServer.post("search/attributes", false, Promotions::goodsFilter);
    }

    private static void load(String path) {
        JsonObject seed = J.seed(path);
        fill(seed, "discounts", discounts);
        fill(seed, "sale_controls", saleControls);
        fill(seed, "coupons", coupons);
        fill(seed, "redpackets", redpackets);
        fill(seed, "redpacket_codes", redpacketCodes);
        fill(seed, "joins", joins);
        fill(seed, "my_coupons", myCoupons);
        fill(seed, "my_redpackets", myRedpackets);
        for (Map.Entry<String, JsonElement> d : seed.getAsJsonObject("documents").entrySet()) {
            if (!store().documents.has(d.getKey())) {
                store().documents.add(d.getKey(), d.getValue());
            }
        }
    }

    private static void fill(JsonObject seed, String key, List<JsonObject> into) {
        for (JsonElement e : seed.getAsJsonArray(key)) {
            into.add(e.getAsJsonObject());
        }
    }

    private static Store store() {
        return ShopServer.store;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static long time(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static boolean running(JsonObject activity) {
        long t = System.currentTimeMillis();
        return time(J.s(activity, "start_at")) <= t && t < time(J.s(activity, "end_at"));
    }

    private static JsonObject need(JsonObject o, String what) {
        if (o == null) {
            throw new Fail(404, what + "不存在");
        }
        return o;
    }

    private static JsonObject byId(List<JsonObject> list, int id) {
        for (JsonObject o : list) {
            if (J.i(o, "id") == id) {
                return o;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- goods discounts

    /** The activity object of a discount ({seckill:{...}} etc.), or null for coupon / sale control. */
    private static JsonObject activity(JsonObject d) {
        String type = J.s(d, "variant_type");
        return d.has(type) && d.get(type).isJsonObject() ? d.getAsJsonObject(type) : null;
    }

    private static JsonObject saleControlView(JsonObject sc, User u) {
        boolean related = u != null && sc.getAsJsonArray("user_ids").contains(new com.google.gson.JsonPrimitive(u.id));
        return J.obj("is_buyer_relation", related, "price", J.s(sc, "price"), "area_price", sc.get("area_price"),
                "areas", sc.get("areas"), "buyer_relation", new JsonArray());
    }

    /** The discount as GoodsDiscountsBean.DataBean reads it: {skus, discount:{variant_type, <type>:{...}}}. */
    private static JsonObject discountView(JsonObject d, User u) {
        String type = J.s(d, "variant_type");
        JsonObject discount = J.obj("variant_type", type);
        if ("coupon".equals(type)) {
            discount.add("coupon", couponView(byId(coupons, J.i(d, "coupon_id")), u));
        } else if ("sale_control".equals(type)) {
            discount.add("sale_control", saleControlView(byId(saleControls, J.i(d, "sale_control_id")), u));
        } else {
            JsonObject a = activity(d).deepCopy();
            if ("groupbuy".equals(type)) {
                a.addProperty("codes_count", a.getAsJsonArray("codes").size());
            }
            discount.add(type, a);
        }
        return J.obj("skus", d.get("skus"), "discount", discount);
    }

    /** Running discounts of a goods, or (future) those that have not started yet. */
    private static JsonObject goodsDiscounts(Req r, boolean future) {
        int goodsId = J.i(need(store().goodsById(r.num("goods_id", 0)), "商品"), "goods_id");
        JsonArray out = new JsonArray();
        for (JsonObject d : discounts) {
            if (J.i(d, "goods_id") != goodsId) {
                continue;
            }
            JsonObject a = activity(d);
            boolean notYet = a != null && time(J.s(a, "start_at")) > System.currentTimeMillis();
            if (future ? notYet : (a == null || running(a))) {
                out.add(discountView(d, r.user));
            }
        }
        return J.obj("status", true, "data", out);
    }

    /** HasDiscountsBean: which of goods_ids (comma separated) run an activity or coupon. */
    private static JsonObject hasDiscounts(Req r) {
        JsonArray ids = new JsonArray();
        for (String id : r.str("goods_ids").split(",")) {
            for (JsonObject d : discounts) {
                JsonObject a = activity(d);
                if (id.trim().equals(String.valueOf(J.i(d, "goods_id"))) && (a == null || running(a))
                        && !ids.contains(d.get("goods_id"))) {
                    ids.add(J.i(d, "goods_id"));
                }
            }
        }
        return J.obj("status", true, "data", J.obj("goods_ids", ids));
    }

    /** SeckillListBean / GroupBuyListBean / CollectiveListBean: the running activities of a type. */
    private static JsonObject activityList(Req r, String type) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject d : discounts) {
            if (type.equals(J.s(d, "variant_type")) && running(activity(d))) {
                found.add(d);
            }
        }
        return J.page(found, r.num("page", 1), d -> {
            JsonObject a = activity(d);
            JsonObject g = store().goodsById(J.i(d, "goods_id"));
            int skuId = d.getAsJsonArray("skus").get(0).getAsInt();
            JsonObject k = Store.skuOf(g, skuId);
            JsonObject row = Catalogue.goodsRow(g, r.user);
            String price = "seckill".equals(type) ? J.s(a, "seckill_price") : J.s(a, "price");
            JsonObject o = J.obj("id", J.i(a, "id"), "goods_id", J.i(g, "goods_id"), "sku_id", skuId,
                    "price", price, "seckill_price", price, "saled_num", J.i(a, "saled_num"), "end_at", J.s(a, "end_at"),
                    "goods", row, "sku", J.obj("sku_price", J.s(k, "sku_price"), "sku_stock", J.i(k, "sku_stock")),
                    "store", row.get("store"));
            if (a.has("prices")) {
                o.add("prices", a.get("prices"));
            }
            return o;
        });
    }

    // ---------------------------------------------------------------- activity buying

    private static JsonObject discountByActivity(String type, int id) {
        for (JsonObject d : discounts) {
            if (type.equals(J.s(d, "variant_type")) && J.i(activity(d), "id") == id) {
                return d;
            }
        }
        return null;
    }

    private static JsonObject refuse(int code, String message) {
        return J.obj("code", code, "message", message, "data", null);
    }

    /** SeckillCheckOutOrderBean: code 0 with a token, or a refusal code and message. */
    private static JsonObject checkOut(Req r, String type) {
        JsonObject d = discountByActivity(type, r.num("id", 0));
        if (d == null || !running(activity(d))) {
            return refuse(40404, "活动不存在或已结束");
        }
        JsonObject a = activity(d);
        int num = r.num("num", 0);
        int limit = J.i(a, "limit_num");
        if (num <= 0) {
            return refuse(40001, "数量不正确");
        }
        if ("collective".equals(type) && num < limit) {
            return refuse(40002, "单次起购" + limit + "件");
        }
        if (!"collective".equals(type) && limit > 0 && num > limit) {
            return refuse(40003, "单次限购" + limit + "件");
        }
        JsonObject k = Store.skuOf(store().goodsById(J.i(d, "goods_id")), d.getAsJsonArray("skus").get(0).getAsInt());
        if (num > J.i(a, "stock") || num > J.i(k, "sku_stock")) {
            return refuse(40004, "库存不足");
        }
        if ("groupbuy".equals(type)) {
            for (Map.Entry<String, Ticket> e : tickets.entrySet()) {
                Ticket t = e.getValue();
                if ("groupbuy".equals(t.type) && t.user_id == r.user.id && t.built && !t.closed) {
                    Order o = store().orderOf(r.user, t.order_id);
                    if (o != null && "checkout".equals(o.status)) {
                        return J.obj("code", 40509, "message", "还有拼团订单未提交",
                                "data", J.obj("order_id", String.valueOf(t.order_id), "random_token", e.getKey()));
                    }
                }
            }
            String codeId = r.str("code_id");
            if (!codeId.isEmpty() && code(a, codeId) == null) {
                return refuse(40405, "拼团不存在或已满");
            }
        }
        Ticket t = new Ticket();
        t.type = type;
        t.user_id = r.user.id;
        t.discount = d;
        t.num = num;
        t.code_id = r.str("code_id");
        t.order_id = store().newId();
        String token = store().randomHex(8);
        tickets.put(token, t);
        return J.obj("code", 0, "message", "", "data", J.obj("order_id", String.valueOf(t.order_id), "random_token", token));
    }

    private static JsonObject code(JsonObject groupbuy, String codeId) {
        for (JsonElement e : groupbuy.getAsJsonArray("codes")) {
            JsonObject c = e.getAsJsonObject();
            if (codeId.equals(String.valueOf(J.i(c, "id"))) && J.i(c, "order_num") < J.i(groupbuy, "group_num")) {
                return c;
            }
        }
        return null;
    }

    /** First ask: 429 queued. Then the order is built once and answered as a SubmitBean. */
    private static JsonObject getOrder(Req r, String type) {
        Ticket t = tickets.get(r.str("random_token"));
        if (t == null || t.user_id != r.user.id || !type.equals(t.type) || t.closed
                || J.i(activity(t.discount), "id") != r.num("id", 0)) {
            return J.no("下单信息已失效，请重新下单");
        }
        if (t.asked++ == 0) {
            throw new Fail(429, "排队中，请稍后");
        }
        JsonObject a = activity(t.discount);
        JsonObject g = store().goodsById(J.i(t.discount, "goods_id"));
        int skuId = t.discount.getAsJsonArray("skus").get(0).getAsInt();
        Order o = store().orderOf(r.user, t.order_id);
        if (o == null) {
            if (t.num > J.i(a, "stock")) {
                return J.no("库存不足");
            }
            a.addProperty("stock", J.i(a, "stock") - t.num);
            a.addProperty("saled_num", J.i(a, "saled_num") + t.num);
            o = new Order();
            o.order_id = t.order_id;
            o.order_sn = new SimpleDateFormat("yyyyMMdd").format(new Date()) + o.order_id;
            o.user_id = r.user.id;
            o.store_id = J.i(g, "store_id");
            o.created_at = now();
            o.address = store().defaultAddress(r.user);
            String fee = J.s(store().storeById(o.store_id), "shipping_fee");
            o.shipping = J.cents(fee.isEmpty() ? "0" : fee);
            OrderLine l = new OrderLine();
            l.id = store().newId();
            l.goods_id = J.i(g, "goods_id");
            l.sku_id = skuId;
            l.goods_name = J.s(g, "goods_name");
            l.sku_str = J.s(Store.skuOf(g, skuId), "sku_str");
            l.image = J.s(g, "image");
            l.price = Long.parseLong("seckill".equals(type) ? J.s(a, "seckill_price") : J.s(a, "price"));
            l.num = t.num;
            o.lines.add(l);
            store().orders.add(o);
            if ("groupbuy".equals(type)) {
                JsonObject c = t.code_id.isEmpty() ? null : code(a, t.code_id);
                if (c == null) {
                    c = J.obj("id", store().newId(), "buyer_name", r.user.name, "order_num", 1);
                    a.getAsJsonArray("codes").add(c);
                } else {
                    c.addProperty("order_num", J.i(c, "order_num") + 1);
                }
                t.code = c;
            }
            t.built = true;
        }
        return submitBean(r.user, o);
    }

    /** The answer CartOrders gives to a check-out: SubmitBean with the one order. */
    private static JsonObject submitBean(User u, Order o) {
        JsonObject s = store().storeById(o.store_id);
        JsonArray goods = new JsonArray();
        for (OrderLine l : o.lines) {
            goods.add(CartOrders.confirmLine(o, l));
        }
        JsonArray orders = new JsonArray();
        orders.add(J.obj("order_id", o.order_id, "goods_amount", String.valueOf(o.goodsAmount()), "adjustment_amount", "0",
                "coupon_money", "0", "coupon_num", 0, "isChoose", 0,
                "store", J.obj("store_id", o.store_id, "store_name", J.s(s, "store_name")), "order_goods", goods));
        JsonObject shipping = new JsonObject();
        shipping.addProperty(String.valueOf(o.order_id), String.valueOf(o.shipping));
        Store.Address a = store().defaultAddress(u);
        return J.obj("status", true, "message", "", "data", J.obj("orders", orders, "shipping_amounts", shipping,
                "failed_transport_ids", new JsonArray(), "address", a == null ? null : Person.address(a)));
    }

    /** Cancels the unsubmitted group-buy order of the token and gives its places back. */
    private static JsonObject closeOrder(Req r) {
        Ticket t = tickets.get(r.str("random_token"));
        if (t == null || t.user_id != r.user.id || !String.valueOf(t.order_id).equals(r.str("order_id"))) {
            return J.no("订单不存在");
        }
        t.closed = true;
        Order o = store().orderOf(r.user, t.order_id);
        if (o != null && "checkout".equals(o.status)) {
            o.status = "canceled";
            o.canceled_at = now();
            JsonObject a = activity(t.discount);
            a.addProperty("stock", J.i(a, "stock") + t.num);
            a.addProperty("saled_num", J.i(a, "saled_num") - t.num);
        }
        return J.ok("订单已取消");
    }

    /** The built group-buy ticket of the order, or null when it is no group-buy order. */
    private static Ticket groupbuyTicket(Order o) {
        for (Ticket t : tickets.values()) {
            if ("groupbuy".equals(t.type) && t.built && t.order_id == o.order_id) {
                return t;
            }
        }
        return null;
    }

    /** A paid group-buy order whose running group still has places: its buyer may invite others. */
    static boolean canShareGroupbuy(Order o) {
        Ticket t = groupbuyTicket(o);
        return t != null && "paid".equals(o.status) && running(activity(t.discount))
                && J.i(t.code, "order_num") < J.i(activity(t.discount), "group_num");
    }

    /** The user's group-buy order of order_id, or 404. */
    private static Ticket shareTicket(Req r) {
        Order o = store().orderOf(r.user, r.num("order_id", 0));
        Ticket t = o == null ? null : groupbuyTicket(o);
        if (t == null) {
            throw new Fail(404, "拼团订单不存在");
        }
        return t;
    }

    /** GroupbuyShareBean: the order's goods and price, the activity and its group, and the invitation link. */
    private static JsonObject groupbuyShare(Req r) {
        Ticket t = shareTicket(r);
        OrderLine l = store().orderOf(r.user, t.order_id).lines.get(0);
        JsonObject a = activity(t.discount);
        String url = J.s(store().site, "share_url") + "?type=groupbuy&data=" + J.i(t.code, "id") + "&referrer=" + r.user.id;
        return J.obj("status", true, "data", J.obj("share_url", url,
                "order_goods", J.obj("goods_id", l.goods_id, "sku_id", l.sku_id, "goods_name", l.goods_name,
                        "pay_price", l.price, "url", J.obj("goods_image", l.image)),
                "groupbuy", J.obj("group_num", J.i(a, "group_num"), "saled_num", J.i(a, "saled_num"), "end_at", J.s(a, "end_at")),
                "groupbuy_code", J.obj("order_num", J.i(t.code, "order_num"))));
    }

    /** GroupbuyShareImageBean: the group's invitation picture (Base64 PNG), refused once it can't be shared. */
    private static JsonObject groupbuyShareImage(Req r) {
        Ticket t = shareTicket(r);
        if (!canShareGroupbuy(store().orderOf(r.user, t.order_id))) {
            return J.no("该拼团订单不能分享");
        }
        try {
            return J.obj("status", true, "message", "", "data", J.obj("share_image",
                    java.util.Base64.getEncoder().encodeToString(J.png("groupbuy/" + J.i(t.code, "id")))));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- coupons

    private static int takenBy(User u, int couponId) {
        int n = 0;
        for (JsonObject c : myCoupons) {
            if (J.i(c, "coupon_id") == couponId && u != null && J.i(c, "user_id") == u.id) {
                n++;
            }
        }
        return n;
    }

    /** A coupon as CouponBean / StoreCouponBean / CouponListBean read it, with the user's claim count. */
    private static JsonObject couponView(JsonObject c, User u) {
        JsonObject o = c.deepCopy();
        o.addProperty("details_count", takenBy(u, J.i(c, "id")));
        o.add("details", new JsonArray());
        o.addProperty("btn", false);
        return o;
    }

    private static List<JsonObject> couponsOf(int storeId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : coupons) {
            if (J.i(c, "store_id") == storeId && !c.has("given")) {
                out.add(c);
            }
        }
        return out;
    }

    /** CouponListBean: stores with their coupons (coupon centre). */
    private static JsonObject couponCentre(Req r) {
        List<JsonObject> stores = new ArrayList<>();
        for (JsonObject s : store().stores) {
            if (!couponsOf(J.i(s, "store_id")).isEmpty()) {
                stores.add(s);
            }
        }
        return J.page(stores, r.num("page", 1), s -> J.obj("store_id", J.i(s, "store_id"), "store_name", J.s(s, "store_name"),
                "coupon", J.arr(couponsOf(J.i(s, "store_id")), c -> couponView(c, r.user))));
    }

    /** StoreCouponBean: the coupons of the stores in store_ids. */
    private static JsonObject storeCoupons(Req r) {
        List<JsonObject> found = new ArrayList<>();
        for (String id : r.str("store_ids").split(",")) {
            if (!id.trim().isEmpty()) {
                found.addAll(couponsOf(Integer.parseInt(id.trim())));
            }
        }
        return J.page(found, r.num("page", 1), c -> couponView(c, r.user));
    }

    /** MsgBean: claims one coupon for the user, within the claim period, total and per-user limits. */
    private static JsonObject claimCoupon(Req r) {
        JsonObject c = byId(coupons, r.num("id", 0));
        if (c == null) {
            return J.no("优惠券不存在");
        }
        long t = System.currentTimeMillis();
        if (time(J.s(c, "end_at")) < t || time(J.s(c, "useend_at")) < t) {
            return J.no("优惠券已过期");
        }
        if (J.i(c, "num") > 0 && J.i(c, "taked_num") >= J.i(c, "num")) {
            return J.no("优惠券已领完");
        }
        if (J.i(c, "limit_take_num") > 0 && takenBy(r.user, J.i(c, "id")) >= J.i(c, "limit_take_num")) {
            return J.no("您已领取过该优惠券");
        }
        c.addProperty("taked_num", J.i(c, "taked_num") + 1);
        myCoupons.add(J.obj("code", "CP" + store().randomHex(5).toUpperCase(), "coupon_id", J.i(c, "id"), "user_id", r.user.id,
                "is_used", false));
        return J.ok("领取成功");
    }

    /** MyCouponBean: the user's unused coupons, newest first. */
    private static JsonObject myCouponList(Req r) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject c : myCoupons) {
            if (J.i(c, "user_id") == r.user.id && !c.get("is_used").getAsBoolean()) {
                mine.add(0, c);
            }
        }
        return J.page(mine, r.num("page", 1), c -> {
            JsonObject cp = byId(coupons, J.i(c, "coupon_id"));
            return J.obj("code", J.s(c, "code"), "useend_at", J.s(cp, "useend_at"), "coupon", cp);
        });
    }

    /**
     * The coupons and red packets the user holds, each a copy of its terms with the user's code and
     * is_used (red packets: the holding's id and redpacket_id), as the order confirmation, the cashier
     * (CartOrders) and the personal centre's counts (Person) read them.
     */
    static List<JsonObject> held(User u, boolean packets) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : packets ? myRedpackets : myCoupons) {
            if (J.i(c, "user_id") == u.id) {
                JsonObject terms = byId(packets ? redpackets : coupons, J.i(c, packets ? "redpacket_id" : "coupon_id")).deepCopy();
                terms.addProperty("user_id", u.id);
                terms.addProperty("code", J.s(c, "code"));
                terms.add("is_used", c.get("is_used"));
                if (packets) {
                    terms.addProperty("redpacket_id", J.i(c, "redpacket_id"));
                    terms.addProperty("id", J.i(c, "id"));
                }
                out.add(terms);
            }
        }
        return out;
    }

    /** Marks the user's coupon or red packet with this code used. */
    static void use(User u, String code) {
        for (List<JsonObject> list : Arrays.asList(myCoupons, myRedpackets)) {
            for (JsonObject c : list) {
                if (J.i(c, "user_id") == u.id && J.s(c, "code").equals(code)) {
                    c.addProperty("is_used", true);
                }
            }
        }
    }

    // ---------------------------------------------------------------- red packets

    private static List<JsonObject> packetsOf(User u, int redpacketId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : myRedpackets) {
            if (u != null && J.i(p, "user_id") == u.id && J.i(p, "redpacket_id") == redpacketId) {
                out.add(p);
            }
        }
        return out;
    }

    /** A red packet as RedPacketsBean.DataBean / RedPacketsDetailBean.DataBean read it, for the user. */
    private static JsonObject redpacketView(JsonObject p, User u) {
        JsonObject o = p.deepCopy();
        List<JsonObject> mine = packetsOf(u, J.i(p, "id"));
        o.addProperty("details_count", mine.size());
        o.add("details", J.arr(mine, x -> J.obj("is_used", x.get("is_used"))));
        o.addProperty("code", mine.isEmpty() ? "" : J.s(mine.get(mine.size() - 1), "code"));
        return o;
    }

    /** The red packets on offer; those only given to users (seed "given") are not. */
    private static JsonObject redpacketList(Req r) {
        List<JsonObject> offered = new ArrayList<>();
        for (JsonObject p : redpackets) {
            if (!p.has("given")) {
                offered.add(p);
            }
        }
        return J.page(offered, r.num("page", 1), p -> redpacketView(p, r.user));
    }

    private static JsonObject redpacketDetail(Req r) {
        JsonObject p = byId(redpackets, r.num("id", 0));
        if (p == null) {
            throw new Fail(404, "红包不存在");
        }
        return J.obj("status", true, "data", redpacketView(p, r.user));
    }

    private static JsonObject give(User u, JsonObject p) {
        JsonObject mine = J.obj("id", store().newId(), "code", "HB" + store().randomHex(5).toUpperCase(), "redpacket_id", J.i(p, "id"),
                "user_id", u.id, "is_used", false, "get_at", now());
        myRedpackets.add(mine);
        p.addProperty("taked_num", J.i(p, "taked_num") + 1);
        return mine;
    }

    /** Claims a red packet by id: RedPacketsDetailBean with data, or status false and a message. */
    private static JsonObject claimRedpacket(Req r) {
        JsonObject p = byId(redpackets, r.num("id", 0));
        if (p == null) {
            return J.no("红包不存在");
        }
        long t = System.currentTimeMillis();
        if (!running(p) || time(J.s(p, "useend_at")) < t) {
            return J.no("红包已过期");
        }
        if (J.i(p, "num") > 0 && J.i(p, "taked_num") >= J.i(p, "num")) {
            return J.no("红包已领完");
        }
        if (J.i(p, "limit_take_num") > 0 && packetsOf(r.user, J.i(p, "id")).size() >= J.i(p, "limit_take_num")) {
            return J.no("您已领取过该红包");
        }
        give(r.user, p);
        return J.obj("status", true, "message", "领取成功", "data", redpacketView(p, r.user));
    }

    /** RedPacketsBean: the user's red packets with their own codes. */
    private static JsonObject myRedpacketList(Req r) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject x : myRedpackets) {
            if (J.i(x, "user_id") == r.user.id) {
                mine.add(0, x);
            }
        }
        return J.page(mine, r.num("page", 1), x -> {
            JsonObject o = byId(redpackets, J.i(x, "redpacket_id")).deepCopy();
            o.addProperty("redpacket_id", J.i(o, "id"));
            o.addProperty("id", J.i(x, "id"));
            o.addProperty("user_id", r.user.id);
            o.addProperty("code", J.s(x, "code"));
            o.add("is_used", x.get("is_used"));
            o.addProperty("get_at", J.s(x, "get_at"));
            o.addProperty("can_use", !x.get("is_used").getAsBoolean());
            return o;
        });
    }

    /** ChangeCenterBean: the redeem codes given to the user. */
    private static JsonObject codeList(Req r) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject c : redpacketCodes) {
            if (J.i(c, "user_id") == r.user.id) {
                mine.add(c);
            }
        }
        return J.page(mine, r.num("page", 1), c -> {
            JsonObject p = byId(redpackets, J.i(c, "redpacket_id"));
            boolean got = c.has("packet_code");
            return J.obj("code", got ? J.s(c, "packet_code") : J.s(c, "code"), "event_type", J.s(c, "event_type"),
                    "expired_at", J.s(c, "expired_at"), "is_get", got ? 1 : 0,
                    "redpacket", J.obj("label", J.s(p, "label"), "price", J.i(p, "price")));
        });
    }

    /** Redeems one of the user's codes: the packet is given; RedPacketsDetailBean with the packet's code. */
    private static JsonObject redeemCode(Req r) {
        String code = r.need("code", "请输入兑换码");
        for (JsonObject c : redpacketCodes) {
            if (code.equals(J.s(c, "code")) && J.i(c, "user_id") == r.user.id) {
                if (c.has("packet_code")) {
                    return J.no("兑换码已使用");
                }
                if (time(J.s(c, "expired_at")) < System.currentTimeMillis()) {
                    return J.no("兑换码已过期");
                }
                JsonObject p = byId(redpackets, J.i(c, "redpacket_id"));
                JsonObject mine = give(r.user, p);
                c.addProperty("packet_code", J.s(mine, "code"));
                JsonObject data = redpacketView(p, r.user);
                data.addProperty("code", J.s(mine, "code"));
                return J.obj("status", true, "message", "兑换成功", "data", data);
            }
        }
        return J.no("兑换码不存在");
    }

    // ---------------------------------------------------------------- sale control, purchase relations

    private static int pending(User u, int saleControlId) {
        int n = 0;
        for (JsonObject a : controlApplies) {
            if (u != null && J.i(a, "user_id") == u.id && J.i(a, "sale_control_id") == saleControlId) {
                n++;
            }
        }
        return n;
    }

    /** StoreControlSaleListBean: the store's controlled goods, with the user's relation. */
    private static JsonObject saleControlList(Req r) {
        int storeId = J.i(need(store().storeById(r.num("store_id", 0)), "店铺"), "store_id");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject sc : saleControls) {
            if (J.i(sc, "store_id") == storeId) {
                found.add(sc);
            }
        }
        return J.page(found, r.num("page", 1), sc -> {
            JsonObject g = store().goodsById(J.i(sc, "goods_id"));
            JsonObject k = Store.skuOf(g, J.i(sc, "sku_id"));
            boolean related = saleControlView(sc, r.user).get("is_buyer_relation").getAsBoolean();
            return J.obj("id", J.i(sc, "id"), "goods_id", J.i(sc, "goods_id"), "sku_id", J.i(sc, "sku_id"),
                    "price", J.s(sc, "price"), "user_price", related ? J.s(sc, "price") : null, "area_price", sc.get("area_price"),
                    "areas", sc.get("areas"), "is_relation", related, "join_pending_count", pending(r.user, J.i(sc, "id")),
                    "goods", J.obj("goods_id", J.i(g, "goods_id"), "goods_name", J.s(g, "goods_name"), "url", J.obj("goods_image", J.s(g, "image"))),
                    "sku", J.obj("sku_price", J.s(k, "sku_price"), "sku_limit_num", J.i(k, "sku_limit_num")));
        });
    }

    /** MsgBean: records a pending application; needs a purchase relation with the store first. */
    private static JsonObject saleControlApply(Req r) {
        JsonObject sc = byId(saleControls, r.num("id", 0));
        if (sc == null) {
            return J.no("控销商品不存在");
        }
        if (!store().isBuyerOf(r.user, store().storeById(J.i(sc, "store_id")))) {
            return J.no("请先申请成为采购关系再申请");
        }
        if (pending(r.user, J.i(sc, "id")) > 0) {
            return J.no("您的申请正在审核");
        }
        controlApplies.add(J.obj("sale_control_id", J.i(sc, "id"), "user_id", r.user.id));
        return J.ok("申请已提交，请等待审核");
    }

    private static JsonObject lastJoin(User u, int storeId) {
        JsonObject last = null;
        for (JsonObject j : joins) {
            if (J.i(j, "user_id") == u.id && J.i(j, "store_id") == storeId) {
                last = j;
            }
        }
        return last;
    }

    /** JoinStoreBean: {has_store, join:{status}} for the user and store. */
    private static JsonObject joinStore(Req r) {
        JsonObject s = need(store().storeById(r.num("store_id", 0)), "店铺");
        JsonObject j = lastJoin(r.user, J.i(s, "store_id"));
        return J.obj("status", true, "data", J.obj("has_store", store().isBuyerOf(r.user, s),
                "join", j == null ? null : J.obj("status", Integer.parseInt(J.s(j, "status")))));
    }

    /** MsgBean: a buyer applies for a purchase relation; it stays pending (10) until the store decides. */
    private static JsonObject applyJoin(Req r) {
        JsonObject s = need(store().storeById(r.num("store_id", 0)), "店铺");
        if (!r.user.is_buyer) {
            return J.no("请先通过采购商资质认证");
        }
        if (store().isBuyerOf(r.user, s)) {
            return J.no("您已是该店铺的采购商");
        }
        JsonObject j = lastJoin(r.user, J.i(s, "store_id"));
        if (j != null && "10".equals(J.s(j, "status"))) {
            return J.no("采购关系待审核中");
        }
        joins.add(J.obj("user_id", r.user.id, "store_id", J.i(s, "store_id"), "status", "10",
                "shenhe_message", null, "shenhe_at", null, "created_at", now()));
        return J.ok("申请已提交，请等待店铺审核");
    }

    /** PurchaseRelatedBean: applications (applied), related stores (approved), stores still open (open). */
    private static JsonObject joinList(Req r, String which) {
        List<JsonObject> rows = new ArrayList<>();
        if ("applied".equals(which)) {
            for (JsonObject j : joins) {
                if (J.i(j, "user_id") == r.user.id) {
                    JsonObject s = store().storeById(J.i(j, "store_id"));
                    rows.add(0, J.obj("store_id", J.i(s, "store_id"), "store_name", J.s(s, "store_name"), "status", J.s(j, "status"),
                            "shenhe_message", j.get("shenhe_message"), "shenhe_at", j.get("shenhe_at"),
                            "store", J.obj("store_name", J.s(s, "store_name"))));
                }
            }
        } else {
            for (JsonObject s : store().stores) {
                boolean related = store().isBuyerOf(r.user, s);
                if ("approved".equals(which) == related) {
                    rows.add(J.obj("store_id", J.i(s, "store_id"), "store_name", J.s(s, "store_name"),
                            "store", J.obj("store_name", J.s(s, "store_name")),
                            "pivot", related ? J.obj("status", "1", "created_at", "") : null));
                }
            }
        }
        return J.page(rows, r.num("page", 1), x -> x);
    }

    /**
     * Attribute groups of the catalogue: {name -> [values]}, in the order first met. A group's id is
     * its place + 1, a value's id its place in the group + 1 (the filter sends "group_value^...").
     */
    private static Map<String, List<String>> attributeGroups() {
        Map<String, List<String>> groups = new LinkedHashMap<>();
        for (JsonObject g : store().goods) {
            for (JsonElement e : g.has("attributes") ? g.getAsJsonArray("attributes") : new JsonArray()) {
                JsonObject a = e.getAsJsonObject();
                List<String> values = groups.computeIfAbsent(J.s(a, "name"), k -> new ArrayList<>());
                if (!values.contains(J.s(a, "value"))) {
                    values.add(J.s(a, "value"));
                }
            }
        }
        return groups;
    }

    /** The chosen attributes "groupId_valueId^groupId_text": {groupName -> value}. */
    private static Map<String, String> chosenAttributes(String param, Map<String, List<String>> groups) {
        Map<String, String> chosen = new LinkedHashMap<>();
        List<String> names = new ArrayList<>(groups.keySet());
        for (String part : param.isEmpty() ? new String[0] : param.split("\\^")) {
            String[] kv = part.split("_", 2);
            int group = Integer.parseInt(kv[0]) - 1;
            if (group < 0 || group >= names.size() || kv.length < 2) {
                throw new Fail(422, "属性不存在");
            }
            List<String> values = groups.get(names.get(group));
            String value = kv[1].matches("\\d+") && Integer.parseInt(kv[1]) >= 1 && Integer.parseInt(kv[1]) <= values.size()
                    ? values.get(Integer.parseInt(kv[1]) - 1) : kv[1];
            chosen.put(names.get(group), value);
        }
        return chosen;
    }

    private static boolean hasAttribute(JsonObject g, String name, String value) {
        for (JsonElement e : g.has("attributes") ? g.getAsJsonArray("attributes") : new JsonArray()) {
            if (name.equals(J.s(e.getAsJsonObject(), "name")) && value.equals(J.s(e.getAsJsonObject(), "value"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * GoodsFilterBean: for the goods that the list's filters match (keyword, category, store, chosen
     * attributes, in stock), what is chosen, and the sellers, categories and attribute values left.
     */
    private static JsonObject goodsFilter(Req r) {
        String keyword = r.str("keyword").toLowerCase();
        JsonObject category = r.str("gc_id").isEmpty() ? null : need(store().categoryById(r.num("gc_id", 0)), "分类");
        Set<Integer> gcs = category == null ? null : store().categorySubtree(J.i(category, "gc_id"));
        JsonObject shop = r.str("store_id").isEmpty() ? null : need(store().storeById(r.num("store_id", 0)), "店铺");
        boolean needStock = "1".equals(r.str("need_stock"));
        Map<String, List<String>> groups = attributeGroups();
        Map<String, String> chosen = chosenAttributes(r.str("attributes"), groups);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : store().goods) {
            boolean stocked = false;
            for (JsonElement k : g.getAsJsonArray("skus")) {
                stocked |= J.i(k.getAsJsonObject(), "sku_stock") > 0;
            }
            boolean attrs = true;
            for (Map.Entry<String, String> c : chosen.entrySet()) {
                attrs &= hasAttribute(g, c.getKey(), c.getValue());
            }
            if ((keyword.isEmpty() || J.s(g, "goods_name").toLowerCase().contains(keyword) || J.s(g, "goods_jingle").toLowerCase().contains(keyword))
                    && (gcs == null || gcs.contains(J.i(g, "gc_id")))
                    && (shop == null || J.i(g, "store_id") == J.i(shop, "store_id"))
                    && (!needStock || stocked) && attrs) {
                found.add(g);
            }
        }
        List<String> names = new ArrayList<>(groups.keySet());
        JsonArray selectedAttributes = new JsonArray();
        for (Map.Entry<String, String> c : chosen.entrySet()) {
            int group = names.indexOf(c.getKey());
            int value = groups.get(c.getKey()).indexOf(c.getValue()) + 1;
            JsonArray values = new JsonArray();
            values.add(J.obj("id", value, "value", c.getValue()));
            selectedAttributes.add(J.obj("id", group + 1, "name", c.getKey(), "type", "select", "values", values));
        }
        JsonObject selected = J.obj("attributes", selectedAttributes,
                "category", category == null ? null : J.obj("gc_id", J.i(category, "gc_id"), "gc_name", J.s(category, "gc_name")),
                "store", shop == null ? null : J.obj("store_id", J.i(shop, "store_id"), "store_name", J.s(shop, "store_name")));
        JsonArray stores = new JsonArray();
        JsonArray categorys = new JsonArray();
        Map<String, JsonArray> left = new LinkedHashMap<>();
        for (JsonObject g : found) {
            JsonObject s = store().storeById(J.i(g, "store_id"));
            JsonObject so = J.obj("store_id", J.i(s, "store_id"), "store_name", J.s(s, "store_name"));
            if (shop == null && !stores.contains(so)) {
                stores.add(so);
            }
            JsonObject c = store().categoryById(J.i(g, "gc_id"));
            JsonObject co = J.obj("gc_id", J.i(c, "gc_id"), "gc_name", J.s(c, "gc_name"));
            if (category == null || J.i(category, "gc_id") != J.i(c, "gc_id")) {
                if (!categorys.contains(co)) {
                    categorys.add(co);
                }
            }
            for (JsonElement e : g.has("attributes") ? g.getAsJsonArray("attributes") : new JsonArray()) {
                String name = J.s(e.getAsJsonObject(), "name");
                String value = J.s(e.getAsJsonObject(), "value");
                if (chosen.containsKey(name)) {
                    continue;
                }
                JsonObject vo = J.obj("id", groups.get(name).indexOf(value) + 1, "value", value);
                JsonArray values = left.computeIfAbsent(name, k -> new JsonArray());
                if (!values.contains(vo)) {
                    values.add(vo);
                }
            }
        }
        JsonArray attributes = new JsonArray();
        for (Map.Entry<String, JsonArray> a : left.entrySet()) {
            attributes.add(J.obj("id", names.indexOf(a.getKey()) + 1, "name", a.getKey(), "type", "select", "values", a.getValue()));
        }
        return J.obj("status", true, "data", J.obj("selected", selected, "stores", stores, "categorys", categorys, "attributes", attributes));
    }
}
