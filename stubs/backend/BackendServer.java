// Stand-in for the app's backend: a small HTTP server on 127.0.0.1 whose answers are computed from in-memory data seeded from seed.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the REST paths of SoltatorGoRestInterface. Start it with {@link #start(int)} (port 0 picks
 * a free port) or with main, which listens on the port given as argument or on {@link #DEFAULT_PORT};
 * the app reaches it through the "backend.url" setting of AccountSession.
 */
public final class BackendServer {
    public static final int DEFAULT_PORT = 8731;

    /** One request as the routes see it. */
    public static final class Request {
        public final String method;
        public final Matcher path;
        public final Map<String, List<String>> query;
        public final JsonElement body;
        public final String rawBody;
        /** The body as sent (a multipart upload's image is binary). */
        public final byte[] bytes;
        /** The signed-in user, from the bearer token, or null. */
        public final JsonObject user;

        Request(String method, Matcher path, Map<String, List<String>> query, byte[] bytes, JsonObject user) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.bytes = bytes;
            this.rawBody = new String(bytes, StandardCharsets.UTF_8);
            JsonElement parsed = null;
            try {
                parsed = rawBody.isEmpty() ? null : JsonParser.parseString(rawBody);
            } catch (RuntimeException notJson) {
                // a multipart or form body: routes read rawBody
            }
            this.body = parsed;
            this.user = user;
        }

        public String q(String name) {
            List<String> values = query.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        public List<String> all(String name) {
            List<String> values = new ArrayList<>(query.getOrDefault(name, new ArrayList<>()));
            values.addAll(query.getOrDefault(name + "[]", new ArrayList<>()));
            return values;
        }

        public long id(int group) {
            return Long.parseLong(path.group(group));
        }

        public JsonObject bodyObject() {
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }
    }

    /** An answer: the status and the JSON to send (null sends no body). */
    public static final class Response {
        public final int status;
        public final JsonElement json;

        public Response(int status, JsonElement json) {
            this.status = status;
            this.json = json;
        }
    }

    interface Route {
        Response handle(Request request);
    }

    static final class Entry {
        final String method;
        final Pattern pattern;
        final Route route;

        Entry(String method, String pattern, Route route) {
            this.method = method;
            this.pattern = Pattern.compile(pattern);
            this.route = route;
        }
    }

    final HttpServer server;
    public final Store store;
    /** The Graph API's stand-in, which answers the Facebook sign-ins that the app makes against this backend. */
    public GraphServer graph;
    final List<Entry> routes = new ArrayList<>();

    BackendServer(HttpServer server, Store store) {
        this.server = server;
        this.store = store;
        Routes.register(this);
        server.createContext("/", this::serve);
    }

    void route(String method, String pattern, Route route) {
        routes.add(new Entry(method, pattern, route));
    }

    /** Starts a server on 127.0.0.1 with fresh data from seed.json. */
    public static BackendServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        BackendServer backend = new BackendServer(server, new Store(readSeed()));
        server.start();
        backend.graph = GraphServer.start();
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base url to give the app's "backend.url" setting. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        graph.stop();
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("backend stand-in listening on " + backend.url());
    }

    /** seed.json from the "backend.seed" setting, else from stubs/backend in this folder or one above. */
    public static File seedFile() {
        String setting = System.getProperty("backend.seed");
        File file = setting != null ? new File(setting) : new File("stubs/backend/seed.json");
        return file.exists() ? file : new File("../stubs/backend/seed.json");
    }

    static JsonObject readSeed() throws IOException {
        try (Reader reader = Files.newBufferedReader(seedFile().toPath(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    void serve(HttpExchange exchange) throws IOException {
        Response response;
        try {
            response = dispatch(exchange);
        } catch (RuntimeException e) {
            response = new Response(400, Store.error("400", String.valueOf(e.getMessage())));
        }
        byte[] bytes = response.json == null ? new byte[0] : new Gson().toJson(response.json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        boolean empty = response.status == 204 || bytes.length == 0;
        exchange.sendResponseHeaders(response.status, empty ? -1 : bytes.length);
        if (!empty) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    Response dispatch(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath().replaceAll("^/+|/+$", "");
        Map<String, List<String>> query = parseQuery(exchange.getRequestURI().getRawQuery());
        byte[] bytes;
        try (InputStream in = exchange.getRequestBody()) {
            bytes = in.readAllBytes();
        }
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        JsonObject user = null;
        if (authorization != null && authorization.startsWith("Bearer ")) {
            user = store.userForToken(authorization.substring(7));
        }
        boolean pathKnown = false;
        for (Entry entry : routes) {
            Matcher matcher = entry.pattern.matcher(URLDecoder.decode(path, StandardCharsets.UTF_8));
            if (matcher.matches()) {
                pathKnown = true;
                if (method.matches(entry.method)) {
                    synchronized (store) {
                        return entry.route.handle(new Request(method, matcher, query, bytes, user));
                    }
                }
            }
        }
        return new Response(pathKnown ? 405 : 404, Store.error(pathKnown ? "405" : "404", "No route for " + method + " /" + path));
    }

    static Map<String, List<String>> parseQuery(String raw) {
        Map<String, List<String>> query = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            query.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return query;
    }

    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }
}
