package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer.Fail;
import shopserver.ShopServer.Req;

/**
 * The stand-in's endpoints for articles and the help centre (PersonModel.article_class,
 * article_list, article_detail). Seeded from stubs/server/seed-home.json (system property
 * shopserver.home names another file).
 */
final class Articles {
    /** Help-centre classes: {id, title, children:[{id, title}]}; articles belong to a child class. */
    private static final List<JsonObject> classes = new ArrayList<>();
    /** Articles: {id, class_id, title, content}. */
    private static final List<JsonObject> articles = new ArrayList<>();

    private Articles() {
    }

    static void register() {
        load(System.getProperty("shopserver.home", "stubs/server/seed-home.json"));
        ShopServer.get("article_class/list", false, r -> J.obj("status", true, "data", J.arr(classes, c -> c)));
        ShopServer.get("article/list", false, Articles::articleList);
        ShopServer.get("article", false, Articles::article);
    }

    private static void load(String path) {
        JsonObject seed = J.seed(path);
        for (JsonElement e : seed.getAsJsonArray("article_classes")) {
            classes.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("articles")) {
            articles.add(e.getAsJsonObject());
        }
    }

    /** Whether a child class with the id exists. */
    private static boolean hasClass(int id) {
        for (JsonObject c : classes) {
            for (JsonElement child : c.getAsJsonArray("children")) {
                if (J.i(child.getAsJsonObject(), "id") == id) {
                    return true;
                }
            }
        }
        return false;
    }

    /** ArticleListBean: the articles of class id, paged; {id, title} rows. */
    private static JsonObject articleList(Req r) {
        int id = r.num("id", 0);
        if (!hasClass(id)) {
            throw new Fail(404, "文章分类不存在");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject a : articles) {
            if (J.i(a, "class_id") == id) {
                found.add(a);
            }
        }
        return J.page(found, r.num("page", 1), a -> J.obj("id", J.i(a, "id"), "title", J.s(a, "title")));
    }

    /** ArticleDetailActivity reads data.{title, content}. */
    private static JsonObject article(Req r) {
        int id = r.num("id", 0);
        for (JsonObject a : articles) {
            if (J.i(a, "id") == id) {
                return J.obj("status", true, "data", J.obj("id", id, "title", J.s(a, "title"), "content", J.s(a, "content")));
            }
        }
        throw new Fail(404, "文章不存在");
    }
}
