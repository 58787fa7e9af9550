// Stand-in for the app's backend (the HTTP API that com.soltevio.netmodule.api.AdvanceAPI names),
// which can't be had here. A small HTTP server on 127.0.0.1 that answers from what it was sent and
// what it holds: state kept in memory, seeded from stubs/backend/seed.json (or the file that the
// system property hkr.backend.seed names). Endpoints are rows of a route table ("METHOD /path"
// with {name} parts -> handler); BootRoutes holds the ones the boot calls.
// Run: java backend.Backend [port]; tests: Backend.start() gives the base URL, Backend.stop().
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Backend {

    /** Answers one call: a JsonElement is sent as JSON, a String as an HTML page, a byte[] as a PDF document. */
    public interface Handler {
        Object handle(Call call);
    }

    /** What the app sent: method, path, the path's {name} parts, query, body and this host's base URL. */
    public static final class Call {
        public final String method, path, baseUrl;
        public final Map<String, String> vars, query;
        public final String rawBody;
        /** Headers to send with the answer, set by the handler. */
        public final Map<String, String> replyHeaders = new HashMap<>();

        Call(String method, String path, Map<String, String> vars, Map<String, String> query, String rawBody, String baseUrl) {
            this.method = method;
            this.path = path;
            this.vars = vars;
            this.query = query;
            this.rawBody = rawBody;
            this.baseUrl = baseUrl;
        }

        public String var(String name) {
            return vars.get(name);
        }

        /** The body as JSON; a body that isn't JSON comes back as a string. */
        public JsonElement body() {
            if (rawBody.isEmpty()) return JsonNull.INSTANCE;
            try {
                return new JsonParser().parse(rawBody);
            } catch (RuntimeException notJson) {
                return new JsonPrimitive(rawBody);
            }
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.handler = handler;
            StringBuilder re = new StringBuilder();
            Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(path);
            int last = 0;
            while (m.find()) {
                re.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]*)");
                names.add(m.group(1));
                last = m.end();
            }
            this.pattern = Pattern.compile(re.append(Pattern.quote(path.substring(last))).toString());
        }
    }

    public static final Gson GSON = new Gson();
    private static final List<Route> ROUTES = new ArrayList<>();
    private static HttpServer server;
    private static String baseUrl;
    /** A restart in the same JVM keeps the port: the app's ApiClient keeps the base URL it read first. */
    private static int lastPort;
    private static JsonObject state;

    static {
        BootRoutes.register();
        PopularizeRoutes.register();
        LoginRoutes.register();
        PersonalRoutes.register();
        MapRoutes.register();
        CurrentOrderRoutes.register();
        PayRoutes.register();
        BranchRoutes.register();
        TestDriveRoutes.register();
        PeriodicRoutes.register();
        ThemeRoutes.register();
        HistoryRoutes.register();
        ChargeRoutes.register();
        UserInfoRoutes.register();
        PlaceRoutes.register();
        MallRoutes.register();
        LogUploadRoutes.register();
    }

    private Backend() {
    }

    /** Adds a row to the route table, e.g. route("GET", "/hkr-x/api/v1/items/{id}", handler). */
    public static synchronized void route(String method, String path, Handler handler) {
        ROUTES.add(new Route(method, path, handler));
    }

    /** The state the stand-in holds (the seed plus what was sent); lock on Backend.class to change it. */
    public static synchronized JsonObject state() {
        return state;
    }

    /** The base URL the stand-in answers under (each call's baseUrl), for answers made outside a call. */
    static synchronized String baseUrl() {
        return baseUrl;
    }

    /** The app's envelope for a success: code 0, with the payload when there is one. */
    public static JsonObject ok(JsonElement payload) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("message", "");
        if (payload != null) o.add("payload", payload);
        return o;
    }

    /** The app's envelope for a refusal: its code, and the reason as message and as description (which most screens show). */
    public static JsonObject fail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("description", message);
        return o;
    }

    public static String start() {
        return start(0);
    }

    /**
     * Starts on the given port (0: a free one) with fresh state from the seed; returns the base URL.
     * Called again while running, it only takes fresh state from the seed.
     */
    public static synchronized String start(int port) {
        String seed = System.getProperty("hkr.backend.seed", "stubs/backend/seed.json");
        try (Reader r = Files.newBufferedReader(Paths.get(seed), StandardCharsets.UTF_8)) {
            state = new JsonParser().parse(r).getAsJsonObject();
            if (server != null) return baseUrl;
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port == 0 ? lastPort : port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in: can't start (seed " + seed + ")", e);
        }
        server.createContext("/", Backend::serve);
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        lastPort = server.getAddress().getPort();
        baseUrl = "http://127.0.0.1:" + lastPort + "/";
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        server = null;
        baseUrl = null;
    }

    private static void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath();
        String rawBody = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        Object answer = null;
        Map<String, String> replyHeaders = new HashMap<>();
        int status = 200;
        synchronized (Backend.class) {
            for (Route route : ROUTES) {
                Matcher m = route.pattern.matcher(path);
                if (!route.method.equals(method) || !m.matches()) continue;
                Map<String, String> vars = new HashMap<>();
                for (int i = 0; i < route.names.size(); i++) vars.put(route.names.get(i), decode(m.group(i + 1)));
                Call call = new Call(method, path, vars, query(ex.getRequestURI().getRawQuery()), rawBody, baseUrl);
                replyHeaders = call.replyHeaders;
                try {
                    answer = route.handler.handle(call);
                } catch (RuntimeException e) {
                    status = 500;
                    answer = fail(99999, String.valueOf(e));
                }
                break;
            }
        }
        if (answer == null) {
            System.err.println("backend stand-in: no route for " + method + " " + path);
            status = 404;
            answer = fail(5, "no route for " + method + " " + path);
        }
        boolean html = answer instanceof String, pdf = answer instanceof byte[];
        byte[] out = pdf ? (byte[]) answer : (html ? (String) answer : GSON.toJson((JsonElement) answer)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", pdf ? "application/pdf" : (html ? "text/html" : "application/json") + "; charset=utf-8");
        replyHeaders.forEach(ex.getResponseHeaders()::set);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) q.put(decode(pair), "");
            else q.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    public static void main(String[] args) throws InterruptedException {
        String url = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend stand-in listening at " + url);
        Thread.currentThread().join();
    }
}
