package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * A stand-in for the shop's server, which can't be had here. It answers the app's requests at the
 * paths of ContactUtil (below /api/) with the JSON the app's beans read, computed from the request
 * and from state kept in memory, seeded from stubs/server/seed.json (the system property
 * shopserver.seed names another file). Start it with {@link #start()}; the app finds it through the
 * system property jyfz.base_url.
 * <p>
 * Conventions: user endpoints want the header "authorization: Bearer &lt;token&gt;" and answer HTTP 401
 * {"code":401,"message":...} without it. Where a screen reads the outcome in onSuccess the answer is
 * HTTP 200 with a message (and status false, no data); where a screen reads it in onFailure the
 * answer is an HTTP error (400/404/422) with {"code":...,"message":...}. Unknown paths give 404.
 * There is no phone to send SMS codes to: codes are logged and kept, see {@link #lastCode(String)}.
 */
public final class ShopServer {

    /** A request handler: returns the JSON to answer with HTTP 200, or throws {@link Fail}. */
    interface Handler {
        JsonElement handle(Req req) throws Exception;
    }

    /** An answer other than 200: HTTP status plus {"code":status,"message":message}. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static final class Route {
        final String method;
        final boolean auth;
        final Handler handler;

        Route(String method, boolean auth, Handler handler) {
            this.method = method;
            this.auth = auth;
            this.handler = handler;
        }
    }

    static final Gson GSON = new Gson();
    private static final Map<String, Route> ROUTES = new HashMap<>();
    private static HttpServer server;
    private static String baseUrl;
    static Store store;

    private ShopServer() {
    }

    /**
     * Starts the server once per JVM on 127.0.0.1 (a free port) and returns its base URL
     * "http://127.0.0.1:PORT/api/", which is also put in the system property jyfz.base_url.
     */
    public static synchronized String start() {
        if (baseUrl != null) {
            return baseUrl;
        }
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
            store = Store.load(System.getProperty("shopserver.seed", "stubs/server/seed.json"));
            Accounts.register();
            Catalogue.register();
            CartOrders.register();
            Person.register();
            Promotions.register();
            AfterSale.register();
            Wallet.register();
            Qualification.register();
            Tally.register();
            Articles.register();
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "shopserver");
                t.setDaemon(true);
                return t;
            }));
            server.createContext("/", ShopServer::serve);
            // The dispatcher thread takes its daemon flag from the thread that starts it.
            Thread starter = new Thread(server::start, "shopserver-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("shop server did not start", e);
        }
        System.setProperty("jyfz.base_url", baseUrl);
        return baseUrl;
    }

    /** The last SMS code "sent" to the phone (any purpose), or null. */
    public static String lastCode(String phone) {
        return store == null ? null : store.lastCode.get(phone);
    }

    static String baseUrl() {
        return baseUrl;
    }

    static void get(String path, boolean auth, Handler handler) {
        ROUTES.put("GET " + path, new Route("GET", auth, handler));
    }

    static void post(String path, boolean auth, Handler handler) {
        ROUTES.put("POST " + path, new Route("POST", auth, handler));
    }

    private static void serve(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            String path = ex.getRequestURI().getPath();
            if (!path.startsWith("/api/")) {
                throw new Fail(404, "Not found: " + path);
            }
            path = path.substring("/api/".length());
            if (path.startsWith("files/") && "GET".equals(ex.getRequestMethod())) {
                byte[] file = store.files.get(path.substring("files/".length()));
                if (file == null) {
                    throw new Fail(404, "No such file");
                }
                send(ex, 200, "application/octet-stream", file);
                return;
            }
            if (path.startsWith("img/") && "GET".equals(ex.getRequestMethod())) {
                send(ex, 200, "image/png", J.png(path));
                return;
            }
            Route route = ROUTES.get(ex.getRequestMethod() + " " + path);
            if (route == null) {
                boolean other = ROUTES.containsKey(("GET".equals(ex.getRequestMethod()) ? "POST " : "GET ") + path);
                throw other ? new Fail(405, "Method not allowed") : new Fail(404, "Not found: " + path);
            }
            Req req = new Req(ex, path);
            synchronized (store) {
                req.user = store.userByToken(req.token);
                if (route.auth && req.user == null) {
                    throw new Fail(401, "Unauthenticated.");
                }
                out = GSON.toJson(route.handler.handle(req)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail f) {
            status = f.status;
            out = GSON.toJson(J.obj("code", f.status, "message", f.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = GSON.toJson(J.obj("code", 500, "message", "Server error: " + e)).getBytes(StandardCharsets.UTF_8);
        }
        send(ex, status, type, out);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** One request: its parameters (query + form/multipart fields), JSON body, files and user. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, String> fileNames = new LinkedHashMap<>();
        JsonElement json;
        final String token;
        Store.User user;

        Req(HttpExchange ex, String path) throws IOException {
            this.method = ex.getRequestMethod();
            this.path = path;
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String auth = ex.getRequestHeaders().getFirst("authorization");
            String tok = null;
            if (auth != null && !auth.trim().isEmpty()) {
                String[] parts = auth.trim().split("\\s+");
                tok = parts[parts.length - 1];
            }
            token = tok;
            byte[] body = readAll(ex.getRequestBody());
            String ctype = ex.getRequestHeaders().getFirst("Content-Type");
            ctype = ctype == null ? "" : ctype.toLowerCase();
            if (body.length == 0) {
                return;
            }
            if (ctype.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            } else if (ctype.startsWith("application/json")) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (!text.isEmpty()) {
                    try {
                        json = JsonParser.parseString(text);
                    } catch (RuntimeException e) {
                        throw new Fail(400, "Body is not JSON");
                    }
                }
            } else if (ctype.startsWith("multipart/")) {
                String boundary = ex.getRequestHeaders().getFirst("Content-Type").replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
                parseMultipart(body, boundary);
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            int n;
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
            return buf.toByteArray();
        }

        private static void parseForm(String text, Map<String, String> into) {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                try {
                    String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                    String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                    into.put(k, v);
                } catch (IOException e) {
                    throw new Fail(400, "Bad encoding");
                }
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            // ISO-8859-1 keeps one char per byte, so offsets in the string are offsets in the bytes.
            String all = new String(body, StandardCharsets.ISO_8859_1);
            String delim = "--" + boundary;
            int pos = all.indexOf(delim);
            while (pos >= 0) {
                int start = pos + delim.length();
                if (all.startsWith("--", start)) {
                    break;
                }
                start = all.indexOf("\r\n", start) + 2;
                int headEnd = all.indexOf("\r\n\r\n", start);
                int next = all.indexOf("\r\n" + delim, headEnd);
                if (headEnd < 0 || next < 0) {
                    break;
                }
                String head = new String(all.substring(start, headEnd).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                byte[] content = all.substring(headEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
                String name = head.replaceAll("(?is).*?\\bname=\"([^\"]*)\".*", "$1");
                if (head.matches("(?is).*\\bfilename=\".*")) {
                    files.put(name, content);
                    fileNames.put(name, head.replaceAll("(?is).*\\bfilename=\"([^\"]*)\".*", "$1"));
                } else {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
                pos = next + 2;
            }
        }

        String str(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        /** A required parameter: HTTP 422 when it is missing or empty. */
        String need(String name, String message) {
            String v = str(name);
            if (v.isEmpty()) {
                throw new Fail(422, message);
            }
            return v;
        }

        int num(String name, int def) {
            String v = str(name);
            if (v.isEmpty()) {
                return def;
            }
            try {
                return Integer.parseInt(v);
            } catch (NumberFormatException e) {
                throw new Fail(422, name + " must be a number");
            }
        }

        /** The JSON body as an object (empty when there is none). */
        JsonObject body() {
            return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        }
    }
}
