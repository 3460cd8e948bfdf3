package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import shopserver.ShopServer.Fail;
import shopserver.ShopServer.Req;
import shopserver.Store.User;

/** Site info, home page, categories, goods, stores, documents (HomeModel, ClassModel, GoodsModel, StoreModel). */
final class Catalogue {

    private Catalogue() {
    }

    static void register() {
        ShopServer.get("site_info", false, r -> J.obj("status", true, "data", store().site));
        ShopServer.get("index", false, Catalogue::index);
        ShopServer.get("categories", false, Catalogue::categories);
        ShopServer.post("search", false, Catalogue::search);
        ShopServer.get("goods", false, Catalogue::goodsDetail);
        ShopServer.get("goods_content", false, Catalogue::goodsContent);
        ShopServer.get("goods_attribute", false, Catalogue::goodsAttributes);
        ShopServer.post("goods/favorite", true, Catalogue::favoriteGoods);
        ShopServer.get("store/list", false, Catalogue::storeList);
        ShopServer.get("store", false, Catalogue::storeInfo);
        ShopServer.post("store/favorite", true, Catalogue::favoriteStore);
        ShopServer.get("share", false, Catalogue::share);
        ShopServer.get("document", false, Catalogue::document);
        ShopServer.get("goods_instructions", false, Catalogue::instructions);
        // No discounts, coupons or activities are run by the stand-in: these lists are empty.
    }

    private static Store store() {
        return ShopServer.store;
    }

    private static JsonObject need(JsonObject o, String what) {
        if (o == null) {
            throw new Fail(404, what + "不存在");
        }
        return o;
    }

    /** The store part of goods rows: {store_id, store_name, is_buyer_relation, is_show_price}. */
    static JsonObject storeBrief(JsonObject s, User u) {
        return J.obj("store_id", J.i(s, "store_id"), "store_name", J.s(s, "store_name"),
                "is_buyer_relation", store().isBuyerOf(u, s), "is_show_price", J.i(s, "is_show_price"),
                "buy_limit_type", J.i(s, "buy_limit_type"));
    }

    /** A goods row as the lists read it (GoodsListBean.DataBean, home ItemBean, favorites...). */
    static JsonObject goodsRow(JsonObject g, User u) {
        JsonObject s = store().storeById(J.i(g, "store_id"));
        return J.obj("goods_id", J.i(g, "goods_id"), "goods_name", J.s(g, "goods_name"),
                "goods_price", J.s(g, "goods_price"), "retail_price", J.s(g, "retail_price"),
                "goods_salenum", J.i(g, "goods_salenum"), "show_price", true,
                "attribute_values", g.has("attributes") ? g.get("attributes") : new JsonArray(),
                "url", J.obj("goods_image", J.s(g, "image")),
                "store", s == null ? null : storeBrief(s, u));
    }

    /** HomeBean: data.items, ItemDataBean rows; goods blocks list goods_ids and get their goods filled in. */
    private static JsonObject index(Req r) {
        JsonArray items;
        String name = "";
        if (!r.str("special_id").isEmpty()) {
            JsonObject special = null;
            JsonArray specials = store().home.has("specials") ? store().home.getAsJsonArray("specials") : new JsonArray();
            for (JsonElement e : specials) {
                if (r.str("special_id").equals(J.s(e.getAsJsonObject(), "id"))) {
                    special = e.getAsJsonObject();
                }
            }
            need(special, "专题");
            name = J.s(special, "name");
            items = special.getAsJsonArray("items");
        } else if (!r.str("store_id").isEmpty()) {
            JsonObject s = need(store().storeById(r.num("store_id", 0)), "店铺");
            name = J.s(s, "store_name");
            JsonArray ids = new JsonArray();
            for (JsonObject g : store().goods) {
                if (J.i(g, "store_id") == J.i(s, "store_id")) {
                    ids.add(J.i(g, "goods_id"));
                }
            }
            items = new JsonArray();
            items.add(J.obj("type", "goods", "item_data", J.obj("show_type", "cell", "goods_ids", ids)));
        } else {
            items = store().home.getAsJsonArray("items");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            JsonObject data = item.getAsJsonObject("item_data");
            if (data != null && data.has("goods_ids")) {
                JsonArray goods = new JsonArray();
                for (JsonElement id : data.getAsJsonArray("goods_ids")) {
                    JsonObject g = store().goodsById(id.getAsInt());
                    if (g != null) {
                        goods.add(goodsRow(g, r.user));
                    }
                }
                JsonArray ids = new JsonArray();
                for (JsonElement id : data.getAsJsonArray("goods_ids")) {
                    ids.add(id.getAsString());
                }
                data.add("goods_ids", ids);
                data.add("item", goods);
            }
            out.add(item);
        }
        return J.obj("status", true, "data", J.obj("name", name, "items", out));
    }

    private static JsonObject category(JsonObject c, boolean withChildren) {
        JsonObject o = J.obj("gc_id", J.i(c, "gc_id"), "gc_name", J.s(c, "gc_name"), "url", J.obj("image", J.s(c, "image")));
        if (withChildren) {
            o.add("children", J.arr(Store.children(c), x -> category(x, false)));
        }
        return o;
    }

    /** ClassBean: the categories under parent_id (the top level without it), each with its children when son=1. */
    private static JsonObject categories(Req r) {
        List<JsonObject> level;
        if (r.str("parent_id").isEmpty()) {
            level = store().categories;
        } else {
            level = Store.children(need(store().categoryById(r.num("parent_id", 0)), "分类"));
        }
        boolean son = "1".equals(r.str("son"));
        return J.obj("status", true, "data", J.arr(level, c -> category(c, son)));
    }

    /** GoodsListBean: goods filtered by keyword, category (with its subtree), store, store category; sorted; paged. */
    private static JsonObject search(Req r) {
        String keyword = r.str("keyword").toLowerCase();
        Set<Integer> gcs = r.str("gc_id").isEmpty() ? null : store().categorySubtree(r.num("gc_id", 0));
        int storeId = r.num("store_id", 0);
        int storeCategory = r.num("store_category_id", 0);
        boolean needStock = "1".equals(r.str("need_stock"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : store().goods) {
            if (!keyword.isEmpty() && !J.s(g, "goods_name").toLowerCase().contains(keyword)
                    && !J.s(g, "goods_jingle").toLowerCase().contains(keyword)) {
                continue;
            }
            if (gcs != null && !gcs.contains(J.i(g, "gc_id"))) {
                continue;
            }
            if (storeId != 0 && J.i(g, "store_id") != storeId) {
                continue;
            }
            if (storeCategory != 0 && J.i(g, "store_category_id") != storeCategory) {
                continue;
            }
            if (needStock && stock(g) <= 0) {
                continue;
            }
            found.add(g);
        }
        String orderBy = r.str("order_by");
        Comparator<JsonObject> cmp = null;
        if (orderBy.contains("price")) {
            cmp = Comparator.comparingDouble(g -> Double.parseDouble(J.s(g, "goods_price")));
        } else if (orderBy.contains("sale")) {
            cmp = Comparator.comparingInt(g -> J.i(g, "goods_salenum"));
        } else if (!orderBy.isEmpty()) {
            cmp = Comparator.comparingInt(g -> J.i(g, "goods_id"));
        }
        if (cmp != null) {
            found.sort("desc".equalsIgnoreCase(r.str("sort")) ? cmp.reversed() : cmp);
        }
        return J.page(found, r.num("page", 1), g -> goodsRow(g, r.user));
    }

    private static int stock(JsonObject g) {
        int sum = 0;
        for (JsonElement e : g.getAsJsonArray("skus")) {
            sum += J.i(e.getAsJsonObject(), "sku_stock");
        }
        return sum;
    }

    /** GoodsDetailBean.data; a logged-in user's view goes into the browsing history. */
    private static JsonObject goodsDetail(Req r) {
        JsonObject g = need(store().goodsById(r.num("goods_id", 0)), "商品");
        User u = r.user;
        int id = J.i(g, "goods_id");
        if (u != null) {
            u.history.remove(Integer.valueOf(id));
            u.history.add(id);
        }
        JsonObject s = store().storeById(J.i(g, "store_id"));
        JsonArray skus = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("skus")) {
            JsonObject k = e.getAsJsonObject();
            skus.add(sku(g, k));
        }
        JsonArray medias = new JsonArray();
        JsonArray images = g.has("images") ? g.getAsJsonArray("images") : new JsonArray();
        if (images.size() == 0) {
            images.add(J.s(g, "image"));
        }
        for (JsonElement e : images) {
            medias.add(J.obj("type", "image", "url", J.obj("path", e.getAsString())));
        }
        JsonObject data = J.obj("goods_id", id, "goods_name", J.s(g, "goods_name"), "goods_jingle", J.s(g, "goods_jingle"),
                "goods_price", J.s(g, "goods_price"), "retail_price", J.s(g, "retail_price"),
                "goods_salenum", J.i(g, "goods_salenum"), "goods_status", status(g), "goods_verify", 1,
                "is_favorite", u != null && u.favorite_goods.contains(id), "show_price", true,
                "production_date", J.s(g, "production_date"), "expiry_date", J.s(g, "expiry_date"),
                "goods_medias", medias, "url", J.obj("goods_image", J.s(g, "image")),
                "sku_items", g.has("sku_items") ? g.get("sku_items") : new JsonArray(),
                "skus", skus, "store", s == null ? null : storeBrief(s, u));
        return J.obj("status", true, "data", data);
    }

    /** A sku as GoodsDetailBean and the cart read it. */
    static JsonObject sku(JsonObject g, JsonObject k) {
        return J.obj("goods_id", J.i(g, "goods_id"), "sku_id", J.i(k, "sku_id"), "sku", J.s(k, "sku"),
                "sku_str", J.s(k, "sku_str"), "sku_price", J.s(k, "sku_price"), "sku_stock", J.i(k, "sku_stock"),
                "sku_limit_num", J.i(k, "sku_limit_num"), "sku_multiple_num", Math.max(1, J.i(k, "sku_multiple_num")),
                "sku_need_multiple", J.i(k, "sku_need_multiple"), "is_link", isLink(g),
                "sku_prices", k.has("sku_prices") ? k.get("sku_prices") : new JsonArray(),
                "sku_production_date", J.s(g, "production_date"), "sku_expiry_date", J.s(g, "expiry_date"),
                "goods", J.obj("goods_status", status(g), "goods_verify", 1));
    }

    /** The goods' sale state, goods_status: 1 on sale (where the seed gives none), 0 off sale, 10 banned. */
    static int status(JsonObject g) {
        return g.has("goods_status") ? J.i(g, "goods_status") : 1;
    }

    /** is_link of the goods' skus: 1 while the goods is on sale, else 0. */
    static int isLink(JsonObject g) {
        return status(g) == 1 ? 1 : 0;
    }

    /** GoodsDetailWebBean: data.mobile_body. */
    private static JsonObject goodsContent(Req r) {
        JsonObject g = need(store().goodsById(r.num("goods_id", 0)), "商品");
        return J.obj("status", true, "data", J.obj("mobile_body", J.s(g, "body")));
    }

    /** GoodAttributeBean: [{name,value}]. */
    private static JsonObject goodsAttributes(Req r) {
        JsonObject g = need(store().goodsById(r.num("goods_id", 0)), "商品");
        JsonArray out = new JsonArray();
        for (JsonElement e : g.has("attributes") ? g.getAsJsonArray("attributes") : new JsonArray()) {
            JsonObject a = e.getAsJsonObject();
            out.add(J.obj("name", J.s(a, "name"), "value", J.s(a, "value")));
        }
        return J.obj("status", true, "data", out);
    }

    /** favorite=1 adds, anything else removes. MsgBean: {status,message}. */
    private static JsonObject favoriteGoods(Req r) {
        JsonObject g = need(store().goodsById(r.num("goods_id", 0)), "商品");
        int id = J.i(g, "goods_id");
        if ("1".equals(r.str("favorite"))) {
            r.user.favorite_goods.add(id);
            return J.ok("收藏成功");
        }
        r.user.favorite_goods.remove(id);
        return J.ok("已取消收藏");
    }

    private static JsonObject favoriteStore(Req r) {
        JsonObject s = need(store().storeById(r.num("store_id", 0)), "店铺");
        int id = J.i(s, "store_id");
        // The store page sends "true"/"false", the favourites list "0".
        if ("1".equals(r.str("favorite")) || "true".equals(r.str("favorite"))) {
            r.user.favorite_stores.add(id);
            return J.ok("收藏成功");
        }
        r.user.favorite_stores.remove(id);
        return J.ok("已取消收藏");
    }

    /** StoreListBean: stores by area and name, top ones first, each with up to with_num goods. */
    private static JsonObject storeList(Req r) {
        String name = r.str("store_name");
        int area = r.num("area_id", 0);
        boolean withGoods = "1".equals(r.str("with_goods"));
        int withNum = r.num("with_num", 10);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject s : store().stores) {
            if (!name.isEmpty() && !J.s(s, "store_name").contains(name)) {
                continue;
            }
            if (area != 0 && J.i(s, "area_id") != area && J.i(s, "province_id") != area && J.i(s, "city_id") != area) {
                continue;
            }
            found.add(s);
        }
        found.sort(Comparator.comparingInt((JsonObject s) -> J.i(s, "is_top")).reversed());
        return J.page(found, r.num("page", 1), s -> {
            JsonObject o = J.obj("store_id", J.i(s, "store_id"), "store_name", J.s(s, "store_name"),
                    "store_logo", J.s(s, "store_logo"), "is_own_shop", J.i(s, "is_own_shop"), "is_top", J.i(s, "is_top"),
                    "rank_ad", J.i(s, "rank_ad"), "store_recommend", J.i(s, "store_recommend"),
                    "is_show_price", J.i(s, "is_show_price"), "is_buyer_relation", store().isBuyerOf(r.user, s));
            JsonArray goods = new JsonArray();
            if (withGoods) {
                for (JsonObject g : store().goods) {
                    if (J.i(g, "store_id") == J.i(s, "store_id") && goods.size() < withNum) {
                        goods.add(goodsRow(g, r.user));
                    }
                }
            }
            o.add("goods", goods);
            return o;
        });
    }

    /** StoreInfoBean.data. */
    private static JsonObject storeInfo(Req r) {
        JsonObject s = need(store().storeById(r.num("store_id", 0)), "店铺");
        int id = J.i(s, "store_id");
        int goodsCount = 0;
        for (JsonObject g : store().goods) {
            if (J.i(g, "store_id") == id) {
                goodsCount++;
            }
        }
        int finished = 0;
        for (Store.Order o : store().orders) {
            if (o.store_id == id && "finished".equals(o.status)) {
                finished++;
            }
        }
        JsonObject data = s.deepCopy();
        data.remove("buyer_ids");
        data.addProperty("goods_count", goodsCount);
        data.addProperty("order_finished_count", finished);
        data.addProperty("is_favorite", r.user != null && r.user.favorite_stores.contains(id));
        data.addProperty("is_buyer_relation", store().isBuyerOf(r.user, s));
        for (String k : new String[]{"store_category", "credentials"}) {
            if (!data.has(k)) {
                data.add(k, new JsonArray());
            }
        }
        return J.obj("status", true, "data", data);
    }

    /** GoodsInstructionsBean: data.{instructions, mobile_instructions, ypk_instructions}. */
    private static JsonObject instructions(Req r) {
        JsonObject g = need(store().goodsById(r.num("goods_id", 0)), "商品");
        String text = g.has("instructions") ? J.s(g, "instructions") : J.s(g, "body");
        return J.obj("code", 200, "status", true, "message", "", "data", J.obj("instructions", text, "mobile_instructions", text,
                "ypk_instructions", g.has("ypk_instructions") ? g.get("ypk_instructions") : new JsonObject()));
    }

    /** ShareUrlBean: data.url. */
    private static JsonObject share(Req r) {
        String url = J.s(store().site, "share_url") + "?type=" + r.str("type") + "&data=" + r.str("data")
                + (r.user == null ? "" : "&referrer=" + r.user.id);
        return J.obj("status", true, "data", J.obj("url", url, "title", J.s(store().site, "site_name")));
    }

    /**
     * AgreementBean: data.{title,conetent} by code, the registration agreement when no code is given;
     * an unknown code is refused in onSuccess (status false).
     */
    private static JsonObject document(Req r) {
        JsonElement d = store().documents.get(r.str("code").isEmpty() ? "registration_protocol" : r.str("code"));
        if (d == null) {
            return J.no("文档不存在");
        }
        return J.obj("status", true, "data", d);
    }
}
