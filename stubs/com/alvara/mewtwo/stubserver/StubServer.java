/*
 * Stand-in for the app's server (the maker's server can't be had here). A small HTTP server on this
 * machine that answers every endpoint of com.alvara.mewtwo.api.ApiService with the JSON the app's
 * beans read: HTTP 200 with {code, status, msg, data}, the outcome in code (200 ok, 401 unknown
 * token, others an error whose msg the app shows). Users, SMS codes, feedback and orders live in
 * memory; courses, articles, books, adverts, versions, VIP prices and chart interpretations come
 * from seed.json beside this file; the adverts' photos are plain placeholder images in advert/ beside it,
 * served at full URLs, as are plain pages for the app's web links (page/..., titles from seed.json).
 * No SMS is sent: a code is printed on the console. Licence codes and trials are always refused,
 * and orders are recorded but never paid, so nobody becomes VIP here.
 * Start: mvn -q compile exec:java -Dexec.mainClass=com.alvara.mewtwo.stubserver.StubServer [-Dstubserver.port=8080]
 */
package com.alvara.mewtwo.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class StubServer {

    public static final int DEFAULT_PORT = 8080;
    /** Path of the seed data, from the project's folder (where mvn runs). */
    public static final String SEED = "stubs/com/alvara/mewtwo/stubserver/seed.json";
    static final long CODE_LIFETIME_MILLIS = 5 * 60 * 1000;

    /** A user of the app, known by phone; token is the one of the last login. */
    static class User {
        int id;
        String phone;
        String token;
        /** 0 ordinary, 1 member, 2 trial member. Nothing in the stand-in raises it. */
        int vipType;
        String vipExpiredAt = "";
        int isTrail;
    }

    static class SmsCode {
        String code;
        long expiresAt;
    }

    /** A request's query and form values, and its Authorization header. */
    static class Request {
        Map<String, String> params = new HashMap<>();
        String authorization;

        String get(String name) {
            return params.get(name);
        }

        int getInt(String name, int def) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private final JsonObject seed;
    private final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private static final Gson GSON = new Gson();
    private HttpServer http;

    private StubServer(JsonObject seed) {
        this.seed = seed;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger("stubserver.port", DEFAULT_PORT);
        start(port);
        System.out.println("Stand-in server on http://127.0.0.1:" + port + "/ (run the app with -Dapi.base.url=http://127.0.0.1:" + port + "/)");
    }

    /** Loads seed.json and serves on 127.0.0.1:port until stop(). */
    public static StubServer start(int port) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8);
        // the app loads advert photos, opens advert and news links and downloads a version by
        // their full URLs: here the stand-in's own placeholders and pages
        text = text.replaceAll("\"(advert|page|download)/", "\"http://127.0.0.1:" + port + "/$1/");
        StubServer server = new StubServer(JsonParser.parseString(text).getAsJsonObject());
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** The SMS code now waiting for this phone (what an SMS would carry), or null. */
    public synchronized String smsCode(String phone) {
        SmsCode sms = smsCodes.get(phone);
        return sms == null ? null : sms.code;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.authorization = exchange.getRequestHeaders().getFirst("Authorization");
        parseForm(exchange.getRequestURI().getRawQuery(), request.params);
        parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), request.params);
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
        if (path.matches("advert/[\\w-]+\\.png")) {
            servePhoto(exchange, Paths.get(SEED).resolveSibling(path));
            return;
        }
        if (path.startsWith("page/") || path.startsWith("download/")) {
            // a page of the app's web links; no APK is served, so a version's download finds nothing
            servePage(exchange, path.startsWith("page/") ? seed.getAsJsonObject("pages").get(path.substring("page/".length())) : null);
            return;
        }
        JsonElement answer;
        synchronized (this) {
            answer = route(path, request);
        }
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** An advert photo: a plain placeholder, one solid colour each, from advert/ beside seed.json. */
    private static void servePhoto(HttpExchange exchange, java.nio.file.Path file) throws IOException {
        sendOrNotFound(exchange, "image/png", Files.exists(file) ? Files.readAllBytes(file) : new byte[0]);
    }

    /** A web page of the app's (activity, advert and news links): a plain page of its title, from seed.json's pages. */
    private static void servePage(HttpExchange exchange, JsonElement title) throws IOException {
        byte[] bytes = title == null ? new byte[0] : ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title.getAsString()
                + "</title></head><body><h1>" + title.getAsString() + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
        sendOrNotFound(exchange, "text/html; charset=utf-8", bytes);
    }

    /** Answers with the bytes, or 404 when there are none. */
    private static void sendOrNotFound(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(bytes.length > 0 ? 200 : 404, bytes.length > 0 ? bytes.length : -1);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private JsonElement route(String path, Request request) {
        if (path.startsWith("api/table/analysis/")) {
            return analysis(path.substring("api/table/analysis/".length()), request.get("json"));
        }
        switch (path) {
            case "news/latest":
                return seed.get("news");
            case "api/common/version/android":
                return ok(seed.get("versions"));
            case "api/article/subject":
                return ok(seed.get("subjects"));
            case "api/article/category":
                return ok(idTitle(filter("categories", o -> intOf(o, "subject_id") == request.getInt("subject_id", 0))));
            case "api/article/book":
                return page(idTitle(filter("books", o -> intOf(o, "subject_id") == request.getInt("subject_id", 0)
                        && hasKeyword(o, request.get("keyword")))), request);
            case "api/article/chapter":
                return page(idTitle(filter("chapters", o -> intOf(o, "book_id") == request.getInt("book_id", 0))), request);
            case "api/article/list":
                return articleList(request);
            case "api/article/show":
                return articleShow(request.getInt("id", 0));
            case "api/common/adver/list":
                return ok(filter("adverts", o -> intOf(o, "position") == request.getInt("position", 0)));
            case "api/auth/code/send":
                return sendCode(request.get("phone"));
            case "api/auth/login":
                return login(request.get("phone"), request.get("code"));
            case "api/common/vip/discount/show":
                return ok(seed.getAsJsonObject("vip").get("vip_discount"));
            case "api/common/feedback/add":
                return addFeedback(userOf(request), request.get("body"));
            default:
                return userRoute(path, request);
        }
    }

    /** The endpoints that need a signed-in user. */
    private JsonElement userRoute(String path, Request request) {
        User user = userOf(request);
        if (!path.startsWith("api/user/")) {
            return fail(404, "接口不存在");
        }
        if (user == null) {
            return fail(401, "请先登录");
        }
        switch (path) {
            case "api/user/show":
                return ok(userInfo(user));
            case "api/user/vip/standard":
                return vipStandard(user);
            case "api/user/phone/update":
                return changePhone(user, request.get("phone"), request.get("code"));
            case "api/user/vip/order":
                return vipOrder(user, request.get("vip_type"));
            case "api/user/vip/trail":
                return fail(403, "暂不提供试用");
            case "api/user/vip/code":
                return fail(403, "激活码无效");
            default:
                return fail(404, "接口不存在");
        }
    }

    private User userOf(Request request) {
        String header = request.authorization;
        if (header == null || !header.startsWith("Bearer ")) {
            return null;
        }
        return usersByToken.get(header.substring("Bearer ".length()));
    }

    // ---- sign-in by SMS code ----

    private JsonObject sendCode(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return fail(422, "手机号格式不正确");
        }
        SmsCode sms = new SmsCode();
        sms.code = String.format("%06d", random.nextInt(1000000));
        sms.expiresAt = System.currentTimeMillis() + CODE_LIFETIME_MILLIS;
        smsCodes.put(phone, sms);
        System.out.println("SMS code for " + phone + ": " + sms.code);
        return okMsg("验证码已发送", null);
    }

    /** Checks and uses up the phone's code. */
    private boolean takeCode(String phone, String code) {
        SmsCode sms = smsCodes.get(phone);
        if (sms == null || code == null || System.currentTimeMillis() > sms.expiresAt || !sms.code.equals(code)) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    private JsonObject login(String phone, String code) {
        if (!takeCode(phone, code)) {
            return fail(422, "验证码错误或已过期");
        }
        User user = usersByPhone.get(phone);
        if (user == null) {
            user = new User();
            user.id = usersByPhone.size() + 1;
            user.phone = phone;
            usersByPhone.put(phone, user);
        }
        if (user.token != null) {
            usersByToken.remove(user.token);
        }
        user.token = new BigInteger(130, random).toString(32);
        usersByToken.put(user.token, user);
        JsonObject data = new JsonObject();
        data.addProperty("token", user.token);
        data.add("detail", userInfo(user));
        return okMsg("登录成功", data);
    }

    private JsonObject changePhone(User user, String phone, String code) {
        if (!takeCode(phone, code)) {
            return fail(422, "验证码错误或已过期");
        }
        if (usersByPhone.containsKey(phone)) {
            return fail(422, "该手机号已被使用");
        }
        usersByPhone.remove(user.phone);
        user.phone = phone;
        usersByPhone.put(phone, user);
        return okMsg("修改成功", userInfo(user));
    }

    private JsonObject userInfo(User user) {
        JsonObject info = new JsonObject();
        info.addProperty("phone", user.phone);
        info.addProperty("is_vip", user.vipType != 0 ? 1 : 0);
        info.addProperty("vip_type", user.vipType);
        info.addProperty("vip_expired_at", user.vipExpiredAt);
        info.addProperty("is_trail", user.isTrail);
        return info;
    }

    private JsonObject addFeedback(User user, String body) {
        if (body == null || body.trim().isEmpty()) {
            return fail(422, "请填写反馈内容");
        }
        JsonObject item = new JsonObject();
        item.addProperty("id", feedback.size() + 1);
        item.addProperty("user_id", user == null ? null : user.id);
        item.addProperty("body", body);
        item.addProperty("created_at", System.currentTimeMillis());
        feedback.add(item);
        return okMsg("反馈成功", null);
    }

    // ---- membership: prices, orders (never paid) ----

    private JsonObject vipStandard(User user) {
        JsonObject vip = seed.getAsJsonObject("vip");
        JsonObject status = userInfo(user);
        status.remove("phone");
        status.add("vip_discount", vip.get("vip_discount"));
        JsonObject data = new JsonObject();
        for (String key : new String[]{"vip_30", "vip_365", "vip_body"}) {
            data.add(key, vip.get(key));
        }
        data.add("user", status);
        return ok(data);
    }

    private JsonObject vipOrder(User user, String vipType) {
        JsonObject vip = seed.getAsJsonObject("vip");
        JsonObject discount = vip.getAsJsonObject("vip_discount");
        String amount;
        if ("vip_30".equals(vipType) || "vip_365".equals(vipType)) {
            amount = vip.get(vipType).getAsString();
        } else if ("vip_365_discount".equals(vipType) && "1".equals(discount.get("vip_discount_control").getAsString())) {
            amount = discount.get("vip_discount_price").getAsString();
        } else {
            return fail(422, "会员类型不正确");
        }
        JsonObject order = new JsonObject();
        order.addProperty("id", orders.size() + 1);
        order.addProperty("user_id", user.id);
        order.addProperty("vip_type", vipType);
        order.addProperty("amount", amount);
        order.addProperty("paid", false);
        orders.add(order);

        JsonObject pay = new JsonObject();
        pay.addProperty("appid", vip.get("wechat_appid").getAsString());
        pay.addProperty("partnerid", vip.get("wechat_partnerid").getAsString());
        pay.addProperty("prepayid", "prepay" + order.get("id").getAsInt());
        pay.addProperty("package", "Sign=WXPay");
        pay.addProperty("noncestr", new BigInteger(64, random).toString(16));
        pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        pay.addProperty("sign", sign(pay));
        JsonObject data = new JsonObject();
        data.add("wechat", pay);
        return ok(data);
    }

    /** MD5 of the pay fields in key order, as WeChat pay requests are signed. */
    private static String sign(JsonObject pay) {
        StringBuilder text = new StringBuilder();
        pay.keySet().stream().sorted().forEach(k -> text.append(k).append('=').append(pay.get(k).getAsString()).append('&'));
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- courses, articles and books ----

    private List<JsonObject> filter(String table, Predicate<JsonObject> keep) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : seed.getAsJsonArray(table)) {
            if (keep.test(row.getAsJsonObject())) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    private static int intOf(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }

    private static String textOf(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private static boolean hasKeyword(JsonObject o, String keyword) {
        return keyword == null || textOf(o, "title").contains(keyword);
    }

    private static List<JsonObject> idTitle(List<JsonObject> rows) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject item = new JsonObject();
            item.add("id", row.get("id"));
            item.add("title", row.get("title"));
            list.add(item);
        }
        return list;
    }

    private JsonObject articleList(Request request) {
        int subject = request.getInt("subject_id", -1);
        int category = request.getInt("category_id", -1);
        String selfType = request.get("self_type");
        String classType = request.get("class_type");
        String chapter = request.get("chapter_id");
        List<JsonObject> rows = filter("articles", o -> (subject <= 0 || intOf(o, "subject_id") == subject)
                && (category <= 0 || intOf(o, "category_id") == category)
                && (selfType == null || selfType.equals(textOf(o, "self_type")))
                && (classType == null || classType.equals(textOf(o, "class_type")))
                && (chapter == null || chapter.equals(textOf(o, "chapter_id")))
                && hasKeyword(o, request.get("keyword")));
        List<JsonObject> list = idTitle(rows);
        for (int i = 0; i < list.size(); i++) {
            list.get(i).addProperty("is_pan", intOf(rows.get(i), "is_pan"));
        }
        return page(list, request);
    }

    /** One page (page from 1, row per page) of the items, with meta.last_page. */
    private JsonObject page(List<JsonObject> rows, Request request) {
        int row = Math.max(1, request.getInt("row", 20));
        int page = Math.max(1, request.getInt("page", 1));
        List<JsonObject> shown = rows.subList(Math.min(rows.size(), (page - 1) * row), Math.min(rows.size(), page * row));
        JsonObject meta = new JsonObject();
        meta.addProperty("current_page", page);
        meta.addProperty("last_page", Math.max(1, (rows.size() + row - 1) / row));
        meta.addProperty("per_page", row);
        meta.addProperty("total", rows.size());
        JsonObject answer = ok(shown);
        answer.add("meta", meta);
        return answer;
    }

    private JsonObject articleShow(int id) {
        List<JsonObject> found = filter("articles", o -> intOf(o, "id") == id);
        if (found.isEmpty()) {
            return fail(404, "文章不存在");
        }
        JsonObject detail = found.get(0).deepCopy();
        int subject = intOf(detail, "subject_id");
        detail.addProperty("article_subject_id", subject);
        List<JsonObject> subjects = filter("subjects", o -> intOf(o, "id") == subject);
        detail.addProperty("article_subject_title", subjects.isEmpty() ? "" : textOf(subjects.get(0), "title"));
        return ok(detail);
    }

    // ---- chart interpretations ----

    /**
     * The seed's entries for this chart kind whose every condition holds in the posted chart: a
     * condition is a key path (objects joined by '.') and a value, which holds when the chart has
     * that value there (or among the array there); a value ending in '*' needs only that start.
     * Entries without conditions are the general reading, given when nothing else matches.
     */
    private JsonObject analysis(String kind, String json) {
        JsonArray library = seed.getAsJsonObject("analysis").getAsJsonArray(kind);
        if (library == null) {
            return fail(404, "接口不存在");
        }
        Map<String, Set<String>> chart = new HashMap<>();
        try {
            flatten("", JsonParser.parseString(json), chart);
        } catch (RuntimeException e) {
            return fail(422, "盘面数据有误");
        }
        List<JsonObject> matched = new ArrayList<>();
        List<JsonObject> general = new ArrayList<>();
        for (JsonElement element : library) {
            JsonObject entry = element.getAsJsonObject();
            JsonObject conditions = entry.getAsJsonObject("match");
            if (conditions.size() == 0) {
                general.add(analysisItem(entry));
            } else if (conditions.entrySet().stream().allMatch(c -> holds(chart.get(c.getKey()), c.getValue().getAsString()))) {
                matched.add(analysisItem(entry));
            }
        }
        return ok(matched.isEmpty() ? general : matched);
    }

    private static void flatten(String path, JsonElement element, Map<String, Set<String>> into) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                flatten(path.isEmpty() ? e.getKey() : path + "." + e.getKey(), e.getValue(), into);
            }
        } else if (element.isJsonArray()) {
            for (JsonElement e : element.getAsJsonArray()) {
                flatten(path, e, into);
            }
        } else if (element.isJsonPrimitive()) {
            into.computeIfAbsent(path, k -> new HashSet<>()).add(element.getAsString());
        }
    }

    private static boolean holds(Set<String> values, String wanted) {
        if (values == null) {
            return false;
        }
        if (wanted.endsWith("*")) {
            String start = wanted.substring(0, wanted.length() - 1);
            return values.stream().anyMatch(v -> v.startsWith(start));
        }
        return values.contains(wanted);
    }

    /** {id, title, body:[{sort 1..n, body}]} from a seed entry's contents. */
    private static JsonObject analysisItem(JsonObject entry) {
        JsonObject item = new JsonObject();
        item.add("id", entry.get("id"));
        item.add("title", entry.get("title"));
        JsonArray body = new JsonArray();
        JsonArray contents = entry.getAsJsonArray("contents");
        for (int i = 0; i < contents.size(); i++) {
            JsonObject content = new JsonObject();
            content.addProperty("sort", i + 1);
            content.add("body", contents.get(i));
            body.add(content);
        }
        item.add("body", body);
        return item;
    }

    // ---- envelope ----

    private static JsonObject ok(Object data) {
        return okMsg("成功", data);
    }

    private static JsonObject okMsg(String msg, Object data) {
        JsonObject answer = envelope(200, "success", msg);
        answer.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return answer;
    }

    private static JsonObject fail(int code, String msg) {
        return envelope(code, "error", msg);
    }

    private static JsonObject envelope(int code, String status, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("status", status);
        answer.addProperty("msg", msg);
        return answer;
    }
}
