package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import shopserver.ShopServer.Fail;
import shopserver.ShopServer.Req;
import shopserver.Store.User;

/**
 * The stand-in's endpoints for tally (account-period) orders: the stores that give a user credit,
 * their tally orders, and settling them (balance at once, or an online payment finished by a visit
 * to the stand-in's gateway tally/order/pay/gateway?pay_sn=...). Amounts of orders are in cents,
 * credit amounts in yuan strings. Seeded from stubs/server/seed-tally.json (its users are added).
 * Tally status: 10 awaiting settlement, 20 settled.
 */
final class Tally {

    private static final List<JsonObject> CREDITS = new ArrayList<>();
    private static final List<JsonObject> ORDERS = new ArrayList<>();
    /** Online payments: pay_sn to {user_id, payment, ids}. */
    private static final Map<String, JsonObject> PAYS = new HashMap<>();

    private Tally() {
    }

    static void register() {
        JsonObject seed = J.seed("stubs/server/seed-tally.json");
        Qualification.addUsers(seed);
        for (JsonElement e : seed.getAsJsonArray("credits")) {
            CREDITS.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            ORDERS.add(e.getAsJsonObject());
        }
        ShopServer.get("tally/store/list", true, Tally::storeList);
        ShopServer.get("tally/store/detail", true, Tally::storeDetail);
        ShopServer.get("tally/order/list", true, Tally::orderList);
        ShopServer.get("tally/order/detail", true, Tally::orderDetail);
        ShopServer.post("tally/order/pre_pay", true, Tally::prePay);
        ShopServer.post("tally/order/pay", true, Tally::pay);
        ShopServer.get("tally/order/pay/query", true, r -> J.obj("status", true, "message", "结算成功",
                "data", J.obj("pay_sn", r.str("pay_sn"), "is_paid", paid(payOf(r, r.user)))));
        ShopServer.get("tally/order/pay/gateway", false, Tally::gateway);
    }

    private static Store store() {
        return ShopServer.store;
    }

    private static JsonObject credit(User u, int storeId) {
        for (JsonObject c : CREDITS) {
            if (J.i(c, "user_id") == u.id && J.i(c, "store_id") == storeId) {
                return c;
            }
        }
        throw new Fail(404, "该店铺未给您开通账期");
    }

    private static long due(JsonObject o) {
        return J.i(o, "tally_amount") - J.i(o, "tally_refund_amount");
    }

    private static boolean unsettled(JsonObject o) {
        return J.i(o, "tally_status") == 10;
    }

    private static List<JsonObject> ordersOf(User u, int storeId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : ORDERS) {
            if (J.i(o, "user_id") == u.id && J.i(o, "store_id") == storeId) {
                out.add(o);
            }
        }
        return out;
    }

    /** TallyStoreListBean / TallyOrderBean row: credit, used (unsettled) amount, bill days, store name. */
    private static JsonObject creditRow(JsonObject c, User u) {
        long used = 0;
        for (JsonObject o : ordersOf(u, J.i(c, "store_id"))) {
            if (unsettled(o)) {
                used += due(o);
            }
        }
        JsonObject s = store().storeById(J.i(c, "store_id"));
        return J.obj("store_id", J.i(c, "store_id"), "tally_credit_money", J.s(c, "tally_credit_money"),
                "tally_used_money", J.yuan(used), "bill_type", J.i(c, "bill_type"),
                "bill_cycle_day", J.s(c, "bill_cycle_day"), "bill_fixed_day", J.s(c, "bill_fixed_day"),
                "store", J.obj("store_id", J.i(c, "store_id"), "store_name", J.s(s, "store_name")));
    }

    private static JsonObject storeList(Req r) {
        String name = r.str("store_name");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : CREDITS) {
            if (J.i(c, "user_id") == r.user.id && J.s(store().storeById(J.i(c, "store_id")), "store_name").contains(name)) {
                rows.add(creditRow(c, r.user));
            }
        }
        return J.page(rows, r.num("page", 1), x -> x);
    }

    private static JsonObject storeDetail(Req r) {
        return J.obj("status", true, "data", creditRow(credit(r.user, r.num("store_id", 0)), r.user));
    }

    private static JsonObject row(JsonObject o) {
        return J.obj("id", J.i(o, "id"), "order_id", J.i(o, "order_id"), "order_sn", J.s(o, "order_sn"),
                "tally_sn", J.s(o, "tally_sn"), "tally_status", J.i(o, "tally_status"),
                "tally_amount", J.i(o, "tally_amount"), "tally_refund_amount", J.i(o, "tally_refund_amount"),
                "balance_amount", J.i(o, "balance_amount"), "created_at", J.s(o, "created_at"));
    }

    /** TallyOrderListBean: the store's tally orders, newest first, filtered by order sn, tally sn and status. */
    private static JsonObject orderList(Req r) {
        credit(r.user, r.num("store_id", 0));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : ordersOf(r.user, r.num("store_id", 0))) {
            if (J.s(o, "order_sn").contains(r.str("order_sn")) && J.s(o, "tally_sn").contains(r.str("tally_sn"))
                    && (r.str("tally_status").isEmpty() || r.num("tally_status", 0) == J.i(o, "tally_status"))) {
                rows.add(row(o));
            }
        }
        Collections.reverse(rows);
        return J.page(rows, r.num("page", 1), x -> x);
    }

    private static JsonObject order(User u, int id) {
        for (JsonObject o : ORDERS) {
            if (J.i(o, "id") == id && J.i(o, "user_id") == u.id) {
                return o;
            }
        }
        throw new Fail(404, "账期订单不存在");
    }

    /** TallyOrderDetailBean: the order with its store, logs, refunds and payments. */
    private static JsonObject orderDetail(Req r) {
        JsonObject o = order(r.user, r.num("id", 0)).deepCopy();
        o.add("store", J.obj("store_name", J.s(store().storeById(J.i(o, "store_id")), "store_name")));
        return J.obj("status", true, "data", o);
    }

    /** The orders to settle: one order (type order) or all unsettled ones of a store (type store). */
    private static List<JsonObject> toSettle(Req r) {
        List<JsonObject> out = new ArrayList<>();
        if ("order".equals(r.str("type"))) {
            JsonObject o = order(r.user, r.num("order_id", 0));
            if (unsettled(o)) {
                out.add(o);
            }
        } else {
            for (JsonObject o : ordersOf(r.user, J.i(credit(r.user, r.num("store_id", 0)), "store_id"))) {
                if (unsettled(o)) {
                    out.add(o);
                }
            }
        }
        if (out.isEmpty()) {
            throw new Fail(422, "没有待结算的账期订单");
        }
        return out;
    }

    /** TallyPayBean: payment methods, the user's balance and pay-password flag, the orders and their amounts. */
    private static JsonObject prePay(Req r) {
        JsonArray orders = new JsonArray();
        for (JsonObject o : toSettle(r)) {
            orders.add(J.obj("id", J.i(o, "id"), "order_sn", J.s(o, "order_sn"), "tally_sn", J.s(o, "tally_sn"),
                    "amount", due(o), "tally_amount", J.i(o, "tally_amount"),
                    "tally_refund_amount", J.i(o, "tally_refund_amount"), "created_at", J.s(o, "created_at")));
        }
        JsonObject payments = J.obj("alipay", J.obj("payment", "alipay"), "wechat", J.obj("payment", "wechat"),
                "yitongpay", J.obj("payment", "yitongpay"));
        return J.obj("status", true, "data", J.obj("payments", payments, "order_data", orders,
                "user", J.obj("money", J.yuan(J.cents(r.user.money)), "set_pay_password", r.user.pay_password != null)));
    }

    private static void settle(JsonObject o, String payment, String paySn) {
        String now = Qualification.now();
        o.addProperty("tally_status", 20);
        o.addProperty("balance_amount", due(o));
        o.addProperty("payment", payment);
        o.addProperty("balanced_at", now);
        o.getAsJsonArray("payments").add(J.obj("pay_sn", paySn, "payment", payment, "pay_amount", due(o), "created_at", now));
        o.getAsJsonArray("logs").add(J.obj("created_at", now, "roler_name", "买家", "content", "账期订单已结算"));
    }

    /** MakeOrderPayBean. Balance pays at once (pay password checked); otherwise the gateway url to pay online. */
    private static JsonObject pay(Req r) {
        List<JsonObject> orders = new ArrayList<>();
        JsonArray ids = new JsonArray();
        long sum = 0;
        for (String id : r.need("order_ids", "请选择要结算的订单").split(",")) {
            JsonObject o = order(r.user, Integer.parseInt(id.trim()));
            if (!unsettled(o)) {
                throw new Fail(422, "账期订单 " + J.s(o, "tally_sn") + " 无需结算");
            }
            orders.add(o);
            ids.add(J.i(o, "id"));
            sum += due(o);
        }
        String sn = "TP" + store().newId() + store().randomHex(3);
        if ("1".equals(r.str("use_amount"))) {
            if (r.user.pay_password == null) {
                throw new Fail(422, "请先设置支付密码");
            }
            if (!r.user.pay_password.equals(r.str("pay_password"))) {
                throw new Fail(422, "支付密码错误");
            }
            if (J.cents(r.user.money) < sum) {
                throw new Fail(422, "余额不足");
            }
            r.user.addMoney(-sum, "账期结算 " + sn, Qualification.now());
            for (JsonObject o : orders) {
                settle(o, "money", sn);
            }
            return J.obj("status", true, "message", "结算成功", "data",
                    J.obj("id", ids.get(0), "pay_sn", sn, "is_paid", true, "pay_info", J.obj()));
        }
        String payment = r.str("payment");
        if (!payment.matches("alipay|wechat|yitongpay")) {
            throw new Fail(422, "请选择支付方式");
        }
        PAYS.put(sn, J.obj("user_id", r.user.id, "payment", payment, "ids", ids));
        String url = ShopServer.baseUrl() + "tally/order/pay/gateway?pay_sn=" + sn;
        return J.obj("status", true, "message", "", "data", J.obj("id", ids.get(0), "pay_sn", sn, "is_paid", false,
                "pay_info", J.obj("url", url, "result", "pay_sn=" + sn)));
    }

    private static JsonObject payOf(Req r, User u) {
        JsonObject p = PAYS.get(r.need("pay_sn", "缺少支付单号"));
        if (p == null || u != null && J.i(p, "user_id") != u.id) {
            throw new Fail(404, "支付单不存在");
        }
        return p;
    }

    private static boolean paid(JsonObject p) {
        for (JsonElement id : p.getAsJsonArray("ids")) {
            for (JsonObject o : ORDERS) {
                if (J.i(o, "id") == id.getAsInt() && unsettled(o)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** The stand-in's payment page: visiting it settles the orders of pay_sn. */
    private static JsonObject gateway(Req r) {
        String sn = r.str("pay_sn");
        JsonObject p = payOf(r, null);
        for (JsonElement id : p.getAsJsonArray("ids")) {
            for (JsonObject o : ORDERS) {
                if (J.i(o, "id") == id.getAsInt() && unsettled(o)) {
                    settle(o, J.s(p, "payment"), sn);
                }
            }
        }
        return J.ok("支付成功");
    }
}
