/*
 * Stand-in for the app's REST backend ("WAS", https://chat.example:2443), part of the stand-in server program.
 * JSON endpoints under /client/v1/... answer, as the app's callers expect, always with HTTP 200 and the envelope
 * {"resultCode","resultMsg","resultData"}: "2S000000" is the only success code, and "4S001001" answers a session
 * call whose session_id header names no session the stand-in issued. Pages and images answer as they are.
 *
 * Endpoints are grouped per area in their own classes (WasEntry, WasSignup, ...): each has a static register()
 * that adds its paths with json()/raw(); WasServer loads the classes of AREAS that exist. A path registered twice
 * stops the server at start. Path segments written as {name} match any one segment (Call.segment(i)).
 *
 * State (in StandInServer.state, seeded from stubs/seed.json): "app" (the version the server offers), "customers",
 * "employees" (with their chat accounts and rooms), "notices", "devices" (udid -> {custNo, ...}, filled when a
 * device is registered), "sessions" (id -> {udid, custNo, secureKey}, issued by LOGIN).
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsServer;

import java.util.LinkedHashMap;
import java.util.Map;

public final class WasServer {

    public static final int PORT = 2443;
    public static final String SUCCESS = "2S000000";
    public static final String ERR_SESSION = "4S001001";

    private static final String[] AREAS = {"standin.WasEntry", "standin.WasSignup", "standin.WasLogin",
            "standin.WasHome", "standin.WasMore"};

    /** Answers one request: a JSON endpoint returns its resultData (or throws Result), a raw one its Raw. */
    public interface WasHandler {
        Object handle(Call call) throws Exception;
    }

    /** A failure answer of a JSON endpoint: the envelope with this code and message. */
    public static final class Result extends Exception {
        public final String code;
        final JsonElement data;

        public Result(String code, String message) {
            this(code, message, new JsonObject());
        }

        /** A failure whose answer still carries resultData. */
        public Result(String code, String message, JsonElement data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    /** A non-JSON answer (a page, an image, an HTTP error). */
    public static final class Raw {
        final int status;
        final String contentType;
        final byte[] bytes;

        public Raw(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** One request: its exchange, path segments and (for POST) its JSON body. */
    public static final class Call {
        public final HttpExchange exchange;
        public final JsonObject body;
        private final String[] segments;

        Call(HttpExchange exchange, JsonObject body, String[] segments) {
            this.exchange = exchange;
            this.body = body;
            this.segments = segments;
        }

        public String segment(int index) {
            return segments[index];
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The body's "param" object (empty when absent). */
        public JsonObject param() {
            JsonElement p = body == null ? null : body.get("param");
            return p != null && p.isJsonObject() ? p.getAsJsonObject() : new JsonObject();
        }

        /** The session named by the session_id header, or null. */
        public JsonObject sessionOrNull() {
            String id = header("session_id");
            JsonObject sessions = table("sessions");
            return id != null && sessions.has(id) ? sessions.getAsJsonObject(id) : null;
        }

        /** The session named by the session_id header; a Result 4S001001 when there is none. */
        public JsonObject session() throws Result {
            JsonObject session = sessionOrNull();
            if (session == null) throw new Result(ERR_SESSION, "세션이 만료되었습니다.");
            return session;
        }
    }

    private static final Map<String, WasHandler> endpoints = new LinkedHashMap<>();
    private static final Map<String, Boolean> jsonEndpoints = new LinkedHashMap<>();
    private static HttpsServer server;

    private WasServer() {
    }

    public static void start() throws Exception {
        for (String area : AREAS) {
            try {
                Class.forName(area).getMethod("register").invoke(null);
            } catch (ClassNotFoundException absent) {
                // that area adds no endpoints yet
            }
        }
        StandInServer.admin("/_standin/put", ex -> {
            // Replaces the state's top-level members named in the body (a test's set-up, e.g. "app" or "devices").
            JsonObject patch = JsonParser.parseString(StandInServer.body(ex)).getAsJsonObject();
            synchronized (StandInServer.LOCK) {
                for (Map.Entry<String, JsonElement> e : patch.entrySet()) {
                    StandInServer.state.add(e.getKey(), e.getValue());
                }
                // waiting syncs look again (a room may have been added)
                StandInServer.LOCK.notifyAll();
            }
            StandInServer.reply(ex, 200, "application/json", "{}");
        });
        // Admin: the server stops answering (connections refused) until the next reset.
        StandInServer.admin("/_standin/was/down", ex -> {
            HttpsServer running;
            synchronized (StandInServer.LOCK) {
                running = server;
                server = null;
            }
            if (running != null) running.stop(0);
            StandInServer.reply(ex, 200, "application/json", "{}");
        });
        StandInServer.onReset(WasServer::listen);
        listen();
    }

    private static void listen() {
        if (server != null) return;
        try {
            server = StandInServer.https(PORT);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", WasServer::serve);
        server.start();
    }

    /** Adds a JSON endpoint (POST with an envelope). */
    public static void json(String path, WasHandler handler) {
        add(path, handler, true);
    }

    /** Adds an endpoint that answers with a Raw (pages, images). */
    public static void raw(String path, WasHandler handler) {
        add(path, handler, false);
    }

    private static void add(String path, WasHandler handler, boolean json) {
        if (endpoints.containsKey(path)) throw new IllegalStateException("WAS endpoint registered twice: " + path);
        endpoints.put(path, handler);
        jsonEndpoints.put(path, json);
    }

    /** A top-level object of the state (created when absent). Call with StandInServer.LOCK held. */
    public static JsonObject table(String name) {
        if (!StandInServer.state.has(name)) StandInServer.state.add(name, new JsonObject());
        return StandInServer.state.getAsJsonObject(name);
    }

    /** The string member of an object, or null. */
    public static String str(JsonObject object, String name) {
        JsonElement e = object == null ? null : object.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static void serve(HttpExchange ex) throws java.io.IOException {
        String[] segments = ex.getRequestURI().getPath().split("/");
        String path = null;
        for (String pattern : endpoints.keySet()) {
            if (matches(pattern.split("/"), segments)) {
                path = pattern;
                break;
            }
        }
        if (path == null) {
            StandInServer.reply(ex, 404, "text/plain", "not found");
            return;
        }
        String text = StandInServer.body(ex);
        JsonObject body = null;
        if (jsonEndpoints.get(path)) {
            body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        }
        JsonObject envelope = new JsonObject();
        Object answer;
        synchronized (StandInServer.LOCK) {
            try {
                answer = endpoints.get(path).handle(new Call(ex, body, segments));
                if (!(answer instanceof Raw)) {
                    envelope.addProperty("resultCode", SUCCESS);
                    envelope.addProperty("resultMsg", "정상 처리되었습니다.");
                    envelope.add("resultData", answer == null ? new JsonObject() : (JsonElement) answer);
                }
            } catch (Result r) {
                answer = null;
                envelope.addProperty("resultCode", r.code);
                envelope.addProperty("resultMsg", r.getMessage());
                envelope.add("resultData", r.data);
            } catch (Exception e) {
                e.printStackTrace();
                throw new java.io.IOException(e);
            }
        }
        if (answer instanceof Raw) {
            Raw raw = (Raw) answer;
            StandInServer.reply(ex, raw.status, raw.contentType, raw.bytes);
        } else {
            System.out.println("WAS " + path + " -> " + envelope.get("resultCode").getAsString());
            StandInServer.reply(ex, 200, "application/json", envelope.toString());
        }
    }

    private static boolean matches(String[] pattern, String[] segments) {
        if (pattern.length != segments.length) return false;
        for (int i = 0; i < pattern.length; i++) {
            if (!pattern[i].startsWith("{") && !pattern[i].equals(segments[i])) return false;
        }
        return true;
    }
}
