package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import shopserver.ShopServer.Fail;
import shopserver.ShopServer.Req;
import shopserver.Store.Order;
import shopserver.Store.OrderLine;
import shopserver.Store.User;

/**
 * The stand-in's endpoints for refunds and after-sale (order_refund/...), the undo of a pending
 * cancellation (order/paycancel_rollback) and the return shipments' tracking. Reasons, carriers,
 * tracking entries, and some orders of wangwu with cases the seller has already acted on (the
 * seller's side is not part of the app) come from stubs/server/seed-aftersale.json.
 * <p>
 * A case is one order line. Status codes as RefundDetailActivity reads them: 0 withdrawn, 10 to
 * handle, 15 seller refused, 20 seller agreed (a return waits for the waybill), 21 return sent,
 * 25 seller changed the amount, 26 buyer changed the amount, 35 platform reviewing, 45 refunding,
 * 50 done. An application of "仅退款" on a paid order that is not shipped yet is a cancellation:
 * the order waits in "paycancel" until the seller acts or the buyer undoes it.
 */
final class AfterSale {

    static final class Refund {
        int id;
        int user_id;
        int order_id;
        int item_id;
        /** refund, return or cancel. */
        String type;
        int status;
        int num;
        /** Cents. */
        long amount;
        int reason_id;
        String buyer_message = "";
        int goods_received_status;
        int intervention_status;
        String created_at;
        String updated_at;
        String balanced_at = "";
        List<Log> logs = new ArrayList<>();
        List<Shipping> shippings = new ArrayList<>();
    }

    static final class Log {
        String roler;
        String roler_name;
        String content;
        String consult = "";
        String created_at;
        List<String> images = new ArrayList<>();
    }

    static final class Shipping {
        int id;
        int express_id;
        String shipping_code;
        String created_at;
    }

    /** Cases that still hold their goods: neither withdrawn nor failed. */
    private static final List<Integer> GONE = Arrays.asList(0, 56);
    /** Cases still running. */
    private static final List<Integer> OVER = Arrays.asList(0, 50, 56);

    private static final List<Refund> REFUNDS = new ArrayList<>();
    private static final Map<String, List<JsonObject>> REASONS = new LinkedHashMap<>();
    private static final List<JsonObject> EXPRESSES = new ArrayList<>();
    private static final Map<String, List<JsonObject>> TRACES = new LinkedHashMap<>();
    /** Uploaded pictures: id to [user id, url]. */
    private static final Map<Integer, String[]> IMAGES = new LinkedHashMap<>();

    private AfterSale() {
    }

    static void register() {
        load(System.getProperty("shopserver.seed.aftersale", "stubs/server/seed-aftersale.json"));
        ShopServer.get("order_refund/reason_list", true, AfterSale::reasons);
        ShopServer.get("order_refund/express", true, AfterSale::expresses);
        ShopServer.post("order_refund/upload_image", true, AfterSale::upload);
        ShopServer.post("order_refund/apply", true, AfterSale::apply);
        ShopServer.get("order_refund/list", true, AfterSale::list);
        ShopServer.get("order_refund/detail", true, AfterSale::detail);
        ShopServer.post("order_refund/close", true, AfterSale::close);
        ShopServer.post("order_refund/change", true, AfterSale::change);
        ShopServer.post("order_refund/add_consult", true, AfterSale::addConsult);
        ShopServer.post("order_refund/intervene", true, AfterSale::intervene);
        ShopServer.post("order_refund/confirm_amount", true, AfterSale::confirmAmount);
        ShopServer.post("order_refund/deliver", true, AfterSale::deliver);
        ShopServer.post("order_refund/query_express", true, AfterSale::queryExpress);
        ShopServer.post("order/paycancel_rollback", true, AfterSale::rollback);
    }

    private static Store store() {
        return ShopServer.store;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static void load(String path) {
        JsonObject seed = J.seed(path);
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("reasons").entrySet()) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement r : e.getValue().getAsJsonArray()) {
                list.add(r.getAsJsonObject());
            }
            REASONS.put(e.getKey(), list);
        }
        for (JsonElement e : seed.getAsJsonArray("expresses")) {
            EXPRESSES.add(e.getAsJsonObject());
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("traces").entrySet()) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement r : e.getValue().getAsJsonArray()) {
                list.add(r.getAsJsonObject());
            }
            TRACES.put(e.getKey(), list);
        }
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            Order order = ShopServer.GSON.fromJson(o, Order.class);
            for (Store.Address a : store().addresses) {
                if (a.address_id == J.i(o, "address_id")) {
                    order.address = a;
                }
            }
            store().orders.add(order);
        }
        for (JsonElement e : seed.getAsJsonArray("refunds")) {
            REFUNDS.add(ShopServer.GSON.fromJson(e, Refund.class));
        }
    }

    // ---------------------------------------------------------------- look-ups

    private static JsonObject reason(String type, int id) {
        List<JsonObject> list = REASONS.get(type);
        if (list != null) {
            for (JsonObject r : list) {
                if (J.i(r, "id") == id) {
                    return r;
                }
            }
        }
        return null;
    }

    private static String reasonText(int id) {
        for (String type : REASONS.keySet()) {
            JsonObject r = reason(type, id);
            if (r != null) {
                return J.s(r, "reason");
            }
        }
        return "";
    }

    private static JsonObject express(int id) {
        for (JsonObject e : EXPRESSES) {
            if (J.i(e, "id") == id) {
                return e;
            }
        }
        return null;
    }

    private static Order order(int orderId) {
        for (Order o : store().orders) {
            if (o.order_id == orderId) {
                return o;
            }
        }
        return null;
    }

    private static OrderLine line(Order o, int itemId) {
        for (OrderLine l : o.lines) {
            if (l.id == itemId) {
                return l;
            }
        }
        return null;
    }

    /** The user's case of the id parameter; HTTP 404 for another's or none. */
    private static Refund mine(Req r) {
        int id = r.num("id", 0);
        for (Refund f : REFUNDS) {
            if (f.id == id && f.user_id == r.user.id) {
                return f;
            }
        }
        throw new Fail(404, "售后单不存在");
    }

    /** Units of the line held by cases other than skip (which may be null). */
    private static int held(OrderLine l, Refund skip) {
        int n = 0;
        for (Refund f : REFUNDS) {
            if (f != skip && f.item_id == l.id && !GONE.contains(f.status)) {
                n += f.num;
            }
        }
        return n;
    }

    private static Refund running(OrderLine l) {
        for (Refund f : REFUNDS) {
            if (f.item_id == l.id && !OVER.contains(f.status)) {
                return f;
            }
        }
        return null;
    }

    private static boolean refundable(Order o) {
        return "paid".equals(o.status) || "shipped".equals(o.status) || "finished".equals(o.status);
    }

    /**
     * The after-sale fields of an order's goods row (refund_num, can_refund_amount, can_refund,
     * refund), for the order detail to add to each line.
     */
    static void decorate(Order o, OrderLine l, JsonObject row) {
        int held = held(l, null);
        Refund last = null;
        for (Refund f : REFUNDS) {
            if (f.item_id == l.id) {
                last = f;
            }
        }
        row.addProperty("refund_num", held);
        row.addProperty("can_refund_amount", l.price * (l.num - held));
        row.addProperty("can_refund", refundable(o) && held < l.num && running(l) == null);
        row.add("refund", last == null ? null : J.obj("id", last.id, "status", last.status));
    }

    /** The picture ids of consult_images as URLs; each must be one the user uploaded. */
    private static List<String> images(Req r) {
        List<String> urls = new ArrayList<>();
        for (String id : r.str("consult_images").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            String[] image;
            try {
                image = IMAGES.get(Integer.parseInt(id.trim()));
            } catch (NumberFormatException e) {
                image = null;
            }
            if (image == null || !image[0].equals(String.valueOf(r.user.id))) {
                throw new Fail(422, "图片不存在");
            }
            urls.add(image[1]);
        }
        return urls;
    }

    private static void log(Refund f, User u, String content, String consult, List<String> images) {
        Log l = new Log();
        l.roler = "user";
        l.roler_name = u.name;
        l.content = content;
        l.consult = consult;
        l.created_at = now();
        l.images = images;
        f.logs.add(l);
        f.updated_at = l.created_at;
    }

    private static long money(Req r) {
        String m = r.str("money");
        if (m.isEmpty()) {
            return 0;
        }
        try {
            long cents = J.cents(m);
            if (cents < 0) {
                throw new Fail(422, "退款金额不正确");
            }
            return cents;
        } catch (NumberFormatException e) {
            throw new Fail(422, "退款金额不正确");
        }
    }

    // ---------------------------------------------------------------- lists

    /** ReasonListBean: type 1 仅退款, 2 退货退款, 3 平台介入. */
    private static JsonObject reasons(Req r) {
        List<JsonObject> list = REASONS.get(r.str("type"));
        if (list == null) {
            throw new Fail(422, "原因类型不正确");
        }
        return J.obj("status", true, "data", J.arr(list, x -> J.obj("id", J.i(x, "id"), "reason", J.s(x, "reason"))));
    }

    /** ExpressListBean: carriers, those of the initial letter when one is given. */
    private static JsonObject expresses(Req r) {
        String letter = r.str("letter");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : EXPRESSES) {
            if (letter.isEmpty() || letter.equalsIgnoreCase(J.s(e, "letter"))) {
                out.add(e);
            }
        }
        return J.obj("status", true, "data", J.arr(out, x -> J.obj("id", J.i(x, "id"), "name", J.s(x, "name"))));
    }

    /** ImageBean: a picture for an order of the user's; its id goes into consult_images. */
    private static JsonObject upload(Req r) {
        Order o = store().orderOf(r.user, r.num("order_id", 0));
        if (o == null) {
            throw new Fail(404, "订单不存在");
        }
        byte[] file = r.files.get("file");
        if (file == null || file.length == 0) {
            throw new Fail(422, "请选择图片");
        }
        int id = store().newId();
        String name = r.fileNames.get("file");
        String key = "refund/" + id + (name != null && name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
        store().files.put(key, file);
        String url = ShopServer.baseUrl() + "files/" + key;
        IMAGES.put(id, new String[] {String.valueOf(r.user.id), url});
        return J.obj("status", true, "data", J.obj("id", id, "url", J.obj("path", url)));
    }

    // ---------------------------------------------------------------- apply, change

    /**
     * A new application: form type ("0" 仅退款, "1" 退货退款), order_id, goods_received_status,
     * reason_id, message, money (yuan), consult_images; JSON body order_items [{order_item_id,num}].
     * One case per item; the amount is shared by the items' worth.
     */
    private static JsonObject apply(Req r) {
        Order o = store().orderOf(r.user, r.num("order_id", 0));
        if (o == null) {
            throw new Fail(404, "订单不存在");
        }
        String form = r.str("type");
        if (!"0".equals(form) && !"1".equals(form)) {
            return J.no("请选择售后类型");
        }
        if (!refundable(o)) {
            return J.no("该订单不能申请售后");
        }
        if ("1".equals(form) && "paid".equals(o.status)) {
            return J.no("订单还未发货，请申请仅退款");
        }
        JsonObject reason = reason("0".equals(form) ? "1" : "2", r.num("reason_id", 0));
        if (reason == null) {
            return J.no("请选择售后原因");
        }
        if (r.str("message").isEmpty()) {
            return J.no("请填写售后描述");
        }
        String received = r.str("goods_received_status");
        if ("0".equals(form) && !"0".equals(received) && !"1".equals(received)) {
            return J.no("请选择货物状态");
        }
        JsonObject body = r.body();
        JsonArray items = body.has("order_items") && body.get("order_items").isJsonArray() ? body.getAsJsonArray("order_items") : new JsonArray();
        if (items.size() == 0) {
            return J.no("请选择售后商品");
        }
        List<OrderLine> lines = new ArrayList<>();
        List<Integer> nums = new ArrayList<>();
        long worth = 0;
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            OrderLine l = line(o, J.i(item, "order_item_id"));
            if (l == null) {
                return J.no("商品不属于该订单");
            }
            if (running(l) != null) {
                return J.no(l.goods_name + " 已在售后中");
            }
            int num = J.i(item, "num");
            int left = l.num - held(l, null);
            if (num <= 0 || num > left) {
                return J.no("最多可退" + left + "件");
            }
            lines.add(l);
            nums.add(num);
            worth += l.price * num;
        }
        long money = money(r);
        if (money > worth) {
            return J.no("退款金额不能超过" + J.yuan(worth));
        }
        List<String> images = images(r);
        String type = "1".equals(form) ? "return" : "paid".equals(o.status) ? "cancel" : "refund";
        long left = money;
        for (int i = 0; i < lines.size(); i++) {
            OrderLine l = lines.get(i);
            Refund f = new Refund();
            f.id = store().newId();
            f.user_id = r.user.id;
            f.order_id = o.order_id;
            f.item_id = l.id;
            f.type = type;
            f.status = 10;
            f.num = nums.get(i);
            f.amount = i == lines.size() - 1 ? left : money * l.price * nums.get(i) / Math.max(1, worth);
            left -= f.amount;
            f.reason_id = J.i(reason, "id");
            f.buyer_message = r.str("message");
            f.goods_received_status = "1".equals(form) ? 1 : Integer.parseInt(received);
            f.created_at = now();
            log(f, r.user, "cancel".equals(type) ? "买家申请取消订单" : "return".equals(type) ? "买家发起了退货退款申请" : "买家发起了退款申请",
                    "原因：" + J.s(reason, "reason") + "\\r\\n金额：" + J.yuan(f.amount) + "\\r\\n说明：" + f.buyer_message, images);
            REFUNDS.add(f);
        }
        if ("cancel".equals(type)) {
            o.status = "paycancel";
        }
        return J.ok("售后申请已提交，请等待卖家处理");
    }

    /** Changes a case the seller has not agreed to (status 10 or 15): id, type, num, money, ... */
    private static JsonObject change(Req r) {
        Refund f = mine(r);
        if (f.status != 10 && f.status != 15) {
            return J.no("当前状态不能修改申请");
        }
        Order o = order(f.order_id);
        OrderLine l = line(o, f.item_id);
        String form = r.str("type");
        if (!"0".equals(form) && !"1".equals(form)) {
            return J.no("请选择售后类型");
        }
        if ("1".equals(form) && ("paid".equals(o.status) || "paycancel".equals(o.status))) {
            return J.no("订单还未发货，请申请仅退款");
        }
        JsonObject reason = reason("0".equals(form) ? "1" : "2", r.num("reason_id", 0));
        if (reason == null) {
            return J.no("请选择售后原因");
        }
        if (r.str("message").isEmpty()) {
            return J.no("请填写售后描述");
        }
        String received = r.str("goods_received_status");
        if ("0".equals(form) && !"0".equals(received) && !"1".equals(received)) {
            return J.no("请选择货物状态");
        }
        int num = r.num("num", f.num);
        int left = l.num - held(l, f);
        if (num <= 0 || num > left) {
            return J.no("最多可退" + left + "件");
        }
        long money = money(r);
        if (money > l.price * num) {
            return J.no("退款金额不能超过" + J.yuan(l.price * num));
        }
        List<String> images = images(r);
        if (!"cancel".equals(f.type)) {
            f.type = "1".equals(form) ? "return" : "refund";
        }
        f.num = num;
        f.amount = money;
        f.reason_id = J.i(reason, "id");
        f.buyer_message = r.str("message");
        f.goods_received_status = "1".equals(form) ? 1 : Integer.parseInt(received);
        f.status = 10;
        log(f, r.user, "买家修改了售后申请", "原因：" + J.s(reason, "reason") + "\\r\\n金额：" + J.yuan(money) + "\\r\\n说明：" + f.buyer_message, images);
        return J.ok("售后申请已修改");
    }

    // ---------------------------------------------------------------- list, detail

    /** RefundListBean: the user's cases, newest first; filters type, status, intervention_status, dates. */
    private static JsonObject list(Req r) {
        String type = r.str("type");
        String status = r.str("status");
        String intervention = r.str("intervention_status");
        String from = r.str("start_time");
        String to = r.str("end_time");
        List<Refund> out = new ArrayList<>();
        for (int i = REFUNDS.size() - 1; i >= 0; i--) {
            Refund f = REFUNDS.get(i);
            if (f.user_id != r.user.id
                    || !type.isEmpty() && !type.equals(f.type)
                    || !status.isEmpty() && !status.equals(String.valueOf(f.status))
                    || !intervention.isEmpty() && !intervention.equals(String.valueOf(f.intervention_status))
                    || !from.isEmpty() && f.created_at.compareTo(from) < 0
                    || !to.isEmpty() && f.created_at.substring(0, Math.min(to.length(), f.created_at.length())).compareTo(to) > 0) {
                continue;
            }
            out.add(f);
        }
        return J.page(out, r.num("page", 1), AfterSale::row);
    }

    private static JsonObject row(Refund f) {
        Order o = order(f.order_id);
        OrderLine l = line(o, f.item_id);
        JsonObject s = store().storeById(o.store_id);
        String ship = f.shippings.isEmpty() ? null : f.status == 23 || f.status == 24 ? "2" : "1";
        return J.obj("id", f.id, "type", f.type, "status", f.status, "intervention_status", f.intervention_status,
                "ship_status", ship, "amount", String.valueOf(f.amount), "goods_name", l.goods_name,
                "buyer_message", f.buyer_message, "store", J.obj("store_name", J.s(s, "store_name")),
                "order_goods", J.obj("url", J.obj("goods_image", l.image)));
    }

    /** RefundDetailBean. */
    private static JsonObject detail(Req r) {
        Refund f = mine(r);
        Order o = order(f.order_id);
        OrderLine l = line(o, f.item_id);
        int held = held(l, f);
        JsonArray logs = new JsonArray();
        for (Log g : f.logs) {
            logs.add(J.obj("roler", g.roler, "roler_name", g.roler_name, "content", g.content, "consult", g.consult,
                    "created_at", g.created_at, "url", J.obj("consult_images", g.images)));
        }
        JsonArray shippings = new JsonArray();
        for (Shipping s : f.shippings) {
            shippings.add(J.obj("id", s.id, "express_id", s.express_id, "express_name", J.s(express(s.express_id), "name"),
                    "shipping_code", s.shipping_code));
        }
        JsonArray payments = new JsonArray();
        if (f.status == 50) {
            payments.add(J.obj("payment", "money"));
        }
        return J.obj("status", true, "data", J.obj("id", f.id, "order_id", f.order_id, "type", f.type, "status", f.status,
                "amount", String.valueOf(f.amount), "num", f.num, "reason", reasonText(f.reason_id),
                "buyer_message", f.buyer_message, "goods_received_status", f.goods_received_status,
                "buyer_can_intervention", canIntervene(f), "can_add_consult", !OVER.contains(f.status),
                "balanced_at", f.balanced_at, "updated_at", f.updated_at,
                "order_goods", J.obj("id", l.id, "goods_name", l.goods_name, "goods_price", String.valueOf(l.price),
                        "num", l.num, "refund_num", held, "can_refund_amount", l.price * (l.num - held),
                        "url", J.obj("goods_image", l.image)),
                "refund_logs", logs, "refund_payments", payments, "refund_shippings", shippings));
    }

    /** The buyer may call the platform in when the seller refused, or says the goods did not come back or came back damaged. */
    private static boolean canIntervene(Refund f) {
        return f.intervention_status == 0 && (f.status == 15 || f.status == 22 || f.status == 24);
    }

    // ---------------------------------------------------------------- buyer's steps

    /** Withdraws a case (status 10, 15, 20 or 25); a cancelled order goes back to paid. */
    private static JsonObject close(Req r) {
        Refund f = mine(r);
        if (f.status != 10 && f.status != 15 && f.status != 20 && f.status != 25) {
            return J.no("当前状态不能撤销申请");
        }
        withdraw(f, r.user);
        return J.ok("售后申请已撤销");
    }

    private static void withdraw(Refund f, User u) {
        f.status = 0;
        log(f, u, "买家撤销了售后申请", "", new ArrayList<>());
        Order o = order(f.order_id);
        if ("cancel".equals(f.type) && "paycancel".equals(o.status)) {
            boolean open = false;
            for (Refund x : REFUNDS) {
                open |= x.order_id == o.order_id && "cancel".equals(x.type) && !OVER.contains(x.status);
            }
            if (!open) {
                o.status = "paid";
            }
        }
    }

    /** Undoes the cancellation of a paid order: its open cancel cases are withdrawn, the order is paid again. */
    private static JsonObject rollback(Req r) {
        Order o = store().orderOf(r.user, r.num("order_id", 0));
        if (o == null) {
            throw new Fail(404, "订单不存在");
        }
        if (!"paycancel".equals(o.status)) {
            return J.no("该订单没有待处理的取消申请");
        }
        for (Refund f : new ArrayList<>(REFUNDS)) {
            if (f.order_id == o.order_id && "cancel".equals(f.type) && !OVER.contains(f.status)) {
                withdraw(f, r.user);
            }
        }
        o.status = "paid";
        return J.ok("已撤销取消");
    }

    private static JsonObject addConsult(Req r) {
        Refund f = mine(r);
        if (OVER.contains(f.status)) {
            return J.no("售后已结束，不能再协商");
        }
        if (r.str("message").isEmpty()) {
            return J.no("请填写协商内容");
        }
        log(f, r.user, "买家留言", r.str("message"), images(r));
        return J.ok("协商内容已提交");
    }

    private static JsonObject intervene(Req r) {
        Refund f = mine(r);
        if (!canIntervene(f)) {
            return J.no("当前状态不能申请平台介入");
        }
        JsonObject reason = reason("3", r.num("reason_id", 0));
        if (reason == null) {
            return J.no("请选择介入原因");
        }
        List<String> images = images(r);
        f.intervention_status = 1;
        f.status = 35;
        log(f, r.user, "买家申请平台介入", "原因：" + J.s(reason, "reason") + "\\r\\n说明：" + r.str("message"), images);
        return J.ok("已申请平台介入，请等待平台处理");
    }

    /** Status 25: the same amount accepts the seller's, another (up to the goods' worth) is the buyer's counter-offer. */
    private static JsonObject confirmAmount(Req r) {
        Refund f = mine(r);
        if (f.status != 25) {
            return J.no("当前状态不能核对金额");
        }
        if (r.str("money").isEmpty()) {
            return J.no("请输入核对金额");
        }
        long money = money(r);
        OrderLine l = line(order(f.order_id), f.item_id);
        long max = l.price * f.num;
        if (money > max) {
            return J.no("退款金额不能超过" + J.yuan(max));
        }
        List<String> images = images(r);
        if (money == f.amount) {
            f.status = 45;
            log(f, r.user, "买家确认了退款金额" + J.yuan(money), r.str("message"), images);
            return J.ok("已确认退款金额");
        }
        f.amount = money;
        f.status = 26;
        log(f, r.user, "买家修改了退款金额为" + J.yuan(money), r.str("message"), images);
        return J.ok("已提交新的退款金额");
    }

    /** The return's waybill: a new one at status 20, or shipping_id's changed at status 21. */
    private static JsonObject deliver(Req r) {
        Refund f = mine(r);
        if (!"return".equals(f.type) || f.status != 20 && f.status != 21) {
            return J.no("当前状态不能填写物流单");
        }
        JsonObject e = express(r.num("express_id", 0));
        if (e == null) {
            return J.no("请选择物流公司");
        }
        String code = r.str("shipping_code");
        if (code.isEmpty()) {
            return J.no("请填写物流单号");
        }
        List<String> images = images(r);
        Shipping s = null;
        if (!r.str("shipping_id").isEmpty()) {
            for (Shipping x : f.shippings) {
                if (String.valueOf(x.id).equals(r.str("shipping_id"))) {
                    s = x;
                }
            }
            if (s == null) {
                return J.no("物流单不存在");
            }
        } else if (f.status == 21) {
            return J.no("物流单已填写，请修改");
        } else {
            s = new Shipping();
            s.id = store().newId();
            f.shippings.add(s);
        }
        s.express_id = J.i(e, "id");
        s.shipping_code = code;
        s.created_at = now();
        f.status = 21;
        log(f, r.user, "买家填写了退货物流", J.s(e, "name") + " " + code + (r.str("message").isEmpty() ? "" : "\\r\\n" + r.str("message")), images);
        return J.ok("物流信息已提交");
    }

    /** ShippingInfoBean: the return's tracking entries, newest first, from the handing-in on. */
    private static JsonObject queryExpress(Req r) {
        Refund f = mine(r);
        JsonArray data = new JsonArray();
        if (!f.shippings.isEmpty()) {
            Shipping s = f.shippings.get(f.shippings.size() - 1);
            List<JsonObject> steps = TRACES.getOrDefault(s.shipping_code, new ArrayList<>());
            for (int i = steps.size() - 1; i >= 0; i--) {
                data.add(J.obj("time", J.s(steps.get(i), "time"), "description", J.s(steps.get(i), "description")));
            }
            data.add(J.obj("time", s.created_at, "description", "【寄件】买家已将退货交寄" + J.s(express(s.express_id), "name") + "，运单号 " + s.shipping_code));
        }
        return J.obj("status", true, "data", data);
    }
}
