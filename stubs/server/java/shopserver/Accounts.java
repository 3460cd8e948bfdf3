package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import shopserver.ShopServer.Fail;
import shopserver.ShopServer.Req;
import shopserver.Store.User;

/** Registration, login, SMS codes and the forgotten password (LoginModel). */
final class Accounts {

    /** Who referred whom (user id to referrer id) and when each account was made (seed-acct.json, then registrations). */
    static final Map<Integer, Integer> referrers = new HashMap<>();
    static final Map<Integer, String> createdAt = new HashMap<>();

    private Accounts() {
    }

    static void register() {
        load("stubs/server/seed-acct.json");
        ShopServer.post("register", false, Accounts::registerByName);
        ShopServer.post("send_sms/register", false, r -> sendCode(r, "register"));
        ShopServer.post("register/phone", false, Accounts::registerByPhone);
        ShopServer.post("send_sms", false, r -> sendCode(r, "login"));
        ShopServer.post("login", false, Accounts::login);
        ShopServer.post("login/phone", false, Accounts::loginByPhone);
        ShopServer.post("send_sms/forget_password", false, r -> sendCode(r, "forget"));
        ShopServer.post("forget_password/token", false, Accounts::forgetToken);
        ShopServer.post("forget_password/reset", false, Accounts::forgetReset);
        ShopServer.post("auth/logout", true, Accounts::logout);
    }

    private static Store store() {
        return ShopServer.store;
    }

    /** {"accounts":[{"id","created_at","referrer"}]}: the seed users' creation time and referrer. */
    private static void load(String path) {
        for (JsonElement e : J.seed(path).getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            createdAt.put(J.i(a, "id"), J.s(a, "created_at"));
            if (a.has("referrer")) {
                referrers.put(J.i(a, "id"), J.i(a, "referrer"));
            }
        }
    }

    /** Adds a new account, noting when it was made and who referred it. */
    private static User add(User u, User referrer) {
        store().users.add(u);
        createdAt.put(u.id, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        if (referrer != null) {
            referrers.put(u.id, referrer.id);
        }
        return u;
    }

    static String phone(Req r) {
        String phone = r.need("phone", "请输入手机号");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail(422, "手机号格式不正确");
        }
        return phone;
    }

    /** Checks a new password and its confirmation (422 when they do not do). */
    static String newPassword(Req r) {
        String password = r.need("password", "请输入密码");
        if (password.length() < 6) {
            throw new Fail(422, "密码最少6位");
        }
        if (!password.equals(r.str("password_confirmation"))) {
            throw new Fail(422, "两次输入的密码不一致");
        }
        return password;
    }

    /** The referrer named by name or phone (null when none is given). */
    private static User checkReferrer(Req r) {
        String referrer = r.str("referrer");
        boolean needed = "1".equals(J.s(store().site, "register_need_referrer"));
        if (referrer.isEmpty()) {
            if (needed) {
                throw new Fail(422, "请输入推荐人");
            }
            return null;
        }
        User u = store().userByPhone(referrer);
        if (u == null) {
            u = store().userByName(referrer);
        }
        if (u == null) {
            throw new Fail(422, "推荐人不存在");
        }
        return u;
    }

    /** SendMsgBean: {"message"}; a phone that can't get this code is a 422. */
    private static JsonObject sendCode(Req r, String purpose) {
        String phone = phone(r);
        User u = store().userByPhone(phone);
        if ("register".equals(purpose) && u != null) {
            throw new Fail(422, "该手机号已注册");
        }
        if ("forget".equals(purpose) && u == null) {
            throw new Fail(422, "该手机号未注册");
        }
        store().newCode(purpose, phone);
        return J.ok("验证码已发送");
    }

    /** RegisterActivity closes on any 200, so refusals are 422. */
    private static JsonObject registerByName(Req r) {
        String name = r.need("name", "请输入用户名");
        if (name.length() < 2) {
            throw new Fail(422, "用户名最少2位");
        }
        if (store().userByName(name) != null || store().userByPhone(name) != null) {
            throw new Fail(422, "用户名已被注册");
        }
        String password = newPassword(r);
        User referrer = checkReferrer(r);
        User u = new User();
        u.id = store().newId();
        u.name = name;
        u.password = password;
        add(u, referrer);
        return J.ok("注册成功");
    }

    private static JsonObject registerByPhone(Req r) {
        String phone = phone(r);
        if (store().userByPhone(phone) != null) {
            throw new Fail(422, "该手机号已注册");
        }
        User referrer = checkReferrer(r);
        if (!store().useCode("register", phone, r.str("code"))) {
            throw new Fail(422, "验证码错误");
        }
        User u = new User();
        u.id = store().newId();
        u.phone = phone;
        add(u, referrer);
        return J.ok("注册成功");
    }

    static JsonObject token(User u, String message) {
        return J.obj("status", true, "message", message,
                "data", J.obj("token_type", "Bearer", "access_token", store().newToken(u), "expires_in", 7 * 24 * 3600));
    }

    /** TokenBean; LoginActivity shows the message and closes only when data is there. */
    private static JsonObject login(Req r) {
        String name = r.str("name");
        String password = r.str("password");
        if (name.isEmpty() || password.isEmpty()) {
            return J.no("请输入用户名和密码");
        }
        User u = store().userByName(name);
        if (u == null) {
            u = store().userByPhone(name);
        }
        if (u == null || u.password == null || !u.password.equals(password)) {
            return J.no("用户名或密码错误");
        }
        return token(u, "登录成功");
    }

    /** A phone that has no account yet gets one (without name or password: the app asks for both), with its referrer. */
    private static JsonObject loginByPhone(Req r) {
        String phone = r.str("phone");
        if (!phone.matches("1\\d{10}")) {
            return J.no("手机号格式不正确");
        }
        if (!store().useCode("login", phone, r.str("code"))) {
            return J.no("验证码错误");
        }
        User u = store().userByPhone(phone);
        if (u == null) {
            u = new User();
            u.id = store().newId();
            u.phone = phone;
            add(u, checkReferrer(r));
        }
        return token(u, "登录成功");
    }

    /** ForgetPasswordBean: data.verify_token (the screen reads it without a check, so refusals are 422). */
    private static JsonObject forgetToken(Req r) {
        String phone = phone(r);
        if (store().userByPhone(phone) == null) {
            throw new Fail(422, "该手机号未注册");
        }
        if (!store().useCode("forget", phone, r.str("code"))) {
            throw new Fail(422, "验证码错误");
        }
        String token = store().randomHex(16);
        store().verifyTokens.put(token, phone);
        return J.obj("status", true, "message", "验证成功", "data", J.obj("verify_token", token));
    }

    /**
     * Resets the login password; sent with a logged-in user's token (PersonModel, the pay-password
     * screen) it resets that user's pay password instead.
     */
    private static JsonObject forgetReset(Req r) {
        String phone = store().verifyTokens.get(r.str("verify_token"));
        if (phone == null) {
            throw new Fail(422, "验证已失效，请重新获取验证码");
        }
        if (r.user != null) {
            if (!phone.equals(r.user.phone)) {
                throw new Fail(422, "该手机号不是您绑定的手机");
            }
            r.user.pay_password = Person.newPayPassword(r);
            store().verifyTokens.remove(r.str("verify_token"));
            return J.ok("支付密码已重置");
        }
        String password = newPassword(r);
        store().verifyTokens.remove(r.str("verify_token"));
        store().userByPhone(phone).password = password;
        return J.ok("密码已重置");
    }

    private static JsonObject logout(Req r) {
        store().tokens.remove(r.token);
        return J.ok("已退出登录");
    }
}
