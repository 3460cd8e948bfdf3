package shopserver;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.List;

/** Test data: more rows like a seeded one, so that a list runs past its first page (J.PER_PAGE rows). */
public final class Rows {
    private Rows() {
    }

    /** Adds n copies of the row of a Promotions list (discounts, coupons, saleControls) whose key has the value; rows with an id get new ones. */
    public static void copy(String list, String key, String value, int n) throws ReflectiveOperationException {
        List<JsonObject> rows = promotions(list);
        JsonObject row = find(rows, key, value);
        for (int i = 0; i < n; i++) {
            JsonObject copy = row.deepCopy();
            if (copy.has("id")) {
                copy.addProperty("id", ShopServer.store.newId());
            }
            rows.add(copy);
        }
    }

    /** Adds n stores like the coupon's store, each with a copy of the coupon. */
    public static void storesWithCoupon(int couponId, int n) throws ReflectiveOperationException {
        List<JsonObject> coupons = promotions("coupons");
        JsonObject coupon = find(coupons, "id", String.valueOf(couponId));
        JsonObject store = find(ShopServer.store.stores, "store_id", J.s(coupon, "store_id"));
        for (int i = 0; i < n; i++) {
            JsonObject s = store.deepCopy();
            s.addProperty("store_id", ShopServer.store.newId());
            ShopServer.store.stores.add(s);
            JsonObject c = coupon.deepCopy();
            c.addProperty("id", ShopServer.store.newId());
            c.addProperty("store_id", J.i(s, "store_id"));
            coupons.add(c);
        }
    }

    /** Adds n copies of the user's first account log. */
    public static void accountLogs(String userName, int n) {
        List<JsonObject> logs = ShopServer.store.userByName(userName).account_logs;
        for (int i = 0; i < n; i++) {
            logs.add(logs.get(0).deepCopy());
        }
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> promotions(String list) throws ReflectiveOperationException {
        Field field = Promotions.class.getDeclaredField(list);
        field.setAccessible(true);
        return (List<JsonObject>) field.get(null);
    }

    private static JsonObject find(List<JsonObject> rows, String key, String value) {
        for (JsonObject row : rows) {
            if (value.equals(J.s(row, key))) {
                return row;
            }
        }
        throw new AssertionError("no row with " + key + " " + value);
    }
}
