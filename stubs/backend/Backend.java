// Stand-in for the app's backend (/IOS/IOSServer/SSAService/...), which can't be had: a small HTTP
// server on this machine. It reads its server groups and channels, goods, trial SKU, ad config and
// default user settings from backend-data.json beside it, points every channel and the base server
// list at itself, keeps what it is sent (events, traffic, coin ledger, purchases) per device, one
// row per hashid however often it is sent, and grants VIP only for a purchase in the purchased
// state. It computes its answers from that, with the app's AES (CryptLib) where the app expects it. It also
// serves /test.txt for the latency test.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import dev.unlock.billing.utils.CryptLib;

public class Backend {
    public static final String PREFIX = "/IOS/IOSServer/SSAService/";
    public final JsonObject data;
    public final String aesPass;
    public final HttpServer server;
    public final String base;
    public final CryptLib crypt;
    /** What each device has sent, by deviceId. */
    public final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    /** Rows sent to /event, /traffic and /settlement, by hashid. */
    public final Map<String, JsonElement> events = new ConcurrentHashMap<>();
    public final Map<String, JsonElement> traffic = new ConcurrentHashMap<>();
    public final Map<String, JsonElement> ledger = new ConcurrentHashMap<>();
    /** When set, every SSAService call answers HTTP 500 (for error paths). */
    public volatile boolean failing;

    public static JsonObject readData() {
        try (InputStream in = Backend.class.getResourceAsStream("backend-data.json")) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** port 0 takes any free port. */
    public Backend(String aesPass, int port) throws Exception {
        this.data = readData();
        this.aesPass = aesPass;
        this.crypt = new CryptLib();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://" + base;
    }

    public void stop() {
        server.stop(0);
    }

    static Map<String, String> query(String q) {
        Map<String, String> map = new HashMap<>();
        if (q == null) return map;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                try {
                    map.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                } catch (Exception e) {
                    map.put(kv.substring(0, i), kv.substring(i + 1));
                }
            }
        }
        return map;
    }

    /** The device's user settings: the defaults, its coin balance from its ledger, its VIP end. */
    JsonObject user(String device) {
        JsonObject u = users.computeIfAbsent(device, d -> data.getAsJsonObject("user").deepCopy());
        long coin = u.get("coin_init").getAsLong();
        for (JsonElement e : ledger.values()) {
            JsonObject row = e.getAsJsonObject();
            if (!device.equals(row.get("device").getAsString())) continue;
            coin += (row.get("settleType").getAsInt() == 1 ? 1 : -1) * row.get("coin").getAsLong();
        }
        u.addProperty("coin", coin);
        return u;
    }

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String device = q.getOrDefault("deviceId", "");
        byte[] body = readAll(ex.getRequestBody());
        try {
            if (path.equals("/test.txt")) {
                reply(ex, 200, "ok");
                return;
            }
            if (!path.startsWith(PREFIX) || failing) {
                reply(ex, failing ? 500 : 404, "");
                return;
            }
            String api = path.substring(PREFIX.length());
            JsonObject out = new JsonObject();
            switch (api) {
                case "alist":
                    reply(ex, 200, crypt.encryptPlainTextWithRandomIV(alist(device).toString(), aesPass));
                    return;
                case "event":
                case "traffic":
                    keep(api.equals("event") ? events : traffic, new String(body, StandardCharsets.UTF_8), device);
                    out.addProperty("code", 1);
                    reply(ex, 200, out.toString());
                    return;
                case "settlement":
                    keep(ledger, new String(body, StandardCharsets.UTF_8), device);
                    out.addProperty("code", 1);
                    out.add("user", user(device));
                    reply(ex, 200, crypt.encryptPlainTextWithRandomIV(out.toString(), aesPass));
                    return;
                case "valpurchaseData":
                    JsonObject purchase = JsonParser.parseString(crypt.decryptCipherTextWithRandomIV(new String(body, StandardCharsets.UTF_8), aesPass)).getAsJsonObject();
                    boolean purchased = purchase.get("purchaseState").getAsInt() == 1;
                    out.addProperty("code", purchased && grantVip(device, purchase.get("productId").getAsString()) ? 1 : 0);
                    out.add("user", user(device));
                    reply(ex, 200, crypt.encryptPlainTextWithRandomIV(out.toString(), aesPass));
                    return;
                default:
                    reply(ex, 404, "");
            }
        } catch (Exception e) {
            reply(ex, 400, String.valueOf(e.getMessage()));
        }
    }

    JsonObject alist(String device) {
        JsonObject out = new JsonObject();
        out.addProperty("result", "success");
        out.addProperty("ad", data.get("ad").toString());
        out.add("goodslist", data.get("goodslist"));
        out.addProperty("paytry", data.get("paytry").getAsString());
        out.addProperty("baseServerList", baseUrl());
        out.add("serverGroup", data.get("serverGroup"));
        JsonArray channels = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("serverList")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("server", base);
            c.addProperty("serverV4", base);
            channels.add(c);
        }
        out.add("serverList", channels);
        out.add("user", user(device));
        return out;
    }

    /** Extends the device's VIP end (seconds) by the bought product's days; false for unknown goods. */
    boolean grantVip(String device, String productId) {
        long days = productId.equals(data.get("paytry").getAsString()) ? data.get("trial_days").getAsLong() : -1;
        for (JsonElement e : data.getAsJsonArray("goodslist")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("goods_id").getAsString().equals(productId)) days = g.get("period_days").getAsLong();
        }
        if (days < 0) return false;
        JsonObject u = user(device);
        long now = System.currentTimeMillis() / 1000;
        u.addProperty("vipendtime", Math.max(now, u.get("vipendtime").getAsLong()) + days * 86400);
        return true;
    }

    static void keep(Map<String, JsonElement> rows, String json, String device) {
        for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
            e.getAsJsonObject().addProperty("device", device);
            rows.put(e.getAsJsonObject().get("hashid").getAsString(), e);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void reply(HttpExchange ex, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
