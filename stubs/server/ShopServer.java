/* Stand-in for the shop's API server, which can't be had here: one small HTTP server on 127.0.0.1 (JDK
 * com.sun.net.httpserver) that answers each path the app calls with the JSON that the seed file gives for it, in
 * the form the app's entity classes parse, and keeps in memory what a call changes. The app reaches it through
 * the API host setting (system property westore.api.host, see cn.fenvonix.westore.common.ApiEndpoints). */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShopServer {
    public static final String DEFAULT_SEED = "stubs/server/seed.json";

    private final HttpServer http;
    private final JsonObject routes;
    private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    private ShopServer(HttpServer http, JsonObject routes) {
        this.http = http;
        this.routes = routes;
    }

    /** Starts the server on a free port of 127.0.0.1 with the routes of the seed file. */
    public static ShopServer start(String seedFile) throws IOException {
        JsonObject routes;
        try (Reader reader = Files.newBufferedReader(Paths.get(seedFile), StandardCharsets.UTF_8)) {
            routes = JsonParser.parseReader(reader).getAsJsonObject();
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ShopServer server = new ShopServer(http, routes);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    /** The API host to give the app, e.g. http://127.0.0.1:41234 */
    public String host() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The paths called so far, in order. */
    public List<String> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        calls.add(path);
        JsonElement body;
        synchronized (routes) {
            body = routes.get(path);
        }
        int status = body == null ? 404 : 200;
        if (body == null) {
            JsonObject error = new JsonObject();
            error.addProperty("code", 404);
            error.addProperty("message", "no route " + path);
            body = error;
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
