/*
 * Stand-in for the app's server: one request as the endpoints read it.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The params merge the query string, a form or JSON object body and the route's {name} segments
 * (later ones win). Query and form values are strings; JSON values keep their type. A multipart
 * body gives the names of its files, as the array "files".
 */
public class Request {

    private final HttpExchange exchange;
    private final JsonObject params = new JsonObject();

    Request(HttpExchange exchange) {
        this.exchange = exchange;
        addForm(exchange.getRequestURI().getRawQuery());
        String body = readBody(exchange);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (body.trim().startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(body).getAsJsonObject().entrySet()) {
                params.add(e.getKey(), e.getValue());
            }
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            addForm(body);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            addFileNames(body);
        }
    }

    /** A multipart body's file parts: their file names go into the param "files" (an array). */
    private void addFileNames(String body) {
        JsonArray files = new JsonArray();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(body);
        while (m.find()) {
            files.add(m.group(1));
        }
        params.add("files", files);
    }

    public JsonObject params() {
        return params;
    }

    /** The param as a string, or null when absent or null. */
    public String param(String key) {
        JsonElement value = params.get(key);
        return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    public int intParam(String key, int fallback) {
        String value = param(key);
        // JSON numbers may arrive as 2.0 from a HashMap<String, Object> holding a float or double.
        return value == null || value.isEmpty() ? fallback : (int) Double.parseDouble(value);
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /**
     * The requested page of the list. The page index counts from 0 (page_index, pageIndex or page),
     * the size (page_size, pageSize or size) is 10 when none is sent.
     */
    public JsonArray page(JsonArray all) {
        int index = Math.max(0, intParam("page_index", intParam("pageIndex", intParam("page", 0))));
        int size = Math.max(0, intParam("page_size", intParam("pageSize", intParam("size", 10))));
        JsonArray page = new JsonArray();
        for (long i = (long) index * size; i < Math.min(all.size(), (long) (index + 1) * size); i++) {
            page.add(all.get((int) i));
        }
        return page;
    }

    private void addForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.addProperty(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static String readBody(HttpExchange exchange) {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
