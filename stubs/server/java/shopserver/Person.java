/*
 * Registers handlers with ShopServer that take the request's user and change the shared
 * ShopServer.store records (User, Address) in place, answering JSON built with J. A refusal is
 * either thrown as Fail with an HTTP code (422, or 404 for an unknown address or announcement) or
 * returned as status false through J.no, depending on the handler. Changing the phone runs in
 * order: send_verify_sms issues a "verify" code, unbind_phone consumes it and maps a random token
 * to the user id in newPhoneTokens, and bind_new_phone accepts only that user's token and removes
 * it once the new phone's "login" code is used. Lists go through J.page, ten rows a page, and
 * several are reversed so the newest entries come first.
 */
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
import shopserver.Store.Address;
import shopserver.Store.Order;
import shopserver.Store.User;

/** The logged-in user: profile, password and name, addresses, favorites, history, messages (PersonModel). */
final class Person {

    /** Tokens given by unbind_phone, to the user who may bind a new phone with them. */
    private static final Map<String, Integer> newPhoneTokens = new HashMap<>();

    private Person() {
    }

    static void register() {
        ShopServer.get("user", true, r -> J.obj("status", true, "data", user(r.user)));
        ShopServer.get("user/statistics", true, Person::statistics);
        ShopServer.get("buyer/roles", true, r -> roles("buyer"));
        ShopServer.get("seller/roles", true, r -> roles("seller"));
        ShopServer.post("user/change_password", true, Person::changePassword);
        ShopServer.post("user/change_pay_password", true, Person::changePayPassword);
        ShopServer.post("user/change_name", true, Person::changeName);
        ShopServer.post("user/bind_phone", true, Person::bindPhone);
        ShopServer.post("user/send_verify_sms", true, Person::sendVerifySms);
        ShopServer.post("user/unbind_phone", true, Person::unbindPhone);
        ShopServer.post("user/bind_new_phone", true, Person::bindNewPhone);
        ShopServer.get("user/childrents", true, Person::children);
        ShopServer.get("address/list", true, r -> J.obj("status", true, "data", J.arr(store().addressesOf(r.user), Person::address)));
        ShopServer.post("address", true, Person::saveAddress);
        ShopServer.post("address/delete", true, Person::deleteAddress);
        ShopServer.get("area", false, Person::area);
        ShopServer.get("goods/favorite", true, Person::favoriteGoods);
        ShopServer.get("store/favorite", true, Person::favoriteStores);
        ShopServer.get("goods/history", true, Person::history);
        ShopServer.get("user/announces", true, Person::announces);
        ShopServer.post("user/announce/read", true, Person::readAnnounce);
        ShopServer.get("user/account_logs", true, Person::accountLogs);
        ShopServer.post("buyer/join/upload", true, Person::upload);
        ShopServer.post("seller/join/upload", true, Person::upload);
        ShopServer.post("order_refund/upload_image", true, Person::upload);
    }

    private static Store store() {
        return ShopServer.store;
    }

    /** PersonBean.data. */
    static JsonObject user(User u) {
        JsonObject site = store().site;
        return J.obj("id", u.id,
                "name", u.name == null ? "" : u.name,
                "phone", u.phone == null ? "" : u.phone,
                "phone_verified", u.phone == null ? 0 : 1,
                "is_set_name", u.name == null ? 0 : 1,
                "is_set_password", u.password == null ? 0 : 1,
                "is_set_pay_password", u.pay_password == null ? 0 : 1,
                "is_buyer", u.is_buyer,
                "is_seller", u.is_seller,
                "coupons_count", String.valueOf(unused(u, false)),
                "account", J.obj("money", J.yuan(J.cents(u.money)), "points", String.valueOf(u.points)),
                "buyer", J.obj("kefu", site.has("kefu") ? site.get("kefu") : J.obj()));
    }

    /** How many of the user's coupons, or red packets, are not used yet. */
    private static int unused(User u, boolean packets) {
        int n = 0;
        for (JsonObject c : Promotions.held(u, packets)) {
            n += c.get("is_used").getAsBoolean() ? 0 : 1;
        }
        return n;
    }

    /** StatisticsBean: order counts by state. */
    private static JsonObject statistics(Req r) {
        int pending = 0;
        int paid = 0;
        int shipped = 0;
        long sum = 0;
        for (Order o : store().orders) {
            if (o.user_id != r.user.id) {
                continue;
            }
            if ("pending".equals(o.status)) {
                pending++;
            } else if ("paid".equals(o.status)) {
                paid++;
            } else if ("shipped".equals(o.status)) {
                shipped++;
            }
            if (!"checkout".equals(o.status) && !"canceled".equals(o.status)) {
                sum += o.goodsAmount() + o.shipping;
            }
        }
        return J.obj("code", 200, "status", true, "message", "", "data", J.obj(
                "redpacket_codes_count", 0, "redpacket_details_count", unused(r.user, true),
                "pending_count", pending, "payed_count", paid, "shipping_count", shipped,
                "refund_process_count", 0, "return_process_count", 0, "order_amount_sum", J.yuan(sum)));
    }

    /** BuyerRolesBean: the site's buyer or seller roles. */
    private static JsonObject roles(String kind) {
        JsonElement roles = store().site.get(kind + "_roles");
        return J.obj("status", true, "data", roles == null ? new JsonArray() : roles);
    }

    /** ChangeLoginPWDActivity closes on 200, so refusals are 422. */
    private static JsonObject changePassword(Req r) {
        User u = r.user;
        if (u.password != null && !u.password.equals(r.str("old_password"))) {
            throw new Fail(422, "原密码错误");
        }
        u.password = Accounts.newPassword(r);
        return J.ok("密码修改成功");
    }

    private static JsonObject changePayPassword(Req r) {
        User u = r.user;
        if (u.pay_password != null && !u.pay_password.equals(r.str("old_password"))) {
            throw new Fail(422, "原支付密码错误");
        }
        u.pay_password = newPayPassword(r);
        return J.ok("支付密码设置成功");
    }

    /** Checks a new pay password (6 digits) and its confirmation (422 when they do not do). */
    static String newPayPassword(Req r) {
        String password = r.need("password", "请输入支付密码");
        if (!password.matches("\\d{6}")) {
            throw new Fail(422, "支付密码为6位数字");
        }
        if (!password.equals(r.str("password_confirmation"))) {
            throw new Fail(422, "两次输入的密码不一致");
        }
        return password;
    }

    private static JsonObject changeName(Req r) {
        String name = r.need("name", "请输入用户名");
        User other = store().userByName(name);
        if (other != null && other != r.user) {
            throw new Fail(422, "用户名已被注册");
        }
        if (name.length() < 2) {
            throw new Fail(422, "用户名最少2位");
        }
        r.user.name = name;
        return J.ok("用户名设置成功");
    }

    private static JsonObject bindPhone(Req r) {
        String phone = Accounts.phone(r);
        User other = store().userByPhone(phone);
        if (other != null && other != r.user) {
            throw new Fail(422, "该手机号已绑定其他账号");
        }
        if (!store().useCode("login", phone, r.str("code"))) {
            throw new Fail(422, "验证码错误");
        }
        r.user.phone = phone;
        return J.ok("绑定成功");
    }

    /** A code to the bound phone, for unbinding it (SendMsgBean). */
    private static JsonObject sendVerifySms(Req r) {
        if (r.user.phone == null) {
            throw new Fail(422, "还未绑定手机");
        }
        store().newCode("verify", r.user.phone);
        return J.ok("验证码已发送");
    }

    /**
     * Unbinds the phone with the code sent to it. ReleaseBindingPhoneActivity reads the answer in
     * onSuccess: data.verify_token (for binding a new phone) or the message of a refusal.
     */
    private static JsonObject unbindPhone(Req r) {
        if (r.user.phone == null) {
            return J.no("还未绑定手机");
        }
        if (!store().useCode("verify", r.user.phone, r.str("code"))) {
            return J.no("验证码错误");
        }
        r.user.phone = null;
        String token = store().randomHex(16);
        newPhoneTokens.put(token, r.user.id);
        return J.obj("status", true, "message", "已解除绑定", "data", J.obj("verify_token", token));
    }

    /** ChangePhoneActivity closes on 200, so refusals are 422. */
    private static JsonObject bindNewPhone(Req r) {
        Integer owner = newPhoneTokens.get(r.str("verify_token"));
        if (owner == null || owner != r.user.id) {
            throw new Fail(422, "验证已失效，请重新解除绑定");
        }
        String phone = Accounts.phone(r);
        if (store().userByPhone(phone) != null) {
            throw new Fail(422, "该手机号已绑定其他账号");
        }
        if (!store().useCode("login", phone, r.str("code"))) {
            throw new Fail(422, "验证码错误");
        }
        newPhoneTokens.remove(r.str("verify_token"));
        r.user.phone = phone;
        return J.ok("绑定成功");
    }

    /** BusinessCenterBean: the users this user referred, "seller" or "buyer" ones only when type says so. */
    private static JsonObject children(Req r) {
        String type = r.str("type");
        List<User> list = new ArrayList<>();
        for (User u : store().users) {
            if (Integer.valueOf(r.user.id).equals(Accounts.referrers.get(u.id))
                    && (type.isEmpty() || "seller".equals(type) && u.is_seller || "buyer".equals(type) && u.is_buyer)) {
                list.add(u);
            }
        }
        return J.page(list, r.num("page", 1), u -> J.obj("user", J.obj("name", u.name == null ? u.phone : u.name,
                "is_buyer", u.is_buyer, "is_seller", u.is_seller, "created_at", Accounts.createdAt.get(u.id))));
    }

    /** AddressManagerBean.DataBean (also SubmitBean's address, with address_id read as a string). */
    static JsonObject address(Address a) {
        return J.obj("address_id", a.address_id, "area_id", a.area_id, "area_info", a.area_info,
                "contact_name", a.contact_name, "contact_address", a.contact_address,
                "contact_phone", a.contact_phone, "zip", a.zip == null ? "" : a.zip, "is_default", a.is_default);
    }

    /** Adds (no address_id) or changes an address. AddNewAddressActivity closes on 200, so refusals are 422. */
    private static JsonObject saveAddress(Req r) {
        Address a;
        boolean added = r.str("address_id").isEmpty();
        if (added) {
            a = new Address();
            a.address_id = store().newId();
            a.user_id = r.user.id;
        } else {
            a = null;
            for (Address x : store().addressesOf(r.user)) {
                if (x.address_id == r.num("address_id", 0)) {
                    a = x;
                }
            }
            if (a == null) {
                throw new Fail(404, "地址不存在");
            }
        }
        int areaId = r.num("area_id", 0);
        if (store().areaById(areaId) == null) {
            throw new Fail(422, "请选择所在地区");
        }
        String name = r.need("contact_name", "请输入联系人");
        String street = r.need("contact_address", "请输入详细地址");
        String phone = r.need("contact_phone", "请输入联系电话");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail(422, "联系电话格式不正确");
        }
        a.area_id = areaId;
        a.area_info = store().areaInfo(areaId);
        a.contact_name = name;
        a.contact_address = street;
        a.contact_phone = phone;
        a.zip = r.str("zip");
        boolean makeDefault = "1".equals(r.str("is_default")) || store().addressesOf(r.user).isEmpty() && added;
        if (makeDefault) {
            for (Address x : store().addressesOf(r.user)) {
                x.is_default = false;
            }
        }
        a.is_default = makeDefault || a.is_default && !"0".equals(r.str("is_default"));
        if (added) {
            store().addresses.add(a);
        }
        return J.obj("status", true, "message", added ? "地址已添加" : "地址已修改", "data", address(a));
    }

    private static JsonObject deleteAddress(Req r) {
        int id = r.num("address_id", 0);
        for (Address a : store().addressesOf(r.user)) {
            if (a.address_id == id) {
                store().addresses.remove(a);
                if (a.is_default) {
                    Address next = store().defaultAddress(r.user);
                    if (next != null) {
                        next.is_default = true;
                    }
                }
                return J.ok("地址已删除");
            }
        }
        return J.no("地址不存在");
    }

    /** The areas under parent_id (top level without it): [{id,name,deep,parent_id}]. */
    private static JsonObject area(Req r) {
        int parent = r.num("parent_id", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : store().areas) {
            if (J.i(a, "parent_id") == parent) {
                out.add(J.obj("id", J.i(a, "area_id"), "area_id", J.i(a, "area_id"), "name", J.s(a, "area_name"),
                        "deep", J.s(a, "deep"), "parent_id", parent));
            }
        }
        return J.obj("status", true, "data", J.arr(out, x -> x));
    }

    private static JsonObject favoriteGoods(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (int id : r.user.favorite_goods) {
            JsonObject g = store().goodsById(id);
            if (g != null) {
                list.add(g);
            }
        }
        Collections.reverse(list);
        return J.page(list, r.num("page", 1), g -> Catalogue.goodsRow(g, r.user));
    }

    private static JsonObject favoriteStores(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (int id : r.user.favorite_stores) {
            JsonObject s = store().storeById(id);
            if (s != null) {
                list.add(s);
            }
        }
        Collections.reverse(list);
        return J.page(list, r.num("page", 1), s -> J.obj("store_id", J.i(s, "store_id"), "store_name", J.s(s, "store_name"),
                "store_status", 1, "store_logo", J.s(s, "store_logo")));
    }

    /** BrowseRecordBean: the goods the user opened, newest first. */
    private static JsonObject history(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (int i = r.user.history.size() - 1; i >= 0; i--) {
            JsonObject g = store().goodsById(r.user.history.get(i));
            if (g != null) {
                list.add(g);
            }
        }
        return J.page(list, r.num("page", 1), g -> {
            JsonObject row = Catalogue.goodsRow(g, r.user);
            row.add("goods", Catalogue.goodsRow(g, r.user));
            return row;
        });
    }

    /** AccountLogBean: the user's balance changes, newest first (type "money"; points have none here). */
    private static JsonObject accountLogs(Req r) {
        List<JsonObject> list = new ArrayList<>();
        if (!"points".equals(r.str("type"))) {
            list.addAll(r.user.account_logs);
        }
        Collections.reverse(list);
        return J.page(list, r.num("page", 1), x -> x);
    }

    /** Keeps the uploaded "file" and answers its address: ImgPathBean data.path, ImageBean data.{id,url.path}. */
    private static JsonObject upload(Req r) {
        byte[] file = r.files.get("file");
        if (file == null || file.length == 0) {
            throw new Fail(422, "请选择图片");
        }
        int id = store().newId();
        String name = id + "-" + r.fileNames.get("file").replaceAll("[^A-Za-z0-9._-]", "_");
        store().files.put(name, file);
        String path = ShopServer.baseUrl() + "files/" + name;
        return J.obj("status", true, "message", "上传成功", "data", J.obj("id", id, "path", path, "url", J.obj("path", path)));
    }

    /** MessageBean: the site's announcements with this user's read marks. */
    private static JsonObject announces(Req r) {
        List<JsonObject> list = new ArrayList<>(store().announces);
        Collections.reverse(list);
        return J.page(list, r.num("page", 1), a -> J.obj("id", J.i(a, "id"), "title", J.s(a, "title"),
                "content", J.s(a, "content"), "created_at", J.s(a, "created_at"),
                "is_read", r.user.read_announces.contains(J.i(a, "id")) ? 1 : 0));
    }

    private static JsonObject readAnnounce(Req r) {
        int id = r.num("id", 0);
        for (JsonObject a : store().announces) {
            if (J.i(a, "id") == id) {
                r.user.read_announces.add(id);
                return J.ok("已读");
            }
        }
        throw new Fail(404, "消息不存在");
    }
}
