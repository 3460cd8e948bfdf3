/*
 * Keeps the shop's cart-to-payment flow in memory: Store's cart and order lists plus static maps
 * keyed by order id, pay sn or behalf code, so nothing survives a restart. Check-out adds its
 * orders to the store straight away; orders left in "checkout" never show in the order list or
 * detail. Submit lowers sku_stock, records coupon cents and qualifications, and drops the orders'
 * cart rows; cancel of a "pending" order puts the stock back. Pre-pay, pay and the behalf scan all
 * go through due, so they only accept "pending" orders. A pay sn is paid at once from balance or a
 * red packet, or later by a GET of the pay page, which marks the sn's pending orders "paid" with
 * no outside payment service.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import shopserver.ShopServer.Fail;
import shopserver.ShopServer.Req;
import shopserver.Store.Address;
import shopserver.Store.CartRow;
import shopserver.Store.Order;
import shopserver.Store.OrderLine;
import shopserver.Store.User;

/**
 * Cart, check-out, submit, payment and orders (ShopCarModel, GoodsModel, OrderModel). Order amounts
 * are in cents, as the app divides them by 100; goods and cart prices are yuan strings.
 * Check-out builds one order per store in state "checkout"; submit makes them "pending" and takes
 * their rows out of the cart; payment makes them "paid".
 */
final class CartOrders {

    private CartOrders() {
    }

    static void register() {
        ShopServer.get("cart", true, CartOrders::cart);
        ShopServer.post("cart", true, CartOrders::addToCart);
        ShopServer.post("cart/update", true, CartOrders::updateCart);
        ShopServer.post("cart/delete", true, CartOrders::deleteCart);
        ShopServer.post("shop/check_out_order", true, CartOrders::checkOutCart);
        ShopServer.post("shop/sku/check_out_order", true, CartOrders::checkOutSku);
        ShopServer.post("shop/change_address", true, CartOrders::changeAddress);
        ShopServer.post("shop/check_out_order/discounts", true, CartOrders::discounts);
        ShopServer.post("shop/submit", true, CartOrders::submit);
        ShopServer.get("shop/submit", true, CartOrders::orderList);
        ShopServer.post("shop/pre_pay", true, CartOrders::prePay);
        ShopServer.post("make_order_pay", true, CartOrders::pay);
        ShopServer.get("order_pay/query", true, CartOrders::payQuery);
        ShopServer.get("pay", false, CartOrders::gateway);
        ShopServer.get("order/list", true, CartOrders::orderList);
        ShopServer.get("order/detail", true, CartOrders::orderDetail);
        ShopServer.post("order/cancel", true, CartOrders::cancel);
        ShopServer.post("order/receive", true, CartOrders::receive);
        ShopServer.post("order/query_express", true, CartOrders::express);
        // behalf_pay/info: Wallet serves it and hands orders' codes on to behalfInfo.
        ShopServer.get("behalf_pay", false, CartOrders::behalfScan);
    }

    private static Store store() {
        return ShopServer.store;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---------------------------------------------------------------- cart

    private static JsonObject cartLine(CartRow row) {
        JsonObject g = store().goodsById(row.goods_id);
        JsonObject k = Store.skuOf(g, row.sku_id);
        return J.obj("id", row.id, "goods_id", row.goods_id, "sku_id", row.sku_id, "name", J.s(g, "goods_name"),
                "num", row.num, "isChoose", 0, "url", J.obj("image", J.s(g, "image")), "sku", Catalogue.sku(g, k));
    }

    /** ShopCarListBean: the user's cart rows grouped by store. */
    private static JsonObject cart(Req r) {
        Map<Integer, JsonArray> byStore = new LinkedHashMap<>();
        for (CartRow row : store().cartOf(r.user)) {
            int storeId = J.i(store().goodsById(row.goods_id), "store_id");
            byStore.computeIfAbsent(storeId, k -> new JsonArray()).add(cartLine(row));
        }
        JsonArray data = new JsonArray();
        for (Map.Entry<Integer, JsonArray> e : byStore.entrySet()) {
            JsonObject s = store().storeById(e.getKey());
            data.add(J.obj("store", J.obj("store_id", e.getKey(), "store_name", J.s(s, "store_name")),
                    "status", true, "can_merge_pay", true, "isChoose", 0, "list", e.getValue()));
        }
        return J.obj("status", true, "data", data);
    }

    private static int checkNum(JsonObject k, int num) {
        if (num <= 0) {
            throw new Fail(422, "数量不正确");
        }
        int start = J.i(k, "sku_limit_num");
        if (num < start) {
            throw new Fail(422, "起购数量" + start);
        }
        return num;
    }

    /** MsgBean; GoodsDetailActivity shows the message whatever it says. */
    private static JsonObject addToCart(Req r) {
        int skuId = r.num("sku_id", 0);
        JsonObject g = store().goodsBySku(skuId);
        if (g == null) {
            return J.no("商品规格不存在");
        }
        JsonObject k = Store.skuOf(g, skuId);
        int num = r.num("num", 1);
        if (num <= 0) {
            return J.no("数量不正确");
        }
        CartRow row = null;
        for (CartRow x : store().cartOf(r.user)) {
            if (x.sku_id == skuId) {
                row = x;
            }
        }
        int total = num + (row == null ? 0 : row.num);
        if (total > J.i(k, "sku_stock")) {
            return J.no("库存不足");
        }
        if (total < J.i(k, "sku_limit_num")) {
            return J.no("起购数量" + J.i(k, "sku_limit_num"));
        }
        if (row == null) {
            row = new CartRow();
            row.id = store().newId();
            row.user_id = r.user.id;
            row.goods_id = J.i(g, "goods_id");
            row.sku_id = skuId;
            store().cart.add(row);
        }
        row.num = total;
        return J.ok("已加入购物车");
    }

    private static CartRow myRow(User u, int id) {
        for (CartRow x : store().cartOf(u)) {
            if (x.id == id) {
                return x;
            }
        }
        throw new Fail(404, "购物车里没有这件商品");
    }

    private static JsonObject updateCart(Req r) {
        CartRow row = myRow(r.user, r.num("id", 0));
        JsonObject k = Store.skuOf(store().goodsById(row.goods_id), row.sku_id);
        int num = checkNum(k, r.num("num", 0));
        if (num > J.i(k, "sku_stock")) {
            return J.no("库存不足");
        }
        row.num = num;
        return J.ok("已修改");
    }

    /** id: one cart id or several joined by commas. */
    private static JsonObject deleteCart(Req r) {
        List<CartRow> rows = new ArrayList<>();
        for (String id : r.need("id", "请选择商品").split(",")) {
            rows.add(myRow(r.user, Integer.parseInt(id.trim())));
        }
        store().cart.removeAll(rows);
        return J.ok("已删除");
    }

    // ---------------------------------------------------------------- check-out

    private static OrderLine line(JsonObject g, int skuId, int num) {
        JsonObject k = Store.skuOf(g, skuId);
        OrderLine l = new OrderLine();
        l.id = store().newId();
        l.goods_id = J.i(g, "goods_id");
        l.sku_id = skuId;
        l.goods_name = J.s(g, "goods_name");
        l.sku_str = J.s(k, "sku_str");
        l.image = J.s(g, "image");
        l.price = J.cents(J.s(k, "sku_price"));
        l.num = num;
        return l;
    }

    private static Order newOrder(User u, int storeId) {
        Order o = new Order();
        o.order_id = store().newId();
        o.order_sn = new SimpleDateFormat("yyyyMMdd").format(new Date()) + o.order_id;
        o.user_id = u.id;
        o.store_id = storeId;
        o.created_at = now();
        o.address = store().defaultAddress(u);
        o.shipping = shippingFor(storeId);
        store().orders.add(o);
        return o;
    }

    private static long shippingFor(int storeId) {
        return J.cents(J.s(store().storeById(storeId), "shipping_fee").isEmpty() ? "0" : J.s(store().storeById(storeId), "shipping_fee"));
    }

    /** cart_ids[0], cart_ids[1]...: one order per store from these cart rows. SubmitBean. */
    private static JsonObject checkOutCart(Req r) {
        List<CartRow> rows = new ArrayList<>();
        for (Map.Entry<String, String> p : r.params.entrySet()) {
            if (p.getKey().startsWith("cart_ids")) {
                rows.add(myRow(r.user, Integer.parseInt(p.getValue().trim())));
            }
        }
        if (rows.isEmpty()) {
            return J.no("请选择要结算的商品");
        }
        Map<Integer, Order> byStore = new LinkedHashMap<>();
        for (CartRow row : rows) {
            JsonObject g = store().goodsById(row.goods_id);
            JsonObject k = Store.skuOf(g, row.sku_id);
            if (row.num > J.i(k, "sku_stock")) {
                return J.no(J.s(g, "goods_name") + " 库存不足");
            }
        }
        for (CartRow row : rows) {
            JsonObject g = store().goodsById(row.goods_id);
            Order o = byStore.computeIfAbsent(J.i(g, "store_id"), id -> newOrder(r.user, id));
            o.lines.add(line(g, row.sku_id, row.num));
            o.cart_ids.add(row.id);
        }
        return checkOut(r.user, new ArrayList<>(byStore.values()));
    }

    /** Buy now from the goods page: sku_id, num. SubmitBean. */
    private static JsonObject checkOutSku(Req r) {
        int skuId = r.num("sku_id", 0);
        JsonObject g = store().goodsBySku(skuId);
        if (g == null) {
            return J.no("商品规格不存在");
        }
        JsonObject k = Store.skuOf(g, skuId);
        int num = r.num("num", 1);
        if (num <= 0) {
            return J.no("数量不正确");
        }
        if (num > J.i(k, "sku_stock")) {
            return J.no("库存不足");
        }
        if (num < J.i(k, "sku_limit_num")) {
            return J.no("起购数量" + J.i(k, "sku_limit_num"));
        }
        Order o = newOrder(r.user, J.i(g, "store_id"));
        o.lines.add(line(g, skuId, num));
        List<Order> orders = new ArrayList<>();
        orders.add(o);
        return checkOut(r.user, orders);
    }

    private static JsonObject checkOut(User u, List<Order> orders) {
        Address a = store().defaultAddress(u);
        JsonObject shipping = new JsonObject();
        JsonArray list = new JsonArray();
        for (Order o : orders) {
            shipping.addProperty(String.valueOf(o.order_id), String.valueOf(o.shipping));
            list.add(checkOutOrder(o));
        }
        JsonObject address = a == null ? null : Person.address(a);
        return J.obj("status", true, "message", "", "data", J.obj("orders", list, "shipping_amounts", shipping,
                "failed_transport_ids", new JsonArray(), "address", address));
    }

    /** A line of an order to confirm, with the goods' sale state (this check-out's and Promotions'). */
    static JsonObject confirmLine(Order o, OrderLine l) {
        JsonObject g = store().goodsById(l.goods_id);
        return J.obj("id", l.id, "goods_id", l.goods_id, "sku_id", l.sku_id, "goods_name", l.goods_name,
                "goods_price", String.valueOf(l.price), "num", l.num, "sku_str", l.sku_str, "transport_id", o.store_id,
                "url", J.obj("goods_image", l.image), "goods", J.obj("goods_status", Catalogue.status(g), "goods_verify", 1),
                "goods_sku", J.obj("sku_id", l.sku_id, "sku_price", String.valueOf(l.price), "is_link", Catalogue.isLink(g), "coupon_money", "0"));
    }

    private static JsonObject checkOutOrder(Order o) {
        JsonObject s = store().storeById(o.store_id);
        JsonArray goods = new JsonArray();
        for (OrderLine l : o.lines) {
            goods.add(confirmLine(o, l));
        }
        return J.obj("order_id", o.order_id, "goods_amount", String.valueOf(o.goodsAmount()), "adjustment_amount", "0",
                "coupon_money", "0", "coupon_num", 0, "isChoose", 0,
                "store", J.obj("store_id", o.store_id, "store_name", J.s(s, "store_name")), "order_goods", goods);
    }

    /** order_id: ids joined by commas, all the user's. */
    private static List<Order> myOrders(Req r, String key) {
        List<Order> out = new ArrayList<>();
        for (String id : r.need(key, "缺少订单").split(",")) {
            Order o;
            try {
                o = store().orderOf(r.user, Integer.parseInt(id.trim()));
            } catch (NumberFormatException e) {
                o = null;
            }
            if (o == null) {
                throw new Fail(404, "订单不存在");
            }
            out.add(o);
        }
        return out;
    }

    private static Address myAddress(Req r) {
        int id = r.num("address_id", 0);
        for (Address a : store().addressesOf(r.user)) {
            if (a.address_id == id) {
                return a;
            }
        }
        throw new Fail(422, "请选择收货地址");
    }

    private static JsonObject changeAddress(Req r) {
        Address a = myAddress(r);
        for (Order o : myOrders(r, "order_id")) {
            if (!"checkout".equals(o.status)) {
                throw new Fail(422, "订单已提交，不能修改地址");
            }
            o.address = a;
        }
        return J.ok("地址已修改");
    }

    private static void markUsed(User u, JsonObject held) {
        held.addProperty("is_used", true);
        Promotions.use(u, J.s(held, "code"));
    }

    /** The user's unused coupons of the order's store, offered as "coupon" discounts. */
    private static JsonArray couponsFor(User u, Order o) {
        JsonArray out = new JsonArray();
        for (JsonObject c : Promotions.held(u, false)) {
            if (J.i(c, "user_id") == u.id && J.i(c, "store_id") == o.store_id && !c.get("is_used").getAsBoolean()) {
                JsonObject coupon = c.deepCopy();
                coupon.add("details", J.arr(Collections.singletonList(J.s(c, "code")), code -> J.obj("code", code)));
                out.add(J.obj("variant_type", "coupon", "coupon", coupon));
            }
        }
        return out;
    }

    /** DiscountBean: no store discounts run here (total 0); the user's coupons are offered per order. */
    private static JsonObject discounts(Req r) {
        JsonArray out = new JsonArray();
        for (Order o : myOrders(r, "order_id")) {
            out.add(J.obj("order_id", o.order_id, "total", "0", "discounts", couponsFor(r.user, o), "execute_discounts", new JsonArray()));
        }
        return J.obj("status", true, "data", out);
    }

    /** Coupon cents taken off each submitted order, and the qualifications asked for with it. */
    private static final Map<Integer, Long> COUPON_OFF = new HashMap<>();
    private static final Map<Integer, String> STORE_QUALS = new HashMap<>();

    private static long amount(Order o) {
        return Math.max(0, o.goodsAmount() + o.shipping - COUPON_OFF.getOrDefault(o.order_id, 0L));
    }

    /** Takes the coupons (codes joined by commas) off the order: amount coupons (discount_type 0) in cents, others in tenths. */
    private static long useCoupons(User u, Order o, String codes) {
        long left = o.goodsAmount() + o.shipping;
        for (String code : codes.split(",")) {
            JsonObject c = null;
            for (JsonObject x : Promotions.held(u, false)) {
                if (J.i(x, "user_id") == u.id && J.i(x, "store_id") == o.store_id && J.s(x, "code").equals(code.trim())
                        && !x.get("is_used").getAsBoolean()) {
                    c = x;
                }
            }
            if (c == null) {
                throw new Fail(422, "优惠券不可用");
            }
            if (Long.parseLong(J.s(c, "limit_price")) > o.goodsAmount() + o.shipping) {
                throw new Fail(422, "订单金额未达到优惠券使用条件");
            }
            markUsed(u, c);
            left = J.i(c, "discount_type") == 0 ? left - J.i(c, "discount_data") : left * J.i(c, "discount_data") / 100;
        }
        return o.goodsAmount() + o.shipping - Math.max(0, left);
    }

    /** Confirms checked-out orders (order_id, address_id; JSON body with buyer_messages). ConfirmOrderBean. */
    private static JsonObject submit(Req r) {
        List<Order> orders = myOrders(r, "order_id");
        Address a = myAddress(r);
        JsonObject body = r.body();
        JsonObject messages = section(body, "buyer_messages");
        JsonObject coupons = section(body, "coupon_codes");
        JsonObject quals = section(body, "store_qualifications");
        long pay = 0;
        for (Order o : orders) {
            if (!"checkout".equals(o.status)) {
                throw new Fail(422, "订单已提交");
            }
            for (OrderLine l : o.lines) {
                JsonObject k = Store.skuOf(store().goodsById(l.goods_id), l.sku_id);
                if (l.num > J.i(k, "sku_stock")) {
                    throw new Fail(422, l.goods_name + " 库存不足");
                }
            }
        }
        for (Order o : orders) {
            for (OrderLine l : o.lines) {
                JsonObject k = Store.skuOf(store().goodsById(l.goods_id), l.sku_id);
                k.addProperty("sku_stock", J.i(k, "sku_stock") - l.num);
            }
            o.address = a;
            o.status = "pending";
            o.submit_at = now();
            o.buyer_message = J.s(messages, String.valueOf(o.order_id));
            if (!J.s(coupons, String.valueOf(o.order_id)).isEmpty()) {
                COUPON_OFF.put(o.order_id, useCoupons(r.user, o, J.s(coupons, String.valueOf(o.order_id))));
            }
            STORE_QUALS.put(o.order_id, J.s(quals, String.valueOf(o.order_id)));
            store().cart.removeIf(row -> o.cart_ids.contains(row.id));
            pay += amount(o);
        }
        return J.obj("status", true, "message", "订单已提交", "data", J.obj("pay_amount", String.valueOf(pay)));
    }

    private static JsonObject section(JsonObject body, String key) {
        return body.has(key) && body.get(key).isJsonObject() ? body.getAsJsonObject(key) : new JsonObject();
    }

    // ---------------------------------------------------------------- payment

    private static long due(List<Order> orders) {
        long sum = 0;
        for (Order o : orders) {
            if (!"pending".equals(o.status)) {
                throw new Fail(422, "订单不是待付款状态");
            }
            sum += amount(o);
        }
        return sum;
    }

    /** The user's red packet with this code, or null. */
    private static JsonObject redpacket(User u, String code) {
        for (JsonObject p : Promotions.held(u, true)) {
            if (J.i(p, "user_id") == u.id && J.s(p, "code").equals(code)) {
                return p;
            }
        }
        return null;
    }

    /** Behalf-pay code to the orders, the time it was scanned (seconds, 0 = not yet) and its pay sn. */
    private static final class Behalf {
        List<Integer> ids = new ArrayList<>();
        long scanAt;
        String sn = "";
    }

    private static final Map<String, Behalf> BEHALF = new HashMap<>();

    /**
     * PrePayBean: amount, payment ways, the user's red packets (can_use when unused and the amount
     * reaches their limit), a new behalf-pay code for these orders (the old one stops working) and
     * the user's balance.
     */
    private static JsonObject prePay(Req r) {
        List<Order> orders = myOrders(r, "order_id");
        long sum = due(orders);
        JsonObject payments = J.obj("alipay", J.obj("payment", "alipay"), "wechat", J.obj("payment", "wechat"),
                "yitongpay", J.obj("payment", "yitongpay"));
        JsonArray redpackets = new JsonArray();
        for (JsonObject p : Promotions.held(r.user, true)) {
            if (J.i(p, "user_id") == r.user.id) {
                JsonObject out = p.deepCopy();
                out.addProperty("can_use", !p.get("is_used").getAsBoolean() && J.i(p, "limit_price") <= sum);
                redpackets.add(out);
            }
        }
        Behalf behalf = new Behalf();
        for (Order o : orders) {
            behalf.ids.add(o.order_id);
        }
        BEHALF.values().removeIf(old -> old.ids.equals(behalf.ids));
        String code = store().randomHex(6);
        BEHALF.put(code, behalf);
        return J.obj("status", true, "data", J.obj("pay_amount", String.valueOf(sum), "can_store_tallypay", false,
                "payments", payments, "redpackets", redpackets,
                "behalf_pay", J.obj("code", code, "url", ShopServer.baseUrl() + "behalf_pay?code=" + code),
                "user", J.obj("money", J.yuan(J.cents(r.user.money)), "set_pay_password", r.user.pay_password != null)));
    }

    /** Pay sn to the orders it pays, the red packet it uses, and the payment order/pay was asked for. */
    private static final Map<String, List<Integer>> PAYS = new LinkedHashMap<>();
    private static final Map<String, JsonObject> PAY_REDPACKET = new HashMap<>();
    private static final Map<String, String> PAY_WAY = new HashMap<>();

    private static void markPaid(Order o, String payment) {
        o.status = "paid";
        o.payment = payment;
        o.payed_at = now();
    }

    private static String newPay(List<Integer> ids) {
        String sn = "P" + store().newId() + store().randomHex(3);
        PAYS.put(sn, ids);
        return sn;
    }

    private static void paySn(String sn, String payment) {
        for (Order o : store().orders) {
            if (PAYS.get(sn).contains(o.order_id) && "pending".equals(o.status)) {
                markPaid(o, payment);
            }
        }
        JsonObject p = PAY_REDPACKET.remove(sn);
        if (p != null) {
            markUsed(store().userById(J.i(p, "user_id")), p);
        }
    }

    /**
     * MakeOrderPayBean. A red packet (redpacket_code) takes its price off; with use_amount=1 and
     * enough balance, or a red packet covering it all, the orders are paid at once (the pay
     * password must match). Otherwise the answer points at the stand-in's gateway page
     * (GET pay?pay_sn=...), whose visit pays the orders.
     */
    private static JsonObject pay(Req r) {
        List<Order> orders = myOrders(r, "order_id");
        long sum = due(orders);
        List<Integer> ids = new ArrayList<>();
        for (Order o : orders) {
            ids.add(o.order_id);
        }
        String sn = newPay(ids);
        boolean useMoney = "1".equals(r.str("use_amount"));
        String code = r.str("redpacket_code");
        if (useMoney || !code.isEmpty()) {
            if (r.user.pay_password == null) {
                throw new Fail(422, "请先设置支付密码");
            }
            if (!r.user.pay_password.equals(r.str("pay_password"))) {
                throw new Fail(422, "支付密码错误");
            }
        }
        if (!code.isEmpty()) {
            JsonObject p = redpacket(r.user, code);
            if (p == null || p.get("is_used").getAsBoolean() || J.i(p, "limit_price") > sum) {
                throw new Fail(422, "红包不可用");
            }
            PAY_REDPACKET.put(sn, p);
            sum = Math.max(0, sum - J.i(p, "price"));
        }
        long money = J.cents(r.user.money);
        if (sum == 0 || useMoney && money >= sum) {
            if (sum > 0) {
                r.user.addMoney(-sum, "订单支付 " + sn, now());
            }
            paySn(sn, sum > 0 ? "money" : "redpacket");
            return J.obj("status", true, "message", "支付成功", "data",
                    J.obj("id", ids.get(0), "pay_sn", sn, "is_paid", true, "pay_info", new JsonArray()));
        }
        String payment = r.str("payment");
        if (payment.isEmpty()) {
            throw new Fail(422, "余额不足，请选择支付方式");
        }
        PAY_WAY.put(sn, payment);
        String url = ShopServer.baseUrl() + "pay?pay_sn=" + sn;
        return J.obj("status", true, "message", "", "data", J.obj("id", ids.get(0), "pay_sn", sn, "is_paid", false,
                "pay_info", J.obj("url", url, "result", "pay_sn=" + sn)));
    }

    private static boolean paid(List<Integer> ids) {
        for (Order o : store().orders) {
            if (ids.contains(o.order_id) && !"paid".equals(o.status) && !"shipped".equals(o.status) && !"finished".equals(o.status)) {
                return false;
            }
        }
        return true;
    }

    private static List<Integer> payIds(String sn) {
        List<Integer> ids = PAYS.get(sn);
        if (ids == null) {
            throw new Fail(404, "支付单不存在");
        }
        return ids;
    }

    /**
     * The stand-in's payment gateway: visiting it pays the orders of pay_sn with the payment that
     * order/pay was asked for; a behalf-pay sn (no order/pay) is paid on the shop's own page, yitongpay.
     */
    private static JsonObject gateway(Req r) {
        String sn = r.need("pay_sn", "缺少支付单号");
        paySn(sn, PAY_WAY.getOrDefault(sn, "yitongpay"));
        return J.ok("支付成功");
    }

    /**
     * QueryBean: data.is_paid; with_stores=1 adds the orders' stores and whether the user buys from
     * them ("success") or not ("none"); with_groupbuy_share=1 adds whether each order can be shared.
     */
    private static JsonObject payQuery(Req r) {
        String sn = r.need("pay_sn", "缺少支付单号");
        List<Integer> ids = payIds(sn);
        JsonObject data = J.obj("pay_sn", sn, "is_paid", paid(ids));
        JsonArray stores = new JsonArray();
        JsonArray shares = new JsonArray();
        List<Integer> seen = new ArrayList<>();
        for (Order o : store().orders) {
            if (!ids.contains(o.order_id)) {
                continue;
            }
            shares.add(J.obj("order_id", o.order_id, "can_share_groupbuy", Promotions.canShareGroupbuy(o)));
            if (!seen.contains(o.store_id)) {
                seen.add(o.store_id);
                JsonObject s = store().storeById(o.store_id);
                stores.add(J.obj("store_id", o.store_id, "store_name", J.s(s, "store_name"),
                        "join", store().isBuyerOf(r.user, s) ? "success" : "none"));
            }
        }
        if ("1".equals(r.str("with_stores"))) {
            data.add("stores", stores);
        }
        if ("1".equals(r.str("with_groupbuy_share"))) {
            data.add("groupbuy_share", shares);
        }
        return J.obj("status", true, "data", data);
    }

    private static Behalf behalf(String code) {
        Behalf b = BEHALF.get(code);
        if (b == null) {
            throw new Fail(404, "代付码已失效");
        }
        return b;
    }

    /** HelpPayQueryBean: scan_at, and order_pay.is_paid once the code was scanned. */
    static JsonObject behalfInfo(Req r) {
        Behalf b = behalf(r.need("behalf_code", "缺少代付码"));
        JsonObject data = J.obj("scan_at", b.scanAt);
        if (!b.sn.isEmpty()) {
            data.add("order_pay", J.obj("pay_sn", b.sn, "is_paid", paid(b.ids)));
        }
        return J.obj("status", true, "data", data);
    }

    /**
     * The page behind the behalf-pay QR code, opened by whoever pays: marks the code scanned and
     * gives the amount and a gateway page to pay it.
     */
    private static JsonObject behalfScan(Req r) {
        Behalf b = behalf(r.need("code", "缺少代付码"));
        List<Order> orders = new ArrayList<>();
        for (Order o : store().orders) {
            if (b.ids.contains(o.order_id)) {
                orders.add(o);
            }
        }
        long sum = due(orders);
        b.scanAt = System.currentTimeMillis() / 1000;
        b.sn = newPay(b.ids);
        return J.obj("status", true, "data", J.obj("pay_amount", String.valueOf(sum),
                "pay_url", ShopServer.baseUrl() + "pay?pay_sn=" + b.sn));
    }

    // ---------------------------------------------------------------- orders

    /** MyOrderBean: the user's submitted orders, newest first, filtered by order_status, order_sn, goods keyword. */
    private static JsonObject orderList(Req r) {
        String status = r.str("order_status");
        String sn = r.str("order_sn");
        String keyword = r.str("goods_keyword").isEmpty() ? r.str("keyword") : r.str("goods_keyword");
        List<Order> found = new ArrayList<>();
        for (int i = store().orders.size() - 1; i >= 0; i--) {
            Order o = store().orders.get(i);
            if (o.user_id != r.user.id || "checkout".equals(o.status)) {
                continue;
            }
            if (!status.isEmpty() && !status.equals(o.status)) {
                continue;
            }
            if (!sn.isEmpty() && !o.order_sn.contains(sn)) {
                continue;
            }
            if (!keyword.isEmpty()) {
                boolean hit = false;
                for (OrderLine l : o.lines) {
                    hit |= l.goods_name.contains(keyword);
                }
                if (!hit) {
                    continue;
                }
            }
            found.add(o);
        }
        return J.page(found, r.num("page", 1), CartOrders::orderRow);
    }

    private static JsonArray orderGoods(Order o) {
        JsonArray goods = new JsonArray();
        for (OrderLine l : o.lines) {
            JsonObject row = J.obj("id", l.id, "order_id", o.order_id, "goods_id", l.goods_id, "sku_id", l.sku_id,
                    "goods_name", l.goods_name, "sku_str", l.sku_str, "goods_price", String.valueOf(l.price), "num", l.num,
                    "url", J.obj("goods_image", l.image));
            AfterSale.decorate(o, l, row);
            goods.add(row);
        }
        return goods;
    }

    private static JsonObject orderRow(Order o) {
        JsonObject s = store().storeById(o.store_id);
        return J.obj("order_id", o.order_id, "order_sn", o.order_sn, "order_status", o.status, "order_type", "normal",
                "order_amount", String.valueOf(amount(o)),
                "can_pay", "pending".equals(o.status), "can_cancel", "pending".equals(o.status),
                "can_receive", "shipped".equals(o.status), "can_evaluate", "finished".equals(o.status),
                "can_paycancel_rollback", "paycancel".equals(o.status), "can_share_groupbuy", Promotions.canShareGroupbuy(o),
                "store", J.obj("store_id", o.store_id, "store_name", J.s(s, "store_name")),
                "order_goods", orderGoods(o));
    }

    /** OrderDetailBean.data. */
    private static JsonObject orderDetail(Req r) {
        Order o = store().orderOf(r.user, r.num("order_id", 0));
        if (o == null || "checkout".equals(o.status)) {
            throw new Fail(404, "订单不存在");
        }
        JsonObject row = orderRow(o);
        Address a = o.address;
        row.addProperty("payment", o.payment);
        row.addProperty("goods_amount", String.valueOf(o.goodsAmount()));
        row.addProperty("shipping_amount", String.valueOf(o.shipping));
        row.addProperty("payed_amount", o.payed_at.isEmpty() ? "0" : String.valueOf(amount(o)));
        row.addProperty("buyer_message", o.buyer_message);
        row.addProperty("created_at", o.created_at);
        row.addProperty("submit_at", o.submit_at);
        row.addProperty("payed_at", o.payed_at);
        row.addProperty("finished_at", o.finished_at);
        row.addProperty("canceled_at", o.canceled_at);
        row.add("extends", J.obj("store_qualifications", STORE_QUALS.getOrDefault(o.order_id, "")));
        row.add("adjustments", new JsonArray());
        row.add("order_normal", J.obj("recever_name", a == null ? "" : a.contact_name,
                "recever_phone", a == null ? "" : a.contact_phone,
                "recever_address", a == null ? "" : a.area_info + " " + a.contact_address,
                "shipping_type", o.shipping_type, "shipping_code", o.shipping_code, "shipping_memo", ""));
        for (JsonElement e : row.getAsJsonArray("order_goods")) {
            e.getAsJsonObject().add("extends", J.obj("goods_qualifications", ""));
        }
        return J.obj("status", true, "data", row);
    }

    /** MsgBean read in onSuccess (MyOrderFragment shows the message, reloads on status). */
    private static JsonObject cancel(Req r) {
        Order o = myOrders(r, "order_id").get(0);
        if (!"pending".equals(o.status)) {
            return J.no("该订单不能取消");
        }
        for (OrderLine l : o.lines) {
            JsonObject k = Store.skuOf(store().goodsById(l.goods_id), l.sku_id);
            k.addProperty("sku_stock", J.i(k, "sku_stock") + l.num);
        }
        o.status = "canceled";
        o.canceled_at = now();
        return J.ok("订单已取消");
    }

    private static JsonObject receive(Req r) {
        Order o = myOrders(r, "order_id").get(0);
        if (!"shipped".equals(o.status)) {
            return J.no("该订单还未发货");
        }
        o.status = "finished";
        o.finished_at = now();
        return J.ok("已确认收货");
    }

    /** ShippingInfoBean: the order's trace, a line for each step it has reached. */
    private static JsonObject express(Req r) {
        Order o = myOrders(r, "order_id").get(0);
        JsonArray trace = new JsonArray();
        if ("shipped".equals(o.status) || "finished".equals(o.status)) {
            trace.add(J.obj("time", o.payed_at, "description", "【已发货】卖家已发货"));
        }
        if ("finished".equals(o.status)) {
            trace.add(J.obj("time", o.finished_at, "description", "【已签收】买家已签收"));
        }
        return J.obj("status", true, "data", trace);
    }
}
