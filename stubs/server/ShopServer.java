/* Stand-in for the shop's API server, which can't be had here: one small HTTP server on 127.0.0.1 (JDK
 * com.sun.net.httpserver) that does the server's work for the paths the app calls. The app reaches it through the
 * API host setting (system property westore.api.host, see cn.fenvonix.westore.common.ApiEndpoints).
 *
 * A route's path may hold {name} segments, which take the request path's segments as params.
 * Its database is the seed: stubs/server/seed.json and each seed_*.json beside it, each of the form
 *   {"tables": {"goods": [{...}, ...], ...}, "routes": {"/goods/detail": {...}, ...}}
 * (tables of the same name in several files are one table; a route is declared once, in one file). A route is added by declaring it, with its data, in
 * a seed file. A route computes its answer from the request (query, form, multipart or JSON body; the
 * access_token param or header) in a few generic steps:
 *   "decode": [params]  params that the app sends URL-encoded already, decoded once more.
 *   "auth": true        the access_token must be a session of the "sessions" table: $member is then the member of
 *                       the "members" table it names; else the answer is code 10003 (the app's "session expired").
 *                       "auth": false only looks the member up.
 *   "do": [ops]         in order; each may have "when": a where-clause on the request params, and "each": a list
 *                       value, to run once per element of it ($row being the element):
 *     {"require": table, "where": {...}, "as": name, "else": answer}  no matching row: answer "else" (or 404)
 *     {"forbid": table, "where": {...}, "else": answer}               a matching row: answer "else"
 *     {"insert": table, "values": {...}, "id": field, "as": name}     new row; an absent id field gets max + 1; none
 *                       when a row matches the where-clause "unless"
 *     {"update": table, "where": {...}, "values": {...}, "as": name}  sets the values on each matching row
 *     {"delete": table, "where": {...}}
 *     {"lower": table, "where": {...}, "field": f, "by": value, "as": name}  lowers the number field f of each
 *                       matching row by the value (e.g. "$coupon.need_integral"), as text where it was text
 *   "answer": {...}     the JSON answered, with code 200 and message "ok" unless it gives its own.
 * Inside values and answers, a string "$name.field" is a value of the call: $param (the request's params), $member,
 * $row (the row an "each" shapes), or a row named by "as"; a trailing "?" makes it optional (left out, or its
 * condition skipped, when the request lacks it). "$token" is a new session token, "$code" a new random six-digit
 * code (an SMS code), "$now" the time ("$millis" in milliseconds, as text), "$paging" (or one
 * of its fields, "$paging.has_next") and "$total" the pages and count of the last list. An object with "$merge" takes all fields of that value first.
 * {"$base64": value} is the value's JSON text, Base64-encoded. {"$times": [values]} is the product of the numbers
 * (a whole one without a fraction, 3 not 3.0, as is a "$sum").
 * {"$split": value, "into": [fields]} is the value's comma-separated items as rows, each item's "_"-separated parts
 * named by the fields in order (goods_code "601_PT601_1" into goods_id, sku_code, quantity); without "into", the
 * items as text (a comment's pictures).
 * {"$quotient": [a, b]} is a / b rounded to a whole number (0 / 0 gives 0).
 * {"$concat": [values]} is the values' text joined (a cart key "7001_BW7001" of goods_id, "_" and sku_code).
 * {"$date": value, "form": pattern} is a time of the form yyyy-MM-dd HH:mm:ss given in the pattern's form.
 * Queries: {"$list": table, "where", "sort": "[-]field", "page", "size", "offset", "first" (first page number, 0
 * by default), "each": shape, "hide": [fields]} (a "sort" that is a value of the call, "$param.sort?", takes its
 * order from "sorts": {value sent: "[-]field"}; a value not named there leaves the rows unsorted), {"$record": table, ...} (one row or null), {"$count": table,
 * "where"}, {"$sum": table, "field", "where"}, {"$groups": table, "by": field, "as": key, "keep": [fields], "where"},
 * {"$join": table, "field", "where"} (the matching rows' values of the field, each once, joined by commas); a query's
 * table may be a value of the call ("$name.field"), or a list (e.g. a row's list field, "$goods.sku", or another query's).
 * A query's "near": {"lat", "lon", "at": [lat field, lon field], "as": field} gives the rows with their distance in
 * metres from the position sent (field "as"), nearest first; without a position, the rows as they are.
 * A where-clause {"field": value} matches equal text; "field~" contains (any case), "field!" differs, "field@" is
 * in a comma list, "field<" and "field>" compare numbers; a list of values matches any of them.
 * In answers, {host} stands for the server's own address; a path no route holds is served from the files
 * directory beside the seed (pictures) or from the uploads a multipart request made. With the system property
 * shop.server.log=true each call is printed with its params and answer. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public class ShopServer {
    public static final String DEFAULT_SEED = "stubs/server/seed.json";

    /** What an optional value ("$param.x?") gives when the request lacks it. */
    private static final JsonElement ABSENT = new JsonPrimitive("\u0000absent");
    private static final List<String> QUERIES = Arrays.asList("$list", "$record", "$count", "$sum", "$groups", "$join");

    private final HttpServer http;
    private final JsonObject routes = new JsonObject();
    private final Map<String, JsonArray> tables = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Path files;
    private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    private ShopServer(HttpServer http, Path files) {
        this.http = http;
        this.files = files;
    }

    /** Starts the server on a free port of 127.0.0.1 with the tables and routes of the seed file and the seed_*.json beside it. */
    public static ShopServer start(String seedFile) throws IOException {
        Path seed = Paths.get(seedFile).toAbsolutePath();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ShopServer server = new ShopServer(http, seed.getParent().resolve("files"));
        List<Path> seeds = new ArrayList<>();
        seeds.add(seed);
        try (DirectoryStream<Path> parts = Files.newDirectoryStream(seed.getParent(), "seed_*.json")) {
            parts.forEach(seeds::add);
        }
        for (Path file : seeds) {
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                JsonObject part = JsonParser.parseReader(reader).getAsJsonObject();
                if (part.has("tables")) {
                    part.getAsJsonObject("tables").entrySet().forEach(e -> server.table(e.getKey()).addAll(e.getValue().getAsJsonArray()));
                }
                if (part.has("routes")) {
                    for (Map.Entry<String, JsonElement> route : part.getAsJsonObject("routes").entrySet()) {
                        if (server.routes.has(route.getKey())) {
                            throw new IllegalStateException(file.getFileName() + " declares " + route.getKey() + " again");
                        }
                        server.routes.add(route.getKey(), route.getValue());
                    }
                }
            }
        }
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

    /**
     * The rows of a table as the server holds them now (a test may change the server's data through it before the app
     * calls); a change the app makes replaces the table with a changed copy.
     */
    public synchronized JsonArray table(String name) {
        return tables.computeIfAbsent(name, n -> new JsonArray());
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        calls.add(path);
        JsonElement body;
        synchronized (this) {
            JsonObject params = new JsonObject();
            JsonElement route = route(path, params);
            if (route == null) {
                if (serveFile(exchange, path)) {
                    return;
                }
                body = error(404, "no route " + path);
            } else {
                params(exchange).entrySet().forEach(e -> params.add(e.getKey(), e.getValue()));
                body = answer(route.getAsJsonObject(), new Call(params));
                if (Boolean.getBoolean("shop.server.log")) {
                    System.out.println("[shop server] " + path + " " + params + " -> " + body);
                }
            }
        }
        byte[] bytes = body.toString().replace("{host}", host()).getBytes(StandardCharsets.UTF_8);
        send(exchange, 200, "application/json; charset=utf-8", bytes);
    }

    /** The route of a path: the one declared for it, or one whose {name} segments take the path's (as params). */
    private JsonElement route(String path, JsonObject params) {
        if (routes.has(path)) {
            return routes.get(path);
        }
        String[] parts = path.split("/", -1);
        for (Map.Entry<String, JsonElement> route : routes.entrySet()) {
            String[] pattern = route.getKey().split("/", -1);
            boolean match = route.getKey().contains("{") && pattern.length == parts.length;
            for (int i = 0; match && i < parts.length; i++) {
                match = pattern[i].startsWith("{") || pattern[i].equals(parts[i]);
            }
            if (match) {
                for (int i = 0; i < parts.length; i++) {
                    if (pattern[i].startsWith("{")) {
                        params.addProperty(pattern[i].substring(1, pattern[i].length() - 1), parts[i]);
                    }
                }
                return route.getValue();
            }
        }
        return null;
    }

    private JsonElement answer(JsonObject route, Call call) {
        if (route.has("decode")) {
            JsonObject params = call.names.get("param").getAsJsonObject();
            for (JsonElement name : route.getAsJsonArray("decode")) {
                String value = text(params.get(name.getAsString()));
                if (value != null) {
                    params.addProperty(name.getAsString(), URLDecoder.decode(value, StandardCharsets.UTF_8));
                }
            }
        }
        if (route.has("auth")) {
            JsonObject member = member(call.names.get("param").getAsJsonObject());
            if (member != null) {
                call.names.put("member", member);
            } else if (route.get("auth").getAsBoolean()) {
                JsonObject expired = error(10003, "登录已失效, 请重新登录");
                expired.addProperty("timestamp", now());
                return expired;
            }
        }
        if (route.has("do")) {
            for (JsonElement op : route.getAsJsonArray("do")) {
                JsonElement refused = run(op.getAsJsonObject(), call);
                if (refused != null) {
                    return refused;
                }
            }
        }
        JsonElement answer = call.eval(route.has("answer") ? route.get("answer") : new JsonObject());
        if (answer.isJsonObject() && !answer.getAsJsonObject().has("code")) {
            JsonObject ok = new JsonObject();
            ok.addProperty("code", 200);
            ok.addProperty("message", "ok");
            answer.getAsJsonObject().entrySet().forEach(e -> ok.add(e.getKey(), e.getValue()));
            return ok;
        }
        return answer;
    }

    /** The member whose session the access_token param names, or null. */
    private JsonObject member(JsonObject params) {
        String token = text(params.get("access_token"));
        for (JsonElement session : table("sessions")) {
            if (token != null && token.equals(text(session.getAsJsonObject().get("access_token")))) {
                String id = text(session.getAsJsonObject().get("member_id"));
                for (JsonElement member : table("members")) {
                    if (Objects.equals(id, text(member.getAsJsonObject().get("member_id")))) {
                        return member.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /** Runs one step of a route; gives the answer that ends the call, or null to go on. */
    private JsonElement run(JsonObject op, Call call) {
        if (op.has("each")) {
            JsonObject once = op.deepCopy();
            once.remove("each");
            for (JsonElement row : call.eval(op.get("each")).getAsJsonArray()) {
                call.names.put("row", row);
                JsonElement refused = run(once, call);
                if (refused != null) {
                    return refused;
                }
            }
            return null;
        }
        if (op.has("when") && !call.matches(call.names.get("param").getAsJsonObject(), op.getAsJsonObject("when"))) {
            return null;
        }
        JsonObject where = op.has("where") ? op.getAsJsonObject("where") : new JsonObject();
        String as = op.has("as") ? op.get("as").getAsString() : null;
        if (op.has("require") || op.has("forbid")) {
            boolean require = op.has("require");
            JsonObject found = call.first(table(op.get(require ? "require" : "forbid").getAsString()), where);
            if ((found != null) != require) {
                return op.has("else") ? call.eval(op.get("else")) : error(404, "not found");
            }
            if (found != null && as != null) {
                call.names.put(as, found);
            }
        } else if (op.has("insert")) {
            JsonArray table = changed(op.get("insert").getAsString());
            if (op.has("unless") && call.first(table, op.getAsJsonObject("unless")) != null) {
                return null;
            }
            JsonObject row = call.eval(op.get("values")).getAsJsonObject();
            String id = op.has("id") ? op.get("id").getAsString() : null;
            if (id != null && !row.has(id)) {
                long max = 0;
                for (JsonElement other : table) {
                    try {
                        max = Math.max(max, Long.parseLong(text(other.getAsJsonObject().get(id))));
                    } catch (NumberFormatException e) {
                        // a text id: not counted
                    }
                }
                row.addProperty(id, max + 1);
            }
            table.add(row);
            if (as != null) {
                call.names.put(as, row);
            }
        } else if (op.has("update")) {
            JsonObject values = call.eval(op.get("values")).getAsJsonObject();
            for (JsonObject row : call.select(changed(op.get("update").getAsString()), where)) {
                values.entrySet().forEach(e -> row.add(e.getKey(), e.getValue().deepCopy()));
                if (as != null && !call.names.containsKey(as)) {
                    call.names.put(as, row);
                }
            }
        } else if (op.has("lower")) {
            String field = op.get("field").getAsString();
            double by = number(call.eval(op.get("by")));
            for (JsonObject row : call.select(changed(op.get("lower").getAsString()), where)) {
                double number = number(row.get(field)) - by;
                JsonPrimitive left = new JsonPrimitive(number == Math.rint(number) ? (Number) (long) number : (Number) number);
                boolean text = row.get(field) instanceof JsonPrimitive && row.get(field).getAsJsonPrimitive().isString();
                row.add(field, text ? new JsonPrimitive(left.getAsString()) : left);
                if (as != null) {
                    call.names.put(as, row);
                }
            }
        } else if (op.has("delete")) {
            JsonArray table = changed(op.get("delete").getAsString());
            for (JsonObject row : call.select(table, where)) {
                table.remove(row);
            }
        }
        return null;
    }

    /** A new copy of the table, which takes its place: a change never touches rows a test may be reading. */
    private JsonArray changed(String name) {
        JsonArray copy = table(name).deepCopy();
        tables.put(name, copy);
        return copy;
    }

    /** One request's evaluation: its named values and the pages of its last list. */
    private final class Call {
        final Map<String, JsonElement> names = new HashMap<>();
        String token;
        JsonObject paging;

        Call(JsonObject params) {
            names.put("param", params);
        }

        JsonElement eval(JsonElement t) {
            if (t == null || t.isJsonNull()) {
                return JsonNull.INSTANCE;
            }
            if (t.isJsonPrimitive() && t.getAsJsonPrimitive().isString() && t.getAsString().startsWith("$")) {
                return value(t.getAsString());
            }
            if (t.isJsonArray()) {
                JsonArray out = new JsonArray();
                for (JsonElement e : t.getAsJsonArray()) {
                    JsonElement v = eval(e);
                    if (v != ABSENT) {
                        out.add(v);
                    }
                }
                return out;
            }
            if (!t.isJsonObject()) {
                return t;
            }
            JsonObject o = t.getAsJsonObject();
            for (String query : QUERIES) {
                if (o.has(query)) {
                    return query(query, o);
                }
            }
            if (o.has("$date")) {
                try {
                    Date time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text(eval(o.get("$date"))));
                    return new JsonPrimitive(new SimpleDateFormat(o.get("form").getAsString()).format(time));
                } catch (java.text.ParseException | NullPointerException e) {
                    return JsonNull.INSTANCE;
                }
            }
            if (o.has("$base64")) {
                String text = eval(o.get("$base64")).toString().replace("{host}", host());
                return new JsonPrimitive(java.util.Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)));
            }
            if (o.has("$times")) {
                java.math.BigDecimal product = java.math.BigDecimal.ONE;
                for (JsonElement factor : o.getAsJsonArray("$times")) {
                    product = product.multiply(java.math.BigDecimal.valueOf(number(eval(factor))));
                }
                return plain(product);
            }
            if (o.has("$split")) {
                JsonArray rows = new JsonArray();
                String text = text(eval(o.get("$split")));
                JsonArray into = o.has("into") ? o.getAsJsonArray("into") : null;
                for (String item : text == null || text.isEmpty() ? new String[0] : text.split(",")) {
                    if (into == null) {
                        rows.add(item);
                        continue;
                    }
                    String[] parts = item.split("_");
                    JsonObject row = new JsonObject();
                    for (int i = 0; i < parts.length && i < into.size(); i++) {
                        row.addProperty(into.get(i).getAsString(), parts[i]);
                    }
                    rows.add(row);
                }
                return rows;
            }
            if (o.has("$quotient")) {
                JsonArray terms = o.getAsJsonArray("$quotient");
                return new JsonPrimitive(Math.round(number(eval(terms.get(0))) / number(eval(terms.get(1)))));
            }
            if (o.has("$concat")) {
                StringBuilder text = new StringBuilder();
                for (JsonElement part : o.getAsJsonArray("$concat")) {
                    text.append(text(eval(part)));
                }
                return new JsonPrimitive(text.toString());
            }
            JsonObject out = new JsonObject();
            if (o.has("$merge")) {
                JsonElement merged = eval(o.get("$merge"));
                if (merged.isJsonObject()) {
                    merged.getAsJsonObject().entrySet().forEach(e -> out.add(e.getKey(), e.getValue().deepCopy()));
                }
            }
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                JsonElement v = e.getKey().equals("$merge") ? ABSENT : eval(e.getValue());
                if (v != ABSENT) {
                    out.add(e.getKey(), v);
                }
            }
            return out;
        }

        JsonElement value(String expression) {
            boolean optional = expression.endsWith("?");
            String name = optional ? expression.substring(0, expression.length() - 1) : expression;
            JsonElement v;
            if (name.equals("$token")) {
                if (token == null) {
                    token = "tok-" + UUID.randomUUID().toString().replace("-", "");
                }
                v = new JsonPrimitive(token);
            } else if (name.equals("$code")) {
                v = new JsonPrimitive(String.format("%06d", new java.util.Random().nextInt(1000000)));
            } else if (name.equals("$now")) {
                v = new JsonPrimitive(now());
            } else if (name.equals("$millis")) {
                v = new JsonPrimitive(String.valueOf(System.currentTimeMillis()));
            } else if (name.equals("$total")) {
                v = paging == null ? null : paging.get("total");
            } else {
                String[] path = name.substring(1).split("\\.");
                v = names.get(path[0]);
                for (int i = 1; i < path.length && v != null; i++) {
                    v = v.isJsonObject() ? v.getAsJsonObject().get(path[i]) : null;
                }
            }
            if (v == null || v.isJsonNull() || (v.isJsonPrimitive() && v.getAsString().isEmpty())) {
                return optional ? ABSENT : JsonNull.INSTANCE;
            }
            return v;
        }

        JsonElement query(String kind, JsonObject q) {
            JsonElement from = eval(q.get(kind));
            JsonArray table = from.isJsonArray() ? from.getAsJsonArray() : table(text(from));
            List<JsonObject> rows = select(table, q.has("where") ? q.getAsJsonObject("where") : new JsonObject());
            if (q.has("near")) {
                rows = near(q.getAsJsonObject("near"), rows);
            }
            switch (kind) {
                case "$count":
                    return new JsonPrimitive(rows.size());
                case "$sum":
                    double sum = 0;
                    for (JsonObject row : rows) {
                        sum += number(row.get(q.get("field").getAsString()));
                    }
                    return plain(java.math.BigDecimal.valueOf(sum));
                case "$groups":
                    Map<String, JsonObject> groups = new LinkedHashMap<>();
                    String by = q.get("by").getAsString();
                    for (JsonObject row : rows) {
                        JsonObject group = groups.computeIfAbsent(text(row.get(by)), k -> {
                            JsonObject g = new JsonObject();
                            g.add(by, row.get(by));
                            if (q.has("keep")) {
                                q.getAsJsonArray("keep").forEach(f -> g.add(f.getAsString(), row.get(f.getAsString())));
                            }
                            g.add(q.get("as").getAsString(), new JsonArray());
                            return g;
                        });
                        group.getAsJsonArray(q.get("as").getAsString()).add(shape(q, row));
                    }
                    JsonArray out = new JsonArray();
                    groups.values().forEach(out::add);
                    return out;
                case "$join":
                    List<String> values = new ArrayList<>();
                    for (JsonObject row : rows) {
                        String value = text(row.get(q.get("field").getAsString()));
                        if (value != null && !values.contains(value)) {
                            values.add(value);
                        }
                    }
                    return new JsonPrimitive(String.join(",", values));
                case "$record":
                    return rows.isEmpty() ? JsonNull.INSTANCE : shape(q, rows.get(0));
                default:
                    return list(q, rows);
            }
        }

        /** Copies of the rows with their distance in metres from the position sent ("as"), nearest first. */
        List<JsonObject> near(JsonObject near, List<JsonObject> rows) {
            JsonElement lat = eval(near.get("lat"));
            JsonElement lon = eval(near.get("lon"));
            if (lat == ABSENT || lon == ABSENT) {
                return rows;
            }
            String as = near.get("as").getAsString();
            JsonArray at = near.getAsJsonArray("at");
            double lat1 = Math.toRadians(number(lat));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject row : rows) {
                double lat2 = Math.toRadians(number(row.get(at.get(0).getAsString())));
                double dLon = Math.toRadians(number(row.get(at.get(1).getAsString())) - number(lon));
                double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                        + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
                JsonObject copy = row.deepCopy();
                copy.addProperty(as, Math.round(2 * 6371000 * Math.asin(Math.sqrt(a))));
                out.add(copy);
            }
            out.sort((x, y) -> compare(x.get(as), y.get(as)));
            return out;
        }

        JsonArray list(JsonObject q, List<JsonObject> rows) {
            JsonElement by = q.has("sort") ? eval(q.get("sort")) : null;
            if (by != null && q.has("sorts")) {
                by = q.getAsJsonObject("sorts").get(String.valueOf(text(by)));
            }
            if (by != null && by != ABSENT && by.isJsonPrimitive()) {
                String sort = by.getAsString();
                boolean down = sort.startsWith("-");
                String field = down ? sort.substring(1) : sort;
                rows.sort((a, b) -> (down ? -1 : 1) * compare(a.get(field), b.get(field)));
            }
            int total = rows.size();
            int first = q.has("first") ? q.get("first").getAsInt() : 0;
            int size = (int) number(eval(q.get("size")), total);
            int page = (int) number(eval(q.get("page")), first);
            if (size <= 0) {
                size = total;
            }
            int offset = Math.max(0, q.has("offset") ? (int) number(eval(q.get("offset")), 0) : (page - first) * size);
            if (q.has("offset")) {
                page = first + (size == 0 ? 0 : offset / size);
            }
            paging = new JsonObject();
            names.put("paging", paging);
            paging.addProperty("page_index", page);
            paging.addProperty("page_size", size);
            paging.addProperty("has_next", offset + size < total ? 1 : 0);
            paging.addProperty("total", total);
            JsonArray out = new JsonArray();
            for (int i = offset; i < Math.min(total, offset + size); i++) {
                out.add(shape(q, rows.get(i)));
            }
            return out;
        }

        /** The row as a list gives it: shaped by "each", without the "hide" fields. */
        JsonElement shape(JsonObject q, JsonObject row) {
            JsonElement out = row.deepCopy();
            if (q.has("each")) {
                JsonElement outer = names.put("row", row);
                out = eval(q.get("each"));
                names.put("row", outer);
            }
            if (q.has("hide") && out.isJsonObject()) {
                for (JsonElement field : q.getAsJsonArray("hide")) {
                    out.getAsJsonObject().remove(field.getAsString());
                }
            }
            return out;
        }

        JsonObject first(JsonArray table, JsonObject where) {
            List<JsonObject> rows = select(table, where);
            return rows.isEmpty() ? null : rows.get(0);
        }

        List<JsonObject> select(JsonArray table, JsonObject where) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement row : table) {
                if (matches(row.getAsJsonObject(), where)) {
                    rows.add(row.getAsJsonObject());
                }
            }
            return rows;
        }

        boolean matches(JsonObject row, JsonObject where) {
            for (Map.Entry<String, JsonElement> condition : where.entrySet()) {
                JsonElement want = eval(condition.getValue());
                if (want == ABSENT) {
                    continue;
                }
                String key = condition.getKey();
                char op = "~!@<>".indexOf(key.charAt(key.length() - 1)) >= 0 ? key.charAt(key.length() - 1) : '=';
                String have = text(row.get(op == '=' ? key : key.substring(0, key.length() - 1)));
                List<String> wanted = new ArrayList<>();
                if (want.isJsonArray()) {
                    want.getAsJsonArray().forEach(w -> wanted.add(text(w)));
                } else {
                    wanted.add(text(want));
                }
                boolean any = false;
                for (String w : wanted) {
                    any |= test(op, have, w);
                }
                if (!any) {
                    return false;
                }
            }
            return true;
        }
    }

    private static boolean test(char op, String have, String want) {
        switch (op) {
            case '~':
                return have != null && want != null && have.toLowerCase().contains(want.toLowerCase());
            case '!':
                return !Objects.equals(have, want);
            case '@':
                return want != null && Arrays.asList(want.split(",")).contains(have);
            case '<':
            case '>':
                if (have == null || want == null) {
                    return false;
                }
                int c = Double.compare(number(new JsonPrimitive(have)), number(new JsonPrimitive(want)));
                return op == '<' ? c < 0 : c > 0;
            default:
                return Objects.equals(have, want);
        }
    }

    private static int compare(JsonElement a, JsonElement b) {
        String x = text(a);
        String y = text(b);
        try {
            return Double.compare(Double.parseDouble(x), Double.parseDouble(y));
        } catch (RuntimeException e) {
            return String.valueOf(x).compareTo(String.valueOf(y));
        }
    }

    private static double number(JsonElement e) {
        return number(e, 0);
    }

    private static double number(JsonElement e, double otherwise) {
        try {
            return Double.parseDouble(text(e));
        } catch (RuntimeException ex) {
            return otherwise;
        }
    }

    /** A number as answers give it: a whole one without a fraction (3, not 3.0). */
    private static JsonPrimitive plain(java.math.BigDecimal number) {
        number = number.stripTrailingZeros();
        return new JsonPrimitive(number.scale() < 0 ? number.setScale(0) : number);
    }

    private static String text(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        return error;
    }

    /** The request's params: query, then the form, multipart or JSON body; the token header counts as access_token. */
    private JsonObject params(HttpExchange exchange) throws IOException {
        JsonObject params = new JsonObject();
        form(params, exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/") && type.contains("boundary=")) {
            multipart(params, body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (type.contains("json") && body.length > 0) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                json.getAsJsonObject().entrySet().forEach(e -> params.add(e.getKey(), e.getValue()));
            }
        } else {
            form(params, new String(body, StandardCharsets.UTF_8));
        }
        for (String header : new String[]{"access_token", "token"}) {
            String token = exchange.getRequestHeaders().getFirst(header);
            if (token != null && !params.has("access_token")) {
                params.addProperty("access_token", token);
            }
        }
        return params;
    }

    private static void form(JsonObject params, String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.addProperty(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Text parts become params; a file part is kept under /uploads/ and its param is the link to it. */
    private void multipart(JsonObject params, byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String data = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            String name = attribute(head, "name");
            String file = attribute(head, "filename");
            if (name == null) {
                continue;
            }
            if (file == null) {
                params.addProperty(name, new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                String link = "/uploads/" + (uploads.size() + 1) + "-" + file.replaceAll("[^A-Za-z0-9._-]", "_");
                uploads.put(link, data.getBytes(StandardCharsets.ISO_8859_1));
                params.addProperty(name, "{host}" + link);
            }
        }
    }

    private static String attribute(String head, String name) {
        int at = head.indexOf(" " + name + "=\"");
        if (at < 0) {
            at = head.indexOf(";" + name + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int start = at + name.length() + 3;
        return head.substring(start, head.indexOf('"', start));
    }

    /** Serves files/PATH (e.g. /images/home_bg.png) or an upload; false when there is no such file. */
    private boolean serveFile(HttpExchange exchange, String path) throws IOException {
        if (uploads.containsKey(path)) {
            send(exchange, 200, "application/octet-stream", uploads.get(path));
            return true;
        }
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
