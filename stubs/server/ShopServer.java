/* Stand-in for the shop's API server, which can't be had here: one small HTTP server on 127.0.0.1 (JDK
 * com.sun.net.httpserver) that answers each path the app calls with the JSON that the seed file gives for it, in
 * the form the app's entity classes parse, and keeps in memory what a call changes. The app reaches it through
 * the API host setting (system property westore.api.host, see cn.fenvonix.westore.common.ApiEndpoints).
 * In the seed, {host} stands for the server's own address (for the image links it serves); a path the seed does
 * not hold is served from the files directory beside the seed (pictures), if such a file exists. */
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
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShopServer {
    public static final String DEFAULT_SEED = "stubs/server/seed.json";

    private final HttpServer http;
    private final JsonObject routes;
    private final Path files;
    private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    private ShopServer(HttpServer http, JsonObject routes, Path files) {
        this.http = http;
        this.routes = routes;
        this.files = files;
    }

    /** Starts the server on a free port of 127.0.0.1 with the routes of the seed file and the seed_*.json beside it. */
    public static ShopServer start(String seedFile) throws IOException {
        JsonObject routes = new JsonObject();
        Path seed = Paths.get(seedFile);
        // the seed file, then each part's own seed_<part>.json beside it
        try (DirectoryStream<Path> parts = Files.newDirectoryStream(seed.toAbsolutePath().getParent(), "seed_*.json")) {
            List<Path> files = new ArrayList<>();
            files.add(seed);
            parts.forEach(files::add);
            for (Path file : files) {
                try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                    JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(e -> routes.add(e.getKey(), e.getValue()));
                }
            }
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        Path files = Paths.get(seedFile).toAbsolutePath().getParent().resolve("files");
        ShopServer server = new ShopServer(http, routes, files);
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

    /** Makes PATH answer with JSON from now on (another state of the server, for a test); gives the old answer. */
    public String answer(String path, String json) {
        synchronized (routes) {
            JsonElement old = routes.get(path);
            routes.add(path, JsonParser.parseString(json));
            return old == null ? null : old.toString();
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
        if (body == null && serveFile(exchange, path)) {
            return;
        }
        int status = body == null ? 404 : 200;
        if (body == null) {
            JsonObject error = new JsonObject();
            error.addProperty("code", 404);
            error.addProperty("message", "no route " + path);
            body = error;
        }
        byte[] bytes = body.toString().replace("{host}", host()).getBytes(StandardCharsets.UTF_8);
        send(exchange, status, "application/json; charset=utf-8", bytes);
    }

    /** Serves files/PATH (e.g. /images/home_bg.png); false when there is no such file. */
    private boolean serveFile(HttpExchange exchange, String path) throws IOException {
        Path file = files.resolve(path.substring(1)).normalize();
        if (!file.startsWith(files) || !Files.isRegularFile(file)) {
            return false;
        }
        String type = Files.probeContentType(file);
        send(exchange, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(file));
        return true;
    }

    private void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
