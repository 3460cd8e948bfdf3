package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import javax.imageio.ImageIO;
import java.util.function.Function;

/** Small helpers to build JSON answers. */
final class J {
    static final int PER_PAGE = 10;

    private J() {
    }

    /** An object from key/value pairs; values go through Gson (null stays JSON null). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v == null ? JsonNull.INSTANCE : ShopServer.GSON.toJsonTree(v));
        }
        return o;
    }

    /** The answer of a step that worked: {"status":true,"message":...}. */
    static JsonObject ok(String message) {
        return obj("status", true, "message", message);
    }

    /** A refusal read in onSuccess: HTTP 200, {"status":false,"message":...}, no data. */
    static JsonObject no(String message) {
        return obj("status", false, "message", message);
    }

    static <T> JsonArray arr(List<T> items, Function<T, JsonElement> f) {
        JsonArray a = new JsonArray();
        for (T t : items) {
            a.add(f.apply(t));
        }
        return a;
    }

    /** One page of a list: {"data":[...],"meta":{current_page,last_page,per_page,total}}. */
    static <T> JsonObject page(List<T> items, int page, Function<T, JsonElement> f) {
        int last = Math.max(1, (items.size() + PER_PAGE - 1) / PER_PAGE);
        int p = Math.max(1, page);
        int from = Math.min(items.size(), (p - 1) * PER_PAGE);
        int to = Math.min(items.size(), from + PER_PAGE);
        return obj("status", true, "data", arr(items.subList(from, to), f),
                "meta", obj("current_page", p, "last_page", last, "per_page", PER_PAGE, "total", items.size()));
    }

    /** Cents to a yuan string: 1250 gives "12.50". */
    static String yuan(long cents) {
        long abs = Math.abs(cents);
        return (cents < 0 ? "-" : "") + String.format("%d.%02d", abs / 100, abs % 100);
    }

    /** A yuan string to cents: "12.5" gives 1250. */
    static long cents(String yuan) {
        return Math.round(Double.parseDouble(yuan) * 100);
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int i(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    /** A seed file's JSON, its pictures pointed at this stand-in's img/ so nothing is fetched from outside. */
    static JsonObject seed(String path) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)
                    .replace("https://img.shop.example/", ShopServer.baseUrl() + "img/")).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException("no seed at " + path, e);
        }
    }

    /** A picture for an img/ path: one solid colour that differs from path to path. */
    static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = java.awt.Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
