/*
 * Keeps each user's buyer and seller qualification state in the per-kind maps of Kind, filled once
 * by register through load, and answers the routes that register binds for both kinds. A user's
 * join record starts blank. step1 checks the chosen role and fields and saves them with status 0;
 * step2 needs that saved role, adds the checked credentials and sets status 10. The approved map
 * is filled only from seed joins whose status is 20, and that status also blocks both join steps.
 * rejoin starts from a copy of the approved record and appends a status-10 submission, refused
 * while the latest one is still 10. The info routes pass records through view, which works on a
 * deep copy, so reading never changes the stored records.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import shopserver.ShopServer.Fail;
import shopserver.ShopServer.Req;
import shopserver.Store.User;

/**
 * The stand-in's endpoints for buyer and seller qualification: the two join steps, the join
 * record with its review status, the approved qualification, re-review (rejoin) submissions and
 * their records, and the credential types. Seeded from stubs/server/seed-qualification.json
 * (its users are added to the store, its role credentials fill roles that list none). There is
 * no administrator here: a submission stays "awaiting review" (status 10).
 */
final class Qualification {

    /** One kind of qualification: buyer or seller. */
    private static final class Kind {
        final String name;
        /** "buyer_role" or "store_role": the key prefix of the role in a record. */
        final String role;
        final List<JsonObject> types = new ArrayList<>();
        /** The join record (BuyerInfoBean.data, stored picture paths) by user id. */
        final Map<Integer, JsonObject> joins = new HashMap<>();
        /** The approved qualification by user id. */
        final Map<Integer, JsonObject> approved = new HashMap<>();
        /** Re-review submissions by user id, oldest first. */
        final Map<Integer, List<JsonObject>> rejoins = new HashMap<>();

        Kind(String name, String role) {
            this.name = name;
            this.role = role;
        }
    }

    private static final Kind BUYER = new Kind("buyer", "buyer_role");
    private static final Kind SELLER = new Kind("seller", "store_role");
    private static final String[] TEXT_FIELDS = {"company_name", "contacts_name", "contacts_phone", "address",
            "business_licence_number", "business_licence_pic", "id_card_name", "id_card_number", "id_card_pic_front",
            "id_card_pic_back", "seller_name", "company_type", "register_type", "bank_name", "bank_code", "bank_address",
            "bank_card_name", "bank_card_number", "bank_card_branch"};

    private Qualification() {
    }

    static void register() {
        load("stubs/server/seed-qualification.json");
        for (Kind k : new Kind[] {BUYER, SELLER}) {
            ShopServer.get(k.name + "/join/info", true, r -> J.obj("status", true, "data", view(k, join(k, r.user))));
            ShopServer.post(k.name + "/join/step1", true, r -> step1(k, r));
            ShopServer.get(k.name + "/roles_credentials", true, r -> J.obj("status", true, "data", J.arr(k.types, t -> t)));
            ShopServer.post(k.name + "/join/step2", true, r -> step2(k, r));
            ShopServer.get(k.name + "/rejoin/info", true, r -> J.obj("status", true, "data", view(k, rejoinInfo(k, r.user))));
            ShopServer.post(k.name + "/rejoin", true, r -> rejoin(k, r));
            ShopServer.get(k.name + "/rejoin/list", true, r -> rejoinList(k, r));
        }
        ShopServer.get("buyer/authentication_info", true, r -> J.obj("status", true, "data", view(BUYER, approved(BUYER, r.user))));
        ShopServer.get("seller/store_info", true, r -> J.obj("status", true, "data", view(SELLER, approved(SELLER, r.user))));
    }

    private static Store store() {
        return ShopServer.store;
    }

    private static void load(String path) {
        JsonObject seed = J.seed(path);
        addUsers(seed);
        for (Kind k : new Kind[] {BUYER, SELLER}) {
            JsonObject part = seed.getAsJsonObject(k.name);
            for (JsonElement e : part.getAsJsonArray("types")) {
                k.types.add(e.getAsJsonObject());
            }
            JsonObject roleCredentials = part.getAsJsonObject("role_credentials");
            for (JsonElement e : store().site.getAsJsonArray(k.name + "_roles")) {
                JsonObject role = e.getAsJsonObject();
                String id = String.valueOf(J.i(role, "id"));
                if (roleCredentials.has(id) && (!role.has("credentials") || role.getAsJsonArray("credentials").size() == 0)) {
                    role.add("credentials", roleCredentials.get(id));
                }
            }
            for (JsonElement e : part.getAsJsonArray("joins")) {
                JsonObject rec = e.getAsJsonObject();
                int user = J.i(rec, "user_id");
                if (J.i(rec, "status") == 20) {
                    k.approved.put(user, rec.deepCopy());
                }
                k.joins.put(user, rec);
            }
            for (JsonElement e : part.getAsJsonArray("rejoins")) {
                JsonObject rec = e.getAsJsonObject();
                k.rejoins.computeIfAbsent(J.i(rec, "user_id"), x -> new ArrayList<>()).add(rec);
            }
        }
    }

    /** Adds the seed's users that the store does not have yet (by name). */
    static void addUsers(JsonObject seed) {
        if (!seed.has("users")) {
            return;
        }
        List<User> users = ShopServer.GSON.fromJson(seed.get("users"), new TypeToken<List<User>>() { }.getType());
        for (User u : users) {
            if (store().userByName(u.name) == null) {
                store().users.add(u);
            }
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---------------------------------------------------------------- records

    /** A record with every field empty: what a user who never applied has. */
    private static JsonObject blank(User u) {
        JsonObject rec = J.obj("user_id", u.id, "status", 0, "admin_msg", "", "updated_at", "", "created_at", "",
                "buyer_role_id", 0, "store_role_id", 0, "area_id", 0, "credentials", new JsonArray());
        for (String f : TEXT_FIELDS) {
            rec.addProperty(f, "");
        }
        return rec;
    }

    private static JsonObject join(Kind k, User u) {
        JsonObject rec = k.joins.get(u.id);
        return rec != null ? rec : blank(u);
    }

    private static JsonObject approved(Kind k, User u) {
        JsonObject rec = k.approved.get(u.id);
        if (rec == null) {
            throw new Fail(404, "buyer".equals(k.name) ? "您还不是采购商" : "您还不是供应商");
        }
        return rec;
    }

    /** The latest re-review submission; without one, the approved record with status 0 (nothing submitted). */
    private static JsonObject rejoinInfo(Kind k, User u) {
        List<JsonObject> list = k.rejoins.get(u.id);
        if (list != null && !list.isEmpty()) {
            return list.get(list.size() - 1);
        }
        JsonObject rec = k.approved.containsKey(u.id) ? k.approved.get(u.id).deepCopy() : blank(u);
        rec.addProperty("status", 0);
        rec.addProperty("admin_msg", "");
        return rec;
    }

    /** BuyerInfoBean.data: the record plus role name, area text, picture urls and the service line. */
    private static JsonObject view(Kind k, JsonObject rec) {
        JsonObject out = rec.deepCopy();
        JsonObject role = role(k, J.i(rec, k.role + "_id"));
        out.addProperty(k.role + "_name", role == null ? "" : J.s(role, "role_name"));
        out.addProperty("area_info", store().areaInfo(J.i(rec, "area_id")));
        out.add("url", J.obj("id_card_pic_front", J.s(rec, "id_card_pic_front"), "id_card_pic_back", J.s(rec, "id_card_pic_back"),
                "business_licence_pic", J.s(rec, "business_licence_pic")));
        JsonObject kefu = store().site.getAsJsonObject("kefu");
        out.add("kefu", J.obj("name", J.s(kefu, "name"), "phone", J.s(kefu, "phone")));
        return out;
    }

    private static JsonObject role(Kind k, int id) {
        for (JsonElement e : store().site.getAsJsonArray(k.name + "_roles")) {
            if (J.i(e.getAsJsonObject(), "id") == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject type(Kind k, String type) {
        for (JsonObject t : k.types) {
            if (J.s(t, "type").equals(type)) {
                return t;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- join steps

    /** Checks the step-1 fields (step 1 screens move on for any 200, so refusals are 422) and copies them into rec. */
    private static void fields(Kind k, Req r, JsonObject rec, JsonObject role) {
        boolean person = "person".equals(J.s(role, "role_type"));
        if (store().areaById(r.num("area_id", 0)) == null) {
            throw new Fail(422, "请选择所在地区");
        }
        r.need("contacts_name", "请输入联系人");
        r.need("contacts_phone", "请输入联系电话");
        r.need("address", "请输入详细地址");
        if (k == SELLER || person) {
            r.need("id_card_name", "请输入身份证姓名");
            r.need("id_card_number", "请输入身份证号码");
            r.need("id_card_pic_front", "请上传身份证正面照片");
            r.need("id_card_pic_back", "请上传身份证反面照片");
        }
        if (k == SELLER || !person) {
            r.need("company_name", "请输入企业名称");
            r.need("business_licence_number", "请输入营业执照号");
            r.need("business_licence_pic", "请上传营业执照照片");
        }
        if (k == SELLER) {
            if (!r.str("company_type").matches("factory|company")) {
                throw new Fail(422, "请选择公司类型");
            }
            if (!r.str("register_type").matches("legal|proxy")) {
                throw new Fail(422, "请选择注册人职务");
            }
            r.need("bank_name", "请输入银行名称");
            r.need("bank_card_number", "请输入银行卡号");
            r.need("bank_card_name", "请输入银行开户人姓名");
            r.need("bank_card_branch", "请输入银行开户支行");
        }
        rec.addProperty("area_id", r.num("area_id", 0));
        for (String f : TEXT_FIELDS) {
            if (r.params.containsKey(f)) {
                rec.addProperty(f, r.str(f));
            }
        }
        rec.addProperty("updated_at", now());
    }

    private static JsonObject step1(Kind k, Req r) {
        JsonObject old = join(k, r.user);
        if (J.i(old, "status") == 20) {
            throw new Fail(422, "您的资料已审核通过，如需修改请提交重审");
        }
        String roleKey = k == BUYER ? "buyer_role_id" : "store_role_id";
        JsonObject role = role(k, r.num(roleKey, 0));
        if (role == null) {
            throw new Fail(422, "请选择企业类型");
        }
        if (k == SELLER) {
            String name = r.need("seller_name", "请输入卖家登录名");
            for (Map.Entry<Integer, JsonObject> e : SELLER.joins.entrySet()) {
                if (e.getKey() != r.user.id && name.equals(J.s(e.getValue(), "seller_name"))) {
                    throw new Fail(422, "卖家登录名已被使用");
                }
            }
        }
        JsonObject rec = old.deepCopy();
        fields(k, r, rec, role);
        rec.addProperty(k.role + "_id", J.i(role, "id"));
        rec.addProperty("status", 0);
        k.joins.put(r.user.id, rec);
        return J.ok("资料已保存");
    }

    /**
     * The credentials of a step-2 or re-review body, {credentials:{type:{credentials_number,
     * credentials_image(s),credentials_end,credentials_extends}}}, checked against the types and
     * the role's required ones; as stored (CredentialsBean, credentials_end in unix seconds).
     */
    private static JsonArray credentials(Kind k, JsonObject body, JsonObject role) {
        JsonObject given = body.has("credentials") && body.get("credentials").isJsonObject()
                ? body.getAsJsonObject("credentials") : new JsonObject();
        if (role.has("credentials")) {
            for (JsonElement e : role.getAsJsonArray("credentials")) {
                JsonObject need = e.getAsJsonObject();
                String type = J.s(need, "credentials_type");
                if (J.i(need, "is_required") == 1 && !given.has(type)) {
                    JsonObject t = type(k, type);
                    throw new Fail(422, "请上传" + (t == null ? type : J.s(t, "name")));
                }
            }
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonElement> e : given.entrySet()) {
            JsonObject t = type(k, e.getKey());
            if (t == null) {
                throw new Fail(422, "未知的证件类型：" + e.getKey());
            }
            JsonObject c = e.getValue().getAsJsonObject();
            String name = J.s(t, "name");
            String image = J.s(c, "credentials_image");
            if (image.isEmpty()) {
                throw new Fail(422, "请上传" + name + "照片");
            }
            String number = J.s(c, "credentials_number");
            if (t.get("need_number").getAsBoolean() && number.isEmpty()) {
                throw new Fail(422, "请填写" + name + "证件号");
            }
            String end = J.s(c, "credentials_end");
            if (t.get("need_end").getAsBoolean() && end.isEmpty()) {
                throw new Fail(422, "请选择" + name + "有效期");
            }
            JsonObject ext = c.has("credentials_extends") && c.get("credentials_extends").isJsonObject()
                    ? c.getAsJsonObject("credentials_extends") : new JsonObject();
            JsonArray fields = new JsonArray();
            if (t.has("fields") && t.get("fields").isJsonObject()) {
                for (Map.Entry<String, JsonElement> f : t.getAsJsonObject("fields").entrySet()) {
                    JsonObject spec = f.getValue().getAsJsonObject();
                    String value = J.s(ext, f.getKey());
                    if ("required|string".equals(J.s(spec, "rule")) && value.isEmpty()) {
                        throw new Fail(422, "请填写" + J.s(spec, "name"));
                    }
                    fields.add(J.obj("key", f.getKey(), "name", J.s(spec, "name"), "value", value));
                }
            }
            out.add(J.obj("credentials_type", e.getKey(), "credentials_name", name, "credentials_number", number,
                    "credentials_end", seconds(end), "credentials_start", "0", "credentials_image", image,
                    "url", J.obj("credentials_image", image), "credentials_extends", ext, "fields", fields,
                    "is_required", 0));
        }
        return out;
    }

    /** A "yyyy-MM-dd" date (or unix seconds) as unix seconds; "0" for none. */
    private static String seconds(String date) {
        if (date.isEmpty()) {
            return "0";
        }
        if (date.matches("\\d+")) {
            return date;
        }
        try {
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime() / 1000);
        } catch (ParseException e) {
            throw new Fail(422, "有效期格式不正确");
        }
    }

    private static JsonObject step2(Kind k, Req r) {
        JsonObject rec = k.joins.get(r.user.id);
        JsonObject role = rec == null ? null : role(k, J.i(rec, k.role + "_id"));
        if (role == null) {
            throw new Fail(422, "请先填写基本资料");
        }
        if (J.i(rec, "status") == 20) {
            throw new Fail(422, "您的资料已审核通过，如需修改请提交重审");
        }
        rec.add("credentials", credentials(k, r.body(), role));
        rec.addProperty("status", 10);
        rec.addProperty("admin_msg", "");
        rec.addProperty("updated_at", now());
        return J.ok("资料已提交，请等待审核");
    }

    /** A re-review: the step-1 fields as query parameters plus the credentials as a JSON body. */
    private static JsonObject rejoin(Kind k, Req r) {
        JsonObject base = k.approved.get(r.user.id);
        if (base == null) {
            throw new Fail(422, "buyer".equals(k.name) ? "您还不是采购商" : "您还不是供应商");
        }
        if (J.i(rejoinInfo(k, r.user), "status") == 10) {
            throw new Fail(422, "资料正在审核中");
        }
        JsonObject rec = base.deepCopy();
        JsonObject role = role(k, J.i(rec, k.role + "_id"));
        fields(k, r, rec, role);
        rec.add("credentials", credentials(k, r.body(), role));
        rec.addProperty("status", 10);
        rec.addProperty("admin_msg", "");
        rec.addProperty("created_at", now());
        k.rejoins.computeIfAbsent(r.user.id, x -> new ArrayList<>()).add(rec);
        return J.ok("提交成功");
    }

    /** BuyersReviewRecordBean: the user's re-review submissions, newest first. */
    private static JsonObject rejoinList(Kind k, Req r) {
        List<JsonObject> list = new ArrayList<>(k.rejoins.getOrDefault(r.user.id, new ArrayList<>()));
        java.util.Collections.reverse(list);
        return J.page(list, r.num("page", 1), x -> J.obj("status", J.i(x, "status"), "company_name", J.s(x, "company_name"),
                "contacts_name", J.s(x, "contacts_name"), "contacts_phone", J.s(x, "contacts_phone"),
                "admin_msg", J.s(x, "admin_msg"), "created_at", J.s(x, "created_at")));
    }
}
