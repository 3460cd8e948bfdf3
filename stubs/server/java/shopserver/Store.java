package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The stand-in's memory: seeded from seed.json, changed by requests. Guarded by its own lock. */
final class Store {

    static final class User {
        int id;
        String name;
        String password;
        String phone;
        String pay_password;
        String money = "0.00";
        int points;
        boolean is_buyer;
        boolean is_seller;
        Set<Integer> favorite_goods = new LinkedHashSet<>();
        Set<Integer> favorite_stores = new LinkedHashSet<>();
        List<Integer> history = new ArrayList<>();
        Set<Integer> read_announces = new LinkedHashSet<>();
        List<JsonObject> account_logs = new ArrayList<>();

        /** Changes the balance by cents and writes an account log line. */
        void addMoney(long cents, String message, String when) {
            money = J.yuan(J.cents(money) + cents);
            account_logs.add(J.obj("type", cents < 0 ? 1 : 2, "message", message, "money", (cents > 0 ? "+" : "") + J.yuan(cents),
                    "points", "0", "created_at", when));
        }
    }

    static final class Address {
        int address_id;
        int user_id;
        int area_id;
        String area_info;
        String contact_name;
        String contact_address;
        String contact_phone;
        String zip;
        boolean is_default;
    }

    static final class CartRow {
        int id;
        int user_id;
        int goods_id;
        int sku_id;
        int num;
    }

    static final class OrderLine {
        int id;
        int goods_id;
        int sku_id;
        String goods_name;
        String sku_str;
        String image;
        long price;
        int num;
    }

    static final class Order {
        int order_id;
        int user_id;
        int store_id;
        String order_sn;
        /** checkout (built from the cart, not yet submitted), pending, paid, shipped, finished, canceled. */
        String status = "checkout";
        List<OrderLine> lines = new ArrayList<>();
        List<Integer> cart_ids = new ArrayList<>();
        Address address;
        String buyer_message = "";
        long shipping;
        String payment = "";
        /** The carrier and waybill of a shipped order (seed). */
        String shipping_type = "";
        String shipping_code = "";
        String created_at;
        String submit_at = "";
        String payed_at = "";
        String finished_at = "";
        String canceled_at = "";

        long goodsAmount() {
            long sum = 0;
            for (OrderLine l : lines) {
                sum += l.price * l.num;
            }
            return sum;
        }
    }

    final List<User> users = new ArrayList<>();
    final List<JsonObject> stores = new ArrayList<>();
    final List<JsonObject> categories = new ArrayList<>();
    final List<JsonObject> goods = new ArrayList<>();
    final List<JsonObject> areas = new ArrayList<>();
    final List<JsonObject> announces = new ArrayList<>();
    final List<Address> addresses = new ArrayList<>();
    final List<CartRow> cart = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    JsonObject site;
    JsonObject home;
    JsonObject documents;

    final Map<String, Integer> tokens = new HashMap<>();
    /** Codes by purpose + ":" + phone. */
    final Map<String, String> codes = new HashMap<>();
    final Map<String, String> lastCode = new HashMap<>();
    /** Forgotten-password verify tokens to the phone they were given for. */
    final Map<String, String> verifyTokens = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1000;

    static Store load(String path) throws IOException {
        JsonObject seed = J.seed(path);
        Store s = new Store();
        s.users.addAll(ShopServer.GSON.fromJson(seed.get("users"), new TypeToken<List<User>>() { }.getType()));
        s.addresses.addAll(ShopServer.GSON.fromJson(seed.get("addresses"), new TypeToken<List<Address>>() { }.getType()));
        if (seed.has("orders")) {
            s.orders.addAll(ShopServer.GSON.fromJson(seed.get("orders"), new TypeToken<List<Order>>() { }.getType()));
        }
        objects(seed, "stores", s.stores);
        objects(seed, "categories", s.categories);
        objects(seed, "goods", s.goods);
        s.areas(JsonParser.parseString(new String(Files.readAllBytes(Paths.get("src/main/assets/area.json")),
                StandardCharsets.UTF_8)).getAsJsonArray(), 0);
        objects(seed, "announces", s.announces);
        s.site = seed.getAsJsonObject("site");
        s.home = seed.getAsJsonObject("home");
        s.documents = seed.has("documents") ? seed.getAsJsonObject("documents") : new JsonObject();
        return s;
    }

    /** The app's own area tree (assets/area.json: id, name, deep from 0, children), kept flat. */
    private void areas(JsonArray tree, int parent) {
        for (JsonElement e : tree) {
            JsonObject a = e.getAsJsonObject();
            areas.add(J.obj("area_id", J.i(a, "id"), "parent_id", parent, "area_name", J.s(a, "name"),
                    "deep", String.valueOf(J.i(a, "deep") + 1)));
            if (a.has("children")) {
                areas(a.getAsJsonArray("children"), J.i(a, "id"));
            }
        }
    }

    private static void objects(JsonObject seed, String key, List<JsonObject> into) {
        JsonArray a = seed.has(key) ? seed.getAsJsonArray(key) : new JsonArray();
        for (JsonElement e : a) {
            into.add(e.getAsJsonObject());
        }
    }

    int newId() {
        return ++nextId;
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    /** Makes, logs and keeps a 6-digit code for the phone; there is no phone to send it to. */
    String newCode(String purpose, String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(purpose + ":" + phone, code);
        lastCode.put(phone, code);
        System.out.println("[shopserver] SMS " + purpose + " code for " + phone + ": " + code);
        return code;
    }

    /** True when the code is the one kept for purpose and phone; a matching code is used up. */
    boolean useCode(String purpose, String phone, String code) {
        String key = purpose + ":" + phone;
        if (code != null && code.equals(codes.get(key))) {
            codes.remove(key);
            return true;
        }
        return false;
    }

    String newToken(User u) {
        String token = randomHex(20);
        tokens.put(token, u.id);
        return token;
    }

    User userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : userById(id);
    }

    User userById(int id) {
        for (User u : users) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    User userByName(String name) {
        for (User u : users) {
            if (name.equals(u.name)) {
                return u;
            }
        }
        return null;
    }

    User userByPhone(String phone) {
        for (User u : users) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    JsonObject goodsById(int id) {
        for (JsonObject g : goods) {
            if (J.i(g, "goods_id") == id) {
                return g;
            }
        }
        return null;
    }

    /** The goods holding the sku, or null. */
    JsonObject goodsBySku(int skuId) {
        for (JsonObject g : goods) {
            if (skuOf(g, skuId) != null) {
                return g;
            }
        }
        return null;
    }

    static JsonObject skuOf(JsonObject g, int skuId) {
        for (JsonElement e : g.getAsJsonArray("skus")) {
            if (J.i(e.getAsJsonObject(), "sku_id") == skuId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject storeById(int id) {
        for (JsonObject s : stores) {
            if (J.i(s, "store_id") == id) {
                return s;
            }
        }
        return null;
    }

    JsonObject categoryById(int id) {
        for (JsonObject c : allCategories()) {
            if (J.i(c, "gc_id") == id) {
                return c;
            }
        }
        return null;
    }

    /** Every category of the tree, depth first. */
    List<JsonObject> allCategories() {
        List<JsonObject> out = new ArrayList<>();
        walk(categories, out);
        return out;
    }

    private static void walk(List<JsonObject> level, List<JsonObject> out) {
        for (JsonObject c : level) {
            out.add(c);
            walk(children(c), out);
        }
    }

    static List<JsonObject> children(JsonObject c) {
        List<JsonObject> out = new ArrayList<>();
        if (c.has("children")) {
            for (JsonElement e : c.getAsJsonArray("children")) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The ids of the category and of everything below it. */
    Set<Integer> categorySubtree(int gcId) {
        Set<Integer> ids = new LinkedHashSet<>();
        JsonObject c = categoryById(gcId);
        if (c != null) {
            List<JsonObject> all = new ArrayList<>();
            all.add(c);
            walk(children(c), all);
            for (JsonObject x : all) {
                ids.add(J.i(x, "gc_id"));
            }
        }
        return ids;
    }

    JsonObject areaById(int id) {
        for (JsonObject a : areas) {
            if (J.i(a, "area_id") == id) {
                return a;
            }
        }
        return null;
    }

    /** "Province City District" for an area id, walking up the parents. */
    String areaInfo(int areaId) {
        List<String> names = new ArrayList<>();
        JsonObject a = areaById(areaId);
        while (a != null) {
            names.add(0, J.s(a, "area_name"));
            a = areaById(J.i(a, "parent_id"));
        }
        return String.join(" ", names);
    }

    List<Address> addressesOf(User u) {
        List<Address> out = new ArrayList<>();
        for (Address a : addresses) {
            if (a.user_id == u.id) {
                out.add(a);
            }
        }
        return out;
    }

    Address defaultAddress(User u) {
        List<Address> mine = addressesOf(u);
        for (Address a : mine) {
            if (a.is_default) {
                return a;
            }
        }
        return mine.isEmpty() ? null : mine.get(0);
    }

    List<CartRow> cartOf(User u) {
        List<CartRow> out = new ArrayList<>();
        for (CartRow r : cart) {
            if (r.user_id == u.id) {
                out.add(r);
            }
        }
        return out;
    }

    Order orderOf(User u, int orderId) {
        for (Order o : orders) {
            if (o.order_id == orderId && o.user_id == u.id) {
                return o;
            }
        }
        return null;
    }

    boolean isBuyerOf(User u, JsonObject store) {
        if (u == null || !store.has("buyer_ids")) {
            return false;
        }
        for (JsonElement e : store.getAsJsonArray("buyer_ids")) {
            if (e.getAsInt() == u.id) {
                return true;
            }
        }
        return false;
    }
}
