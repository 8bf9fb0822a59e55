/*
 * Stands in for the shop's server (https://shop.example/), which cannot be had: a small HTTP server
 * on 127.0.0.1 that answers the app's API (stores, menu, basket, checkout, orders, profile) from
 * stubs/resources/shop-data.json and keeps customers, baskets and orders in memory.
 * This file: HTTP, request parsing, envelope and routing; the rules are in Shop.
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ShopServer {

    /** Source of every "now" (open hours, dates); tests may set a fixed clock. */
    public static Clock clock = Clock.system(ZoneId.of("Europe/Zurich"));

    /** Pass count at which the pizzapass/kebappass campaign is offered; an order using it consumes this many. */
    public static final int PASS_COUNT_FOR_CAMPAIGN = 10;

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final JsonObject data;
    private final Map<String, Shop> shops = new LinkedHashMap<>();

    private ShopServer(int port) throws IOException {
        try (InputStream in = ShopServer.class.getResourceAsStream("/shop-data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        int[] ids = {1000};
        for (JsonElement store : data.getAsJsonArray("stores")) {
            JsonObject merged = data.getAsJsonObject("common").deepCopy();
            for (Map.Entry<String, JsonElement> entry : store.getAsJsonObject().entrySet()) {
                merged.add(entry.getKey(), entry.getValue());
            }
            Shop shop = new Shop(merged, ids);
            shops.put(shop.name.toLowerCase(), shop);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "shop-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ShopServer start(int port) {
        try {
            return new ShopServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("Shop server cannot start on port " + port, e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        ShopServer shopServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Shop server running at http://127.0.0.1:" + shopServer.getPort() + "/");
    }

    /** One request: query and form values in arrival order, the token and this server's base URL. */
    static class Request {
        final String method;
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final String base;
        String token = "";

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            parse(exchange.getRequestURI().getRawQuery());
            parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            for (String value : params.getOrDefault("token", new ArrayList<>())) {
                if (!value.isEmpty()) {
                    token = value;
                }
            }
        }

        private void parse(String encoded) throws UnsupportedEncodingException {
            if (encoded == null || encoded.isEmpty()) {
                return;
            }
            for (String pair : encoded.split("&")) {
                int equals = pair.indexOf('=');
                String key = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8");
                String value = equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8");
                params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
            }
        }

        /** The last value sent under this key, trimmed, or "" when absent. */
        String get(String key) {
            List<String> values = params.get(key);
            return values == null ? "" : values.get(values.size() - 1).trim();
        }
    }

    static Map<String, Object> envelope(boolean success, String message, int errorCode, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("success", success);
        body.put("message", message);
        body.put("error_code", errorCode);
        body.put("data", data);
        return body;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request(exchange);
            String[] segments = exchange.getRequestURI().getRawPath().replaceAll("/+", "/").replaceFirst("^/", "").split("/");
            String first = segments[0].toLowerCase();
            String route = request.get("route");
            String name = route.startsWith("mobile/service/") ? route.substring("mobile/service/".length()) : "";
            Object answer = null;
            synchronized (this) {
                if (first.equals("image")) {
                    // Placeholder art: one solid image for the banners, another for every product.
                    send(exchange, 200, "image/png", image(segments.length > 1 && segments[1].startsWith("banner") ? "banner.png" : "product.png"));
                    return;
                } else if (first.equals("pizza") && segments.length > 1 && segments[1].equals("servicemagazabelirle.php")) {
                    List<JsonElement> stores = new ArrayList<>();
                    for (Shop shop : shops.values()) {
                        stores.add(shop.data.get("store"));
                    }
                    answer = envelope(true, "", 0, stores);
                } else if (name.startsWith("postFinancePayment")) {
                    paymentPage(exchange, request, name);
                    return;
                } else if (first.equals("jalsarix") && name.equals("getSessionId")) {
                    answer = envelope(true, "", 0, UUID.randomUUID().toString().replace("-", ""));
                } else if (first.equals("jalsarix") && name.equals("getCampaignBanners")) {
                    answer = envelope(true, "", 0, data.get("banners"));
                } else if (shops.containsKey(first)) {
                    answer = shops.get(first).handle(name, request);
                }
            }
            if (answer == null) {
                sendJson(exchange, 404, GSON.toJson(Collections.singletonMap("message", "Not found: " + exchange.getRequestURI().getPath())));
            } else {
                sendJson(exchange, 200, GSON.toJson(answer).replace("{base}", request.base));
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(exchange, 500, GSON.toJson(Collections.singletonMap("message", String.valueOf(e))));
        }
    }

    /** The PostFinance payment page, which never pays: it offers only the cancel link, and the order stays awaiting payment. */
    private void paymentPage(HttpExchange exchange, Request request, String name) throws IOException {
        String orderId = request.get("order_id");
        String link = "index.php?route=mobile/service/";
        Shop.Order order = null;
        for (Shop shop : shops.values()) {
            order = order != null ? order : shop.findOrder(orderId);
        }
        String awaiting = "Zahlung ausstehend";
        String html;
        if (name.equals("postFinancePayment")) {
            html = "<h1>PostFinance</h1>" + (order == null ? "<p>Bestellung nicht gefunden.</p>"
                    : "<p>Bestellung " + orderId + ": " + order.totalText + "</p>")
                    + "<p><a id=\"cancel\" href=\"" + link + "postFinancePaymentIsFailed&order_id=" + orderId + "\">Abbrechen</a></p>";
        } else if (name.equals("postFinancePaymentIsSuccess")) {
            html = "<h1>Zahlung erfolgreich</h1>";
        } else if (name.equals("postFinancePaymentIsFailed")) {
            if (order != null && order.status.equals(awaiting)) {
                order.status = "Zahlung abgebrochen";
            }
            html = "<h1>Zahlung fehlgeschlagen</h1>";
        } else {
            sendJson(exchange, 404, GSON.toJson(Collections.singletonMap("message", "Not found: " + name)));
            return;
        }
        send(exchange, 200, "text/html; charset=utf-8",
                ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>PostFinance</title></head><body>" + html + "</body></html>")
                        .getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] image(String name) throws IOException {
        try (InputStream in = ShopServer.class.getResourceAsStream("/image/" + name)) {
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
