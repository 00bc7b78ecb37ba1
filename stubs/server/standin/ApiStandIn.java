/*
 * Stand-in for the site's API server (the real one can't be had here): serves every endpoint of
 * com.galbelix.network.ApiService under /api/ on 127.0.0.1 and answers from the request and its
 * own in-memory state (operator settings, devices it registered, push settings and age reports it
 * was sent, tokens it issued, orders it was asked to try and complete). The coin catalogue is the
 * data file coins.json next to this class. Every request is printed on one line and recorded.
 * Run alone: java -cp <gson.jar>:<classes>:stubs/server standin.ApiStandIn [port]   (default 18765)
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ApiStandIn {

    /** One request as received: endpoint is the path after /api/; params merge query and form (form wins). */
    public record Recorded(String method, String endpoint, Map<String, String> params) {}
    public record Device(String deviceId, String appIdx, String adId, String pushId, String userIdx) {}
    public record PushSetting(String event, String cs, String newEpi) {}
    public record Login(String issuedToken, String pageToken, String url, String deviceId) {}
    /** status is "tried" or "completed"; orderId and purchaseToken are set on completion. */
    public record Order(String orderNumber, String productId, String appUserIdx, String webUserIdx,
                        String deviceId, String status, String orderId, String purchaseToken) {}

    public static final String OK = "0000", AGE_OK = "201";
    public static final String E_PARAM = "9001", E_PRODUCT = "9002", E_ORDER = "9003", E_DONE = "9004",
            E_MISMATCH = "9005", E_DUPLICATE = "9006", E_UNKNOWN = "9404", E_METHOD = "9405";

    private static final Map<String, String> METHODS = Map.of(
            "get_info", "POST", "set_campaign", "GET", "set_app_info", "POST",
            "setAppDeclaredAgeRange", "POST", "push_status", "GET", "try_login", "POST",
            "payment", "POST", "push_setting", "POST", "get_pay_info", "POST", "log", "POST");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer server;
    private final ExecutorService pool;
    private final JsonArray coins = loadCoins();
    private final List<Recorded> requests = new ArrayList<>();
    private final Map<String, Deque<String[]>> failNext = new HashMap<>();
    private final Map<String, String[]> failAlways = new HashMap<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final Map<String, PushSetting> settings = new HashMap<>();
    private final Map<String, Map<String, String>> ageReports = new HashMap<>();
    private final Map<String, Login> logins = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private int nextAppIdx = 1;
    private volatile long latencyMillis;
    // Operator settings answered by get_info.
    private boolean maintenance, forcedUpdate;
    private String maintenanceMessage = "The service is under maintenance.";
    private String latestVersion = "1.1.7", updateMessage = "A new version is available.";
    private String alertLink = "", alertImg = "", okText = "OK", cancelText = "Later";

    private ApiStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "api-standin"); t.setDaemon(true); return t; });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ApiStandIn start(int port) {
        try { return new ApiStandIn(port); } catch (IOException e) { throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e); }
    }

    public void stop() { server.stop(0); pool.shutdownNow(); }
    public int port() { return server.getAddress().getPort(); }
    /** The site root (the app's domain); the API is at baseUrl() + "api/". */
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public static void main(String[] args) {
        ApiStandIn s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18765);
        System.out.println("[api-standin] listening on " + s.baseUrl() + "api/");
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        try { Thread.currentThread().join(); } catch (InterruptedException e) { s.stop(); }
    }

    // ---- operator settings (get_info) and failures -------------------------------------------
    public synchronized void setMaintenance(boolean on, String message) { maintenance = on; if (message != null) maintenanceMessage = message; }
    public synchronized void setLatestVersion(String version) { latestVersion = version; }
    public synchronized void setForcedUpdate(boolean forced) { forcedUpdate = forced; }
    public synchronized void setUpdateMessage(String message) { updateMessage = message; }
    /** Button texts of the get_info alert; null leaves the key out (the app then uses its own text). */
    public synchronized void setAlertButtons(String ok, String cancel) { okText = ok; cancelText = cancel; }
    public synchronized void setAlertLink(String link, String img) { alertLink = link; alertImg = img; }
    /** Every answer waits this long first, as over a slow network. */
    public void setLatency(long millis) { latencyMillis = millis; }
    /** The next request to endpoint answers {resultCode: code, resultMsg: msg} and changes nothing. */
    public synchronized void failNext(String endpoint, String code, String msg) {
        failNext.computeIfAbsent(endpoint, k -> new ArrayDeque<>()).add(new String[]{code, msg});
    }
    /** Every request to endpoint fails so until clearFailures(). */
    public synchronized void failAlways(String endpoint, String code, String msg) { failAlways.put(endpoint, new String[]{code, msg}); }
    public synchronized void clearFailures() { failNext.clear(); failAlways.clear(); }

    /** Back to a fresh server: default settings, no failures, no state, no recorded requests. */
    public synchronized void reset() {
        clearFailures(); requests.clear(); devices.clear(); settings.clear(); ageReports.clear();
        logins.clear(); orders.clear(); nextAppIdx = 1;
        maintenance = forcedUpdate = false; maintenanceMessage = "The service is under maintenance.";
        latestVersion = "1.1.7"; updateMessage = "A new version is available.";
        alertLink = alertImg = ""; okText = "OK"; cancelText = "Later"; latencyMillis = 0;
    }

    // ---- queries --------------------------------------------------------------------------------
    public synchronized List<Recorded> requests() { return List.copyOf(requests); }
    public synchronized void clearRequests() { requests.clear(); }
    public synchronized List<Recorded> all(String endpoint) {
        return requests.stream().filter(r -> r.endpoint().equals(endpoint)).toList();
    }
    public synchronized Recorded last(String endpoint) {
        List<Recorded> l = all(endpoint);
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }
    public synchronized Device device(String deviceId) { return devices.get(deviceId); }
    public synchronized PushSetting pushSetting(String deviceId) { return settings.get(deviceId); }
    public synchronized Map<String, String> ageReport(String deviceId) { return ageReports.get(deviceId); }
    public synchronized Login login(String issuedToken) { return logins.get(issuedToken); }
    public synchronized Order order(String orderNumber) { return orders.get(orderNumber); }
    public synchronized List<Order> orders() { return List.copyOf(orders.values()); }
    public List<String> productIds() {
        List<String> ids = new ArrayList<>();
        coins.forEach(c -> ids.add(c.getAsJsonObject().get("product").getAsString()));
        return ids;
    }

    // ---- HTTP -----------------------------------------------------------------------------------
    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
            Map<String, String> params = new LinkedHashMap<>();
            parse(ex.getRequestURI().getRawQuery(), params);
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (!body.isEmpty() && (type == null || type.startsWith("application/x-www-form-urlencoded"))) parse(body, params);
            String endpoint = path.startsWith("/api/") ? path.substring(5) : path;
            System.out.println("[api-standin] " + method + " " + path + " " + params);
            if (latencyMillis > 0) Thread.sleep(latencyMillis);
            Map<String, Object> answer;
            int status = 200;
            synchronized (this) {
                requests.add(new Recorded(method, endpoint, Collections.unmodifiableMap(params)));
                if (!path.startsWith("/api/") || !METHODS.containsKey(endpoint)) {
                    status = 404; answer = err(E_UNKNOWN, "unknown endpoint " + path);
                } else if (!METHODS.get(endpoint).equals(method)) {
                    status = 405; answer = err(E_METHOD, endpoint + " expects " + METHODS.get(endpoint));
                } else {
                    String[] f = failure(endpoint);
                    answer = f != null ? err(f[0], f[1]) : answer(endpoint, params);
                }
            }
            byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(out); }
        } catch (RuntimeException | InterruptedException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    /** Form and query syntax alike; a bare name (no '=') counts as an empty value. */
    private static void parse(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(k, v);
        }
    }

    private String[] failure(String endpoint) {
        Deque<String[]> q = failNext.get(endpoint);
        if (q != null && !q.isEmpty()) return q.poll();
        return failAlways.get(endpoint);
    }

    // ---- endpoints (called with the monitor held) -------------------------------------------
    private Map<String, Object> answer(String endpoint, Map<String, String> p) {
        String deviceId = p.getOrDefault("device_id", "");
        switch (endpoint) {
            case "get_info": {
                Device d = devices.get(deviceId);
                String userIdx = d != null && !d.userIdx().isEmpty() ? d.userIdx() : p.getOrDefault("user_idx", "");
                Map<String, Object> btn = new LinkedHashMap<>();
                btn.put("ok", okText);
                btn.put("cancel", cancelText);
                Map<String, Object> alert = new LinkedHashMap<>();
                alert.put("msg", maintenance ? maintenanceMessage : newer(latestVersion, p.get("app_ver")) ? updateMessage : "");
                alert.put("link", alertLink);
                alert.put("img", alertImg);
                alert.put("btn", btn);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("user_idx", userIdx);
                data.put("latest_ver", latestVersion);
                data.put("update_type", forcedUpdate ? "Y" : "N");
                data.put("system_check", maintenance ? "Y" : "N");
                data.put("alert", alert);
                return ok("data", data);
            }
            case "set_app_info": {
                if (deviceId.isEmpty()) return err(E_PARAM, "device_id is required");
                Device old = devices.get(deviceId);
                String appIdx = old != null ? old.appIdx() : String.valueOf(nextAppIdx++);
                String adId = p.containsKey("ad_id") ? p.get("ad_id") : old != null ? old.adId() : "";
                devices.put(deviceId, new Device(deviceId, appIdx, adId, p.getOrDefault("push_id", ""), p.getOrDefault("user_idx", "")));
                return ok("app_idx", appIdx);
            }
            case "push_setting": {
                PushSetting s = settings.getOrDefault(deviceId, new PushSetting("Y", "Y", "Y"));
                String raw = p.getOrDefault("setting", "");
                if (!raw.isBlank()) {
                    JsonObject j;
                    try { j = JsonParser.parseString(raw).getAsJsonObject(); }
                    catch (RuntimeException e) { return err(E_PARAM, "setting is not a JSON object"); }
                    String ev = yn(j, "event", s.event()), cs = yn(j, "cs", s.cs()), nw = yn(j, "new", s.newEpi());
                    if (ev == null || cs == null || nw == null) return err(E_PARAM, "setting values must be Y or N");
                    s = new PushSetting(ev, cs, nw);
                    if (!deviceId.isEmpty()) settings.put(deviceId, s);
                }
                Map<String, Object> setting = new LinkedHashMap<>();
                setting.put("event", s.event());
                setting.put("cs", s.cs());
                setting.put("new", s.newEpi());
                return ok("setting", setting);
            }
            case "push_status":
                if (!Set.of("1", "2", "3").contains(p.getOrDefault("event", ""))) return err(E_PARAM, "event must be 1, 2 or 3");
                return ok();
            case "log":
            case "set_campaign":
                return ok();
            case "try_login": {
                String token = p.getOrDefault("token", "");
                if (token.isEmpty()) return err(E_PARAM, "token is required");
                String issued = UUID.randomUUID().toString().replace("-", "");
                logins.put(issued, new Login(issued, token, p.getOrDefault("url", ""), deviceId));
                return ok("token", issued);
            }
            case "setAppDeclaredAgeRange":
                if (p.getOrDefault("userStatus", "").isEmpty() || deviceId.isEmpty()) return err(E_PARAM, "userStatus and device_id are required");
                ageReports.put(deviceId, Collections.unmodifiableMap(new LinkedHashMap<>(p)));
                return ok(AGE_OK);
            case "get_pay_info":
                return ok("coin", coins.deepCopy());
            case "payment":
                return payment(p, deviceId);
            default:
                return err(E_UNKNOWN, "unknown endpoint " + endpoint);
        }
    }

    private Map<String, Object> payment(Map<String, String> p, String deviceId) {
        String behavior = p.getOrDefault("behavior", ""), product = p.getOrDefault("product_id", "");
        String orderNumber = p.getOrDefault("order_number", "");
        if (orderNumber.isEmpty()) return err(E_PARAM, "order_number is required");
        if (behavior.equals("try")) {
            if (p.getOrDefault("app_user_idx", "").isEmpty()) return err(E_PARAM, "app_user_idx is required");
            if (!productIds().contains(product)) return err(E_PRODUCT, "unknown product " + product);
            if (orders.containsKey(orderNumber)) return err(E_DUPLICATE, "order " + orderNumber + " already exists");
            orders.put(orderNumber, new Order(orderNumber, product, p.get("app_user_idx"), p.getOrDefault("web_user_idx", ""),
                    deviceId, "tried", "", ""));
            return ok("productId", product, "redirect_url", "");
        }
        if (behavior.equals("complete")) {
            Order o = orders.get(orderNumber);
            if (o == null) return err(E_ORDER, "unknown order " + orderNumber);
            if (o.status().equals("completed")) return err(E_DONE, "order " + orderNumber + " is already completed");
            if (!o.productId().equals(product)) return err(E_MISMATCH, "order " + orderNumber + " is for " + o.productId());
            String orderId = p.getOrDefault("order_id", ""), token = p.getOrDefault("bill_info", "");
            if (orderId.isEmpty() || token.isEmpty()) return err(E_PARAM, "order_id and bill_info are required");
            orders.put(orderNumber, new Order(orderNumber, product, o.appUserIdx(), o.webUserIdx(), o.deviceId(), "completed", orderId, token));
            return ok("productId", product, "redirect_url", "/coin/complete?order=" + URLEncoder.encode(orderNumber, StandardCharsets.UTF_8));
        }
        return err(E_PARAM, "behavior must be try or complete");
    }

    // ---- helpers --------------------------------------------------------------------------------
    private static Map<String, Object> envelope(String code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("resultCode", code);
        m.put("resultMsg", msg == null ? "" : msg);
        m.put("returnUrl", "");
        return m;
    }
    private static Map<String, Object> err(String code, String msg) { return envelope(code, msg); }
    private static Map<String, Object> ok(Object... kv) {
        boolean codeFirst = kv.length % 2 == 1;
        Map<String, Object> m = envelope(codeFirst ? (String) kv[0] : OK, "");
        for (int i = codeFirst ? 1 : 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** A Y/N value of the setting JSON, or fallback when absent/null; null when not Y or N. */
    private static String yn(JsonObject j, String key, String fallback) {
        JsonElement e = j.get(key);
        if (e == null || e.isJsonNull()) return fallback;
        String v = e.getAsString();
        return v.equals("Y") || v.equals("N") ? v : null;
    }

    /** Whether version a is above b (or b unknown), part by part as numbers, as the app does; a missing part counts as 0. */
    private static boolean newer(String a, String b) {
        if (b == null) return true;
        try {
            String[] x = a.split("\\."), y = b.split("\\.");
            for (int i = 0; i < Math.max(x.length, y.length); i++) {
                int c = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
                if (c != 0) return c > 0;
            }
            return false;
        } catch (NumberFormatException e) { return false; }
    }

    private static JsonArray loadCoins() {
        try (InputStream in = open(); Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject().getAsJsonArray("coin");
        } catch (IOException e) {
            throw new IllegalStateException("cannot read coins.json", e);
        }
    }
    private static InputStream open() throws IOException {
        InputStream in = ApiStandIn.class.getResourceAsStream("coins.json");
        return in != null ? in : Files.newInputStream(Path.of("stubs/server/standin/coins.json"));
    }
}
