/*
 * Stand-in for the app's server, which can't be had: a local HTTP server on 127.0.0.1 that answers
 * the app's endpoints from data.json (read as /server/data.json) and what earlier requests changed.
 */
package server;

import com.google.gson.Gson;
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
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Consumer;

/**
 * Routes on method and path alone (the host is ignored, so the app's absolute URLs land here too).
 * A route path is written as in ZixunApi, with or without its leading slash; a {name} segment
 * matches any one segment and is put into the request's params under that name. Every answer is a
 * JSON object carrying statusCode (200 unless the endpoint set one) and message beside the
 * entity's keys; an unknown path, or an endpoint answering null (nothing by that id), gets 404.
 * Payment never succeeds here: a pay endpoint answers {@link #unpaid()}.
 */
public class ZixunServer {

    /** The areas' endpoint classes, each registered at start. */
    private static final List<Consumer<ZixunServer>> ENDPOINTS = Arrays.asList(
            VersionEndpoints::register,
            PostEndpoints::register,
            VideoEndpoints::register,
            ArticleEndpoints::register,
            MeEndpoints::register,
            QaEndpoints::register,
            TaskEndpoints::register,
            PrefEndpoints::register,
            MeituEndpoints::register,
            WebEndpoints::register,
            HomeEndpoints::register);

    /** The last SMS code "sent" per phone number. */
    private static final Map<String, String> SMS_CODES = new ConcurrentHashMap<>();

    public interface Endpoint {
        JsonObject answer(Request request);
    }

    private static class Route {
        final String method;
        final String[] segments;
        final Endpoint endpoint;

        Route(String method, String path, Endpoint endpoint) {
            this.method = method;
            this.segments = trim(path).split("/");
            this.endpoint = endpoint;
        }
    }

    private static final Gson GSON = new Gson();

    private final int requestedPort;
    private final List<Route> routes = new ArrayList<>();
    private final JsonObject data;
    private HttpServer http;

    public ZixunServer(int port) {
        this.requestedPort = port;
        InputStream in = ZixunServer.class.getResourceAsStream("/server/data.json");
        if (in == null) {
            throw new IllegalStateException("/server/data.json is not on the class path");
        }
        data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Consumer<ZixunServer> endpoints : ENDPOINTS) {
            endpoints.accept(this);
        }
    }

    public void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    /** The port bound by start(), the chosen one when 0 was asked. */
    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void get(String path, Endpoint endpoint) {
        routes.add(new Route("GET", path, endpoint));
    }

    public void post(String path, Endpoint endpoint) {
        routes.add(new Route("POST", path, endpoint));
    }

    /** Endpoints whose answer goes out as it is, without the statusCode and message envelope. */
    private final List<Endpoint> bareEndpoints = new ArrayList<>();

    /** A GET answered by a plain JSON object of the endpoint's own shape (no envelope added). */
    public void getBare(String path, Endpoint endpoint) {
        bareEndpoints.add(endpoint);
        get(path, endpoint);
    }

    private final java.util.concurrent.atomic.AtomicInteger handled = new java.util.concurrent.atomic.AtomicInteger();

    /** How many requests this server has answered so far. */
    public int handled() {
        return handled.get();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            answer(exchange);
        } finally {
            handled.incrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        int httpStatus = 200;
        JsonObject answer;
        boolean bare = false;
        synchronized (this) {
            try {
                String[] segments = trim(exchange.getRequestURI().getPath()).split("/");
                Request request = new Request(exchange);
                Route route = findRoute(exchange.getRequestMethod(), segments, request);
                if (route == null) {
                    httpStatus = 404;
                    answer = error(404, "no endpoint " + exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
                } else {
                    answer = route.endpoint.answer(request);
                    bare = answer != null && bareEndpoints.contains(route.endpoint);
                    if (answer == null) {
                        httpStatus = 404;
                        answer = error(404, "not found");
                    }
                    answer = answer.deepCopy();
                }
            } catch (RuntimeException e) {
                httpStatus = 500;
                answer = error(500, String.valueOf(e));
            }
            if (!bare && !answer.has("statusCode")) {
                answer.addProperty("statusCode", 200);
            }
            if (!bare && !answer.has("message")) {
                answer.addProperty("message", "success");
            }
        }
        byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(httpStatus, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Literal routes win over routes with {name} segments; the matched names go into the params. */
    private Route findRoute(String method, String[] segments, Request request) {
        Route found = null;
        for (Route route : routes) {
            if (route.method.equals(method) && route.segments.length == segments.length
                    && matches(route.segments, segments, false)) {
                return route;
            }
            if (found == null && route.method.equals(method) && route.segments.length == segments.length
                    && matches(route.segments, segments, true)) {
                found = route;
            }
        }
        if (found != null) {
            for (int i = 0; i < segments.length; i++) {
                if (found.segments[i].startsWith("{")) {
                    String name = found.segments[i].substring(1, found.segments[i].length() - 1);
                    request.params().addProperty(name, segments[i]);
                }
            }
        }
        return found;
    }

    private static boolean matches(String[] pattern, String[] segments, boolean placeholders) {
        for (int i = 0; i < segments.length; i++) {
            if (!pattern[i].equals(segments[i]) && !(placeholders && pattern[i].startsWith("{"))) {
                return false;
            }
        }
        return true;
    }

    /** Drops the leading and trailing slashes and blanks (ZixunApi has paths with a trailing space). */
    private static String trim(String path) {
        return path.trim().replaceAll("^/+|/+$", "");
    }

    /** The whole data set: lists (arrays) and single objects under the names used in data.json. */
    public synchronized JsonObject data() {
        return data;
    }

    /** The named list, made empty if data.json has none. */
    public synchronized JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The items of a list whose keys hold the given values (compared as strings): key, value, key, value... */
    public synchronized JsonArray filter(String list, String... keysAndValues) {
        JsonArray found = new JsonArray();
        for (JsonElement item : list(list)) {
            if (has(item.getAsJsonObject(), keysAndValues)) {
                found.add(item);
            }
        }
        return found;
    }

    /** The first item as for {@link #filter}, or null. */
    public synchronized JsonObject find(String list, String... keysAndValues) {
        JsonArray found = filter(list, keysAndValues);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    public synchronized JsonObject byId(String list, String id) {
        return find(list, "id", id);
    }

    /** Appends the item, giving it the next numeric "id" when it has none; returns it. */
    public synchronized JsonObject add(String list, JsonObject item) {
        if (!item.has("id")) {
            long max = 0;
            for (JsonElement other : list(list)) {
                JsonElement id = other.getAsJsonObject().get("id");
                if (id != null && id.getAsString().matches("\\d+")) {
                    max = Math.max(max, id.getAsLong());
                }
            }
            item.addProperty("id", max + 1);
        }
        list(list).add(item);
        return item;
    }

    public synchronized boolean remove(String list, JsonObject item) {
        return list(list).remove(item);
    }

    /** Adds delta to a numeric key of an item (0 when absent); returns the new value. */
    public synchronized int bump(JsonObject item, String key, int delta) {
        int value = (item.has(key) && !item.get(key).isJsonNull() ? item.get(key).getAsInt() : 0) + delta;
        item.addProperty(key, value);
        return value;
    }

    private static boolean has(JsonObject item, String[] keysAndValues) {
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            JsonElement value = item.get(keysAndValues[i]);
            if (value == null || !value.isJsonPrimitive() || !value.getAsString().equals(keysAndValues[i + 1])) {
                return false;
            }
        }
        return true;
    }

    /** An answer that is not a success: the envelope alone. */
    public static JsonObject error(int statusCode, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("statusCode", statusCode);
        answer.addProperty("message", message);
        return answer;
    }

    /** What every payment request gets: it is never paid. */
    public static JsonObject unpaid() {
        return error(402, "未支付");
    }

    /** "Sends" a new six-digit code to the phone: keeps it as the phone's last code and returns it. */
    public static String sendSmsCode(String phone) {
        String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
        SMS_CODES.put(phone, code);
        return code;
    }

    /** The last code sent to the phone, or null. */
    public static String lastSmsCode(String phone) {
        return SMS_CODES.get(phone);
    }
}
