/*
 * A stand-in for the app's backend, for tests and the start command: a small HTTP server on
 * 127.0.0.1 (a free port) that answers the app's API and admin calls from the JSON files of a data
 * folder. Nothing in here is specific to a test; all answers are worked out from the data.
 *
 * Data folder (default: system property stub.data, else stubs/backend/data):
 *   clients.json         [{"client_id", "client_secret"}, ...]   who may ask for a master token
 *   settings/<id>.json   the settings of client <id> (v1/settings serves it whole, v1/init its
 *                        _id and init_updated_at); every client of clients.json needs one
 *   cms/pages.json       every page, of every status (the app keeps "publish" ones)
 *   cms/posts.json       every post, of every status
 *   cms/categories.json  [{"id", "name"}, ...]
 *   cms/tags.json        [{"id", "name"}, ...]
 *   admin.json           {"admin_token": "...", "apps": [{id, app_name, image, website_technology,
 *                        client_id, client_secret}, ...]}
 * The CMS files are shared by all clients. In every JSON answer the text ${server} becomes
 * http://127.0.0.1:<port>, so the data can point at images and pages of this server.
 *
 * Routes:
 *   GET  /api/v1/token                 headers AmsClientID + AmsClientSecret -> {"access_token"}
 *   GET  /api/v1/settings, /api/v1/init, /api/v1/cms/pages[/{id}], /api/v1/cms/posts[/{id}],
 *        /api/v1/cms/posts/query, /api/v1/cms/categories, /api/v1/cms/tags
 *                                      header AmsMasterToken (an issued token, else 419)
 *   POST /admin/v1/apps, /admin/v1/logout  header "Authorization: Bearer <admin_token>" (else 401)
 *   GET  /files/<anything>.png         a 64x64 PNG of one colour, derived from the file name
 *   GET  /site/<anything>              a small HTML page linking to /site/<anything>/more
 *   anything else                      404 {"message":"Not found"}
 */
package stubbackend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads every data file once in the constructor, so data edits take effect only in a new instance,
 * then serves on a free loopback port until close. Each request passes through handle, which logs
 * it for requests() before routing and turns any RuntimeException into a 500 carrying the
 * exception text. From there, route hands /api/ and /admin/ paths to api and admin. Master tokens
 * issued by v1/token live only in memory, and forgetTokens drops them. The state set by failWith
 * is checked before the path, method and token checks, so even unknown /api/ paths answer with the
 * forced status. Once v1/logout succeeds, every later admin call gets 401 for the life of the
 * instance.
 */
public final class StubBackend implements AutoCloseable {

    /** One request as it arrived: path without the query, query decoded, header names lower-cased. */
    public static final class Request {
        public final String method, path;
        public final Map<String, String> query;
        public final Map<String, String> headers;

        Request(String method, String path, Map<String, String> query, Map<String, String> headers) {
            this.method = method;
            this.path = path;
            this.query = Collections.unmodifiableMap(query);
            this.headers = Collections.unmodifiableMap(headers);
        }

        @Override
        public String toString() {
            return method + " " + path + (query.isEmpty() ? "" : " " + query);
        }
    }

    private record Reply(int status, String type, byte[] body) {}

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String JSON = "application/json; charset=utf-8";

    private final Map<String, String> clientSecrets = new HashMap<>();
    private final Map<String, JsonObject> settings = new HashMap<>();
    private final JsonArray pages, posts, categories, tags, apps;
    private final String adminToken;

    private final Map<String, String> masterTokens = new ConcurrentHashMap<>(); // token -> client id
    private final List<Request> requests = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private volatile boolean adminLoggedOut;
    private volatile int failStatus;
    private volatile List<String> failPaths = List.of();

    private final HttpServer server;
    private final ExecutorService executor;
    private final String origin;

    public StubBackend(Path dataDir) throws IOException {
        for (JsonElement c : read(dataDir.resolve("clients.json")).getAsJsonArray()) {
            String id = str(c.getAsJsonObject(), "client_id");
            clientSecrets.put(id, str(c.getAsJsonObject(), "client_secret"));
            settings.put(id, read(dataDir.resolve("settings").resolve(id + ".json")).getAsJsonObject());
        }
        pages = read(dataDir.resolve("cms/pages.json")).getAsJsonArray();
        posts = read(dataDir.resolve("cms/posts.json")).getAsJsonArray();
        categories = read(dataDir.resolve("cms/categories.json")).getAsJsonArray();
        tags = read(dataDir.resolve("cms/tags.json")).getAsJsonArray();
        JsonObject admin = read(dataDir.resolve("admin.json")).getAsJsonObject();
        adminToken = str(admin, "admin_token");
        apps = admin.getAsJsonArray("apps");

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        InetAddress address = server.getAddress().getAddress();
        String host = address instanceof Inet6Address ? "[" + address.getHostAddress() + "]" : address.getHostAddress();
        origin = "http://" + host + ":" + server.getAddress().getPort();
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on the data folder named by system property stub.data (default stubs/backend/data). */
    public static StubBackend startDefault() throws IOException {
        return new StubBackend(Path.of(System.getProperty("stub.data", "stubs/backend/data")));
    }

    public String baseUrl() {
        return origin + "/api/";
    }

    public String adminBaseUrl() {
        return origin + "/admin/";
    }

    public String adminToken() {
        return adminToken;
    }

    public List<Request> requests() {
        synchronized (requests) {
            return List.copyOf(requests);
        }
    }

    /**
     * 0 answers normally; any other status makes the /api/ calls answer it with "Server error":
     * all of them, or those whose path (after /api/) is one of paths, e.g. "v1/settings".
     */
    public void failWith(int status, String... paths) {
        failPaths = List.of(paths);
        failStatus = status;
    }

    /** Every master token issued so far becomes unknown (419). */
    public void forgetTokens() {
        masterTokens.clear();
    }

    @Override
    public void close() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            Map<String, String> headers = new LinkedHashMap<>();
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(Locale.ROOT), String.join(",", v)));
            byte[] body = exchange.getRequestBody().readAllBytes();
            synchronized (requests) {
                requests.add(new Request(method, path, query, headers));
            }
            Reply reply;
            try {
                reply = route(method, path, exchange.getRequestURI().getRawPath(), query, headers, body);
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = json(500, message(String.valueOf(e)));
            }
            exchange.getResponseHeaders().set("Content-Type", reply.type());
            exchange.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
            exchange.getResponseBody().write(reply.body());
        } finally {
            exchange.close();
        }
    }

    private Reply route(String method, String path, String rawPath, Map<String, String> query,
                        Map<String, String> headers, byte[] body) {
        if (path.startsWith("/api/")) {
            return api(method, path.substring("/api/".length()), query, headers);
        }
        if (path.startsWith("/admin/")) {
            return admin(method, path.substring("/admin/".length()), headers, body);
        }
        if (method.equals("GET") && path.startsWith("/files/") && path.endsWith(".png")) {
            return new Reply(200, "image/png", png(path.substring("/files/".length())));
        }
        if (method.equals("GET") && path.startsWith("/site/")) {
            return new Reply(200, "text/html; charset=utf-8", site(path, rawPath).getBytes(StandardCharsets.UTF_8));
        }
        return notFound();
    }

    private Reply api(String method, String p, Map<String, String> query, Map<String, String> headers) {
        if (failStatus != 0 && (failPaths.isEmpty() || failPaths.contains(p))) {
            return json(failStatus, message("Server error"));
        }
        boolean known = p.equals("v1/token") || p.equals("v1/settings") || p.equals("v1/init")
                || p.matches("v1/cms/(pages|posts|categories|tags)") || p.matches("v1/cms/(pages|posts)/[^/]+");
        if (!known || !method.equals("GET")) {
            return notFound();
        }
        if (p.equals("v1/token")) {
            String id = headers.get("amsclientid");
            String secret = headers.get("amsclientsecret");
            if (id == null || secret == null || !secret.equals(clientSecrets.get(id))) {
                return json(401, message("Unauthenticated."));
            }
            byte[] bytes = new byte[20];
            random.nextBytes(bytes);
            String token = HexFormat.of().formatHex(bytes);
            masterTokens.put(token, id);
            JsonObject answer = new JsonObject();
            answer.addProperty("access_token", token);
            return json(200, answer);
        }
        String client = masterTokens.get(headers.getOrDefault("amsmastertoken", ""));
        if (client == null) {
            return json(419, message("Unauthenticated. Invalid Master token."));
        }
        switch (p) {
            case "v1/settings":
                return json(200, settings.get(client));
            case "v1/init": {
                JsonObject answer = new JsonObject();
                answer.add("_id", settings.get(client).get("_id"));
                answer.add("init_updated_at", settings.get(client).get("init_updated_at"));
                return json(200, answer);
            }
            case "v1/cms/pages":
                return json(200, pages);
            case "v1/cms/posts":
                return json(200, posts);
            case "v1/cms/posts/query":
                return json(200, queryPosts(query));
            case "v1/cms/categories":
                return json(200, categories);
            case "v1/cms/tags":
                return json(200, tags);
            default: {
                String id = p.substring(p.lastIndexOf('/') + 1);
                for (JsonElement e : p.startsWith("v1/cms/pages/") ? pages : posts) {
                    if (id.equals(str(e.getAsJsonObject(), "id"))) {
                        return json(200, e);
                    }
                }
                return notFound();
            }
        }
    }

    /** Filters (search, categories, tags, author), sorts, collects the attributes, then pages. */
    private JsonObject queryPosts(Map<String, String> q) {
        String search = q.getOrDefault("search", "").trim().toLowerCase(Locale.ROOT);
        Set<String> categoryIds = idSet(q.get("filter[category]"));
        Set<String> tagIds = idSet(q.get("filter[post_tag]"));
        String author = q.getOrDefault("author", "").trim();
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : posts) {
            JsonObject post = e.getAsJsonObject();
            if (!search.isEmpty() && !str(post, "title").toLowerCase(Locale.ROOT).contains(search)) continue;
            if (!categoryIds.isEmpty() && !hasAny(post, "categories", categoryIds)) continue;
            if (!tagIds.isEmpty() && !hasAny(post, "tags", tagIds)) continue;
            if (!author.isEmpty() && !(post.get("author_data") instanceof JsonObject a && author.equals(str(a, "id")))) continue;
            hits.add(post);
        }
        // created_at is ISO-8601 in one format, so comparing the text orders by time
        Comparator<JsonObject> newestFirst = Comparator.comparing((JsonObject post) -> str(post, "created_at")).reversed();
        switch (q.getOrDefault("sorting", "desc").trim().toLowerCase(Locale.ROOT)) {
            case "asc" -> hits.sort(newestFirst.reversed());
            case "featured" -> hits.sort(Comparator.comparingInt((JsonObject post) -> "1".equals(str(post, "is_featured")) ? 0 : 1)
                    .thenComparing(newestFirst));
            default -> hits.sort(newestFirst);
        }
        Map<String, JsonObject> foundCategories = new LinkedHashMap<>();
        Map<String, JsonObject> foundTags = new LinkedHashMap<>();
        for (JsonObject post : hits) {
            collect(post, "categories", foundCategories);
            collect(post, "tags", foundTags);
        }
        int skip = Math.max(0, number(q.get("skip"), 0));
        int limit = Math.max(0, number(q.get("limit"), Integer.MAX_VALUE));
        int from = Math.min(skip, hits.size());
        int to = (int) Math.min(hits.size(), (long) from + limit);
        JsonArray list = new JsonArray();
        hits.subList(from, to).forEach(list::add);

        JsonArray attributes = new JsonArray();
        attributes.add(attribute("category", foundCategories));
        attributes.add(attribute("post_tag", foundTags));
        JsonObject answer = new JsonObject();
        answer.add("listposts", list);
        answer.add("attributes", attributes);
        return answer;
    }

    private Reply admin(String method, String p, Map<String, String> headers, byte[] body) {
        if (!method.equals("POST") || !(p.equals("v1/apps") || p.equals("v1/logout"))) {
            return notFound();
        }
        if (adminLoggedOut || !("Bearer " + adminToken).equals(headers.getOrDefault("authorization", "").trim())) {
            return json(401, codeMessage(401, "Unauthenticated."));
        }
        if (p.equals("v1/logout")) {
            adminLoggedOut = true;
            return json(200, codeMessage(200, "Logged out"));
        }
        JsonObject request;
        try {
            String text = new String(body, StandardCharsets.UTF_8);
            request = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            return json(400, codeMessage(400, "Bad request"));
        }
        int page = Math.max(1, number(str(request, "page"), 1));
        int limit = number(str(request, "limit"), 20);
        if (limit <= 0) limit = 20;
        String search = str(request, "body").trim().toLowerCase(Locale.ROOT);
        List<JsonElement> hits = new ArrayList<>();
        for (JsonElement app : apps) {
            if (str(app.getAsJsonObject(), "app_name").toLowerCase(Locale.ROOT).contains(search)) hits.add(app);
        }
        long from = Math.min(hits.size(), (long) (page - 1) * limit);
        long to = Math.min(hits.size(), from + limit);
        JsonArray data = new JsonArray();
        hits.subList((int) from, (int) to).forEach(data::add);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.add("data", data);
        return json(200, answer);
    }

    /** A 64x64 PNG of one colour, taken from a hash of the file name. */
    private static byte[] png(String name) {
        int h = name.hashCode();
        h ^= h >>> 16;
        h *= 0x45d9f3b;
        h ^= h >>> 16;
        int[] pixels = new int[64 * 64];
        Arrays.fill(pixels, h & 0xFFFFFF);
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 64, 64, pixels, 0, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static String site(String path, String rawPath) {
        String title = html(path);
        String more = html(rawPath.replaceAll("/+$", "")) + "/more";
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>\n<body><h1>"
                + title + "</h1>\n<p>A page of the stand-in site, at " + title + ".</p>\n<p><a href=\"" + more
                + "\">More</a></p></body></html>\n";
    }

    // ------------------------------------------------------------------ helpers

    private Reply json(int status, JsonElement value) {
        String text = GSON.toJson(value).replace("${server}", origin);
        return new Reply(status, JSON, text.getBytes(StandardCharsets.UTF_8));
    }

    private Reply notFound() {
        return json(404, message("Not found"));
    }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o;
    }

    private static JsonObject codeMessage(int code, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", text);
        return o;
    }

    private static JsonElement read(Path file) throws IOException {
        try {
            return JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8));
        } catch (JsonParseException e) {
            throw new IOException("Bad JSON in " + file + ": " + e.getMessage(), e);
        }
    }

    /** The member as text: "" when absent or null. */
    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int number(String text, int otherwise) {
        try {
            return text == null || text.isBlank() ? otherwise : (int) Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static Set<String> idSet(String commaList) {
        Set<String> ids = new HashSet<>();
        if (commaList != null) {
            for (String id : commaList.split(",")) {
                if (!id.isBlank()) ids.add(id.trim());
            }
        }
        return ids;
    }

    private static boolean hasAny(JsonObject post, String key, Set<String> ids) {
        if (!(post.get(key) instanceof JsonArray list)) return false;
        for (JsonElement e : list) {
            if (e.isJsonObject() && ids.contains(str(e.getAsJsonObject(), "id"))) return true;
        }
        return false;
    }

    private static void collect(JsonObject post, String key, Map<String, JsonObject> into) {
        if (!(post.get(key) instanceof JsonArray list)) return;
        for (JsonElement e : list) {
            if (!e.isJsonObject()) continue;
            String id = str(e.getAsJsonObject(), "id");
            JsonObject value = new JsonObject();
            value.addProperty("id", id);
            value.addProperty("name", str(e.getAsJsonObject(), "name"));
            into.putIfAbsent(id, value);
        }
    }

    private static JsonObject attribute(String id, Map<String, JsonObject> values) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        JsonArray list = new JsonArray();
        values.values().forEach(list::add);
        o.add("values", list);
        return o;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return query;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return query;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
