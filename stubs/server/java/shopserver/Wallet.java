package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import shopserver.ShopServer.Fail;
import shopserver.ShopServer.Req;
import shopserver.Store.User;

/**
 * The stand-in's endpoints for recharges (PersonModel.activity_items, recharge_order*, OrderModel
 * recharge_pay / help_query), seeded from stubs/server/seed-wallet.json: the recharge bonus rules,
 * recharge orders and balance logs. Amounts are in cents, as the app divides them by 100; the
 * submitted recharge value is in yuan.
 * <p>
 * A recharge order is "pending" until paid. Paying online (alipay, wechat, yitongpay) gives a pay sn
 * whose gateway page (GET recharge_order/gateway?pay_sn=...) stands for the outside payment: its
 * visit makes the order "finished" and credits the balance. Alipay's SDK never reaches it, so for
 * the app an Alipay payment stays unpaid. Paying offline ("downline") makes the order
 * "paid_pending" until its proof is uploaded and the platform (not modelled) approves it.
 */
final class Wallet {

    /** One recharge order. */
    static final class Recharge {
        int id;
        int user_id;
        String order_sn;
        /** pending, paid_pending, finished, canceled. */
        String status = "pending";
        long amount;
        long give;
        String payment_code;
        String created_at;
        /** The id of the current payment (sent back by the upload of a proof), 0 before any. */
        int pay_id;
        String pay_sn;
        String behalf_code;
        String pay_certificate;
    }

    private static final List<JsonObject> ACTIVITY_ITEMS = new ArrayList<>();
    private static final List<Recharge> ORDERS = new ArrayList<>();

    private Wallet() {
    }

    static void register() {
        load("stubs/server/seed-wallet.json");
        ShopServer.get("recharge_order/activity_items", true, Wallet::activityItems);
        ShopServer.post("recharge_order/submit", true, Wallet::submit);
        ShopServer.get("recharge_order/list", true, Wallet::list);
        ShopServer.get("recharge_order/detail", true, Wallet::detail);
        ShopServer.post("recharge_order/pre_pay", true, Wallet::prePay);
        ShopServer.post("recharge_order/pay", true, Wallet::pay);
        ShopServer.get("recharge_order/pay/query", true, Wallet::query);
        ShopServer.post("recharge_order/pay/upload", true, Wallet::upload);
        ShopServer.get("recharge_order/gateway", false, Wallet::gateway);
        ShopServer.get("behalf_pay/info", true, Wallet::behalfInfo);
    }

    private static void load(String path) {
        JsonObject seed = J.seed(path);
        for (JsonElement e : seed.getAsJsonArray("activity_items")) {
            ACTIVITY_ITEMS.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("recharge_orders")) {
            ORDERS.add(ShopServer.GSON.fromJson(e, Recharge.class));
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("account_logs").entrySet()) {
            User u = store().userById(Integer.parseInt(e.getKey()));
            for (JsonElement log : e.getValue().getAsJsonArray()) {
                u.account_logs.add(log.getAsJsonObject());
            }
        }
    }

    private static Store store() {
        return ShopServer.store;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The bonus rules whose period holds now. */
    private static List<JsonObject> activeItems() {
        List<JsonObject> out = new ArrayList<>();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = new Date();
        for (JsonObject a : ACTIVITY_ITEMS) {
            try {
                if (!now.before(f.parse(J.s(a, "start_at"))) && !now.after(f.parse(J.s(a, "end_at")))) {
                    out.add(a);
                }
            } catch (ParseException e) {
                throw new IllegalStateException(e);
            }
        }
        return out;
    }

    /** ActivityItemsBean. */
    private static JsonObject activityItems(Req r) {
        return J.obj("status", true, "data", J.arr(activeItems(), a -> a));
    }

    /** RechargeBean: a new pending order for the amount, with the largest bonus it reaches. */
    private static JsonObject submit(Req r) {
        String value = r.need("recharge_value", "请输入充值金额");
        long cents;
        try {
            cents = J.cents(value);
        } catch (NumberFormatException e) {
            throw new Fail(422, "充值金额格式不正确");
        }
        if (cents < 1) {
            throw new Fail(422, "充值金额最低0.01元");
        }
        String max = J.s(store().site, "recharge_order_max");
        if (!max.isEmpty() && cents > J.cents(max)) {
            throw new Fail(422, "最高充值金额" + max + "元");
        }
        Recharge o = new Recharge();
        o.id = store().newId();
        o.user_id = r.user.id;
        o.order_sn = "R" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + o.id;
        o.amount = cents;
        for (JsonObject a : activeItems()) {
            if (cents >= J.i(a, "recharge_value")) {
                o.give = Math.max(o.give, J.i(a, "give_value"));
            }
        }
        o.created_at = now();
        ORDERS.add(o);
        return J.obj("status", true, "message", "充值订单已提交", "data", J.obj("id", o.id, "recharge_value", String.valueOf(o.amount)));
    }

    private static Recharge mine(Req r, int id) {
        for (Recharge o : ORDERS) {
            if (o.id == id && o.user_id == r.user.id) {
                return o;
            }
        }
        throw new Fail(404, "充值订单不存在");
    }

    private static JsonObject url(Recharge o) {
        return J.obj("pay_certificate", o.pay_certificate == null ? "" : o.pay_certificate);
    }

    /** RechargeOrderBean: the user's recharge orders, newest first. */
    private static JsonObject list(Req r) {
        List<Recharge> mine = new ArrayList<>();
        for (int i = ORDERS.size() - 1; i >= 0; i--) {
            if (ORDERS.get(i).user_id == r.user.id) {
                mine.add(ORDERS.get(i));
            }
        }
        return J.page(mine, r.num("page", 1), o -> J.obj("id", o.id, "pay_id", o.pay_id, "order_sn", o.order_sn,
                "order_status", o.status, "amount", String.valueOf(o.amount), "recharge_type", "money",
                "payment_code", o.payment_code, "created_at", o.created_at,
                "extends", o.pay_certificate == null ? null : url(o), "url", url(o)));
    }

    /** RechargeOrderDetailBean. */
    private static JsonObject detail(Req r) {
        Recharge o = mine(r, r.num("id", 0));
        return J.obj("status", true, "data", J.obj("id", o.id, "order_sn", o.order_sn, "order_status", o.status,
                "amount", String.valueOf(o.amount), "give_value", String.valueOf(o.give), "recharge_type", "money",
                "payment_code", o.payment_code, "created_at", o.created_at, "url", url(o)));
    }

    /** Orders still to pay: pending, or paid offline and waiting for (another) proof. */
    private static Recharge payable(Req r) {
        Recharge o = mine(r, r.num("id", 0));
        if ("canceled".equals(o.status)) {
            // The cashier reads 400 as an order that timed out.
            throw new Fail(400, "订单已失效");
        }
        if ("finished".equals(o.status)) {
            throw new Fail(422, "订单已支付");
        }
        return o;
    }

    /** PrePayBean: the amount and a behalf-pay code another payer can scan. */
    private static JsonObject prePay(Req r) {
        Recharge o = payable(r);
        o.behalf_code = store().randomHex(6);
        JsonObject payments = new JsonObject();
        for (String p : new String[]{"alipay", "wechat", "yitongpay", "downline"}) {
            payments.add(p, J.obj("payment", p));
        }
        return J.obj("status", true, "data", J.obj("pay_amount", String.valueOf(o.amount), "can_store_tallypay", false,
                "payments", payments, "redpackets", new JsonArray(),
                "behalf_pay", J.obj("code", o.behalf_code, "url", ShopServer.baseUrl() + "recharge_order/gateway?behalf_code=" + o.behalf_code),
                "user", J.obj("money", J.yuan(J.cents(r.user.money)), "set_pay_password", r.user.pay_password != null)));
    }

    /** MakeOrderPayBean. data.id is the payment's id, which the proof upload sends back. */
    private static JsonObject pay(Req r) {
        Recharge o = payable(r);
        String payment = r.need("payment", "请选择支付方式");
        o.pay_id = store().newId();
        o.pay_sn = "RP" + o.pay_id + store().randomHex(3);
        o.payment_code = payment;
        JsonObject info;
        switch (payment) {
            case "downline":
                o.status = "paid_pending";
                info = J.obj();
                break;
            case "alipay":
            case "wechat":
            case "yitongpay":
                o.status = "pending";
                String url = ShopServer.baseUrl() + "recharge_order/gateway?pay_sn=" + o.pay_sn;
                info = J.obj("url", url, "result", "pay_sn=" + o.pay_sn);
                break;
            default:
                throw new Fail(422, "不支持的支付方式");
        }
        return J.obj("status", true, "message", "", "data", J.obj("id", o.pay_id, "pay_sn", o.pay_sn, "is_paid", false, "pay_info", info));
    }

    private static Recharge bySn(String sn) {
        for (Recharge o : ORDERS) {
            if (sn.equals(o.pay_sn)) {
                return o;
            }
        }
        throw new Fail(404, "支付单不存在");
    }

    /** {data:{pay_sn,is_paid}}. */
    private static JsonObject query(Req r) {
        Recharge o = bySn(r.need("pay_sn", "缺少支付单号"));
        if (o.user_id != r.user.id) {
            throw new Fail(404, "支付单不存在");
        }
        return J.obj("status", true, "data", J.obj("pay_sn", o.pay_sn, "is_paid", "finished".equals(o.status)));
    }

    /** The outside payment: pays the order of the pay sn (or of the behalf code) and credits the balance. */
    private static JsonObject gateway(Req r) {
        Recharge o = null;
        String code = r.str("behalf_code");
        if (!code.isEmpty()) {
            for (Recharge x : ORDERS) {
                if (code.equals(x.behalf_code)) {
                    o = x;
                }
            }
            if (o == null) {
                throw new Fail(404, "代付码不存在");
            }
        } else {
            o = bySn(r.need("pay_sn", "缺少支付单号"));
        }
        if (!"finished".equals(o.status)) {
            o.status = "finished";
            User u = store().userById(o.user_id);
            u.money = J.yuan(J.cents(u.money) + o.amount);
            u.account_logs.add(J.obj("type", 10, "message", "充值 " + o.order_sn, "money", "+" + J.yuan(o.amount),
                    "points", "0", "created_at", now()));
        }
        return J.ok("支付成功");
    }

    /** Keeps the proof of an offline payment (id = the payment's id) for the platform's review. */
    private static JsonObject upload(Req r) {
        int payId = r.num("id", 0);
        Recharge o = null;
        for (Recharge x : ORDERS) {
            if (x.pay_id == payId && x.user_id == r.user.id && "paid_pending".equals(x.status)) {
                o = x;
            }
        }
        if (o == null) {
            throw new Fail(404, "支付记录不存在");
        }
        byte[] file = r.files.get("file");
        if (file == null || file.length == 0) {
            throw new Fail(422, "请上传支付凭证");
        }
        String name = store().newId() + "-" + r.fileNames.get("file").replaceAll("[^A-Za-z0-9._-]", "_");
        store().files.put(name, file);
        o.pay_certificate = ShopServer.baseUrl() + "files/" + name;
        return J.ok("支付凭证已上传，请等待审核");
    }

    /** HelpPayQueryBean for a recharge's behalf code: nobody scans codes here, so scan_at is 0. */
    private static JsonObject behalfInfo(Req r) {
        String code = r.need("behalf_code", "缺少代付码");
        for (Recharge o : ORDERS) {
            if (code.equals(o.behalf_code) && o.user_id == r.user.id) {
                return J.obj("status", true, "data", J.obj("scan_at", 0,
                        "recharge_order_pay", J.obj("is_paid", "finished".equals(o.status))));
            }
        }
        // Not a recharge's code: an order's (the one route serves both).
        return CartOrders.behalfInfo(r);
    }
}
