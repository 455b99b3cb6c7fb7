/*
 * Stand-in server program (not part of the app): one JVM process that plays every server the app's code names,
 * on this machine (stubs/hosts points chat.example and push.example at 127.0.0.1):
 * the WAS REST backend (https chat.example:2443), the Matrix homeserver (https chat.example:8443) and the push
 * server (push.example TCP 6000/7000/7001, https 6001). They share one state, seeded from stubs/seed.json.
 * Tests and the README drive it through the plain-HTTP admin port 127.0.0.1:2400 (paths under /_standin/).
 */
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

    public static final int ADMIN_PORT = 2400;
    /** Lock for every read and change of {@link #state}. */
    public static final Object LOCK = new Object();
    /** The shared state: a copy of stubs/seed.json, changed by the requests. */
    public static JsonObject state;

    private static final String DIR = System.getProperty("standin.dir", "stubs");
    private static final List<Runnable> resetHooks = new ArrayList<>();
    private static HttpServer admin;
    private static SSLContext ssl;

    private StandInServer() {
    }

    public static void main(String[] args) throws Exception {
        reset();
        admin = HttpServer.create(new InetSocketAddress("127.0.0.1", ADMIN_PORT), 0);
        admin.setExecutor(Executors.newCachedThreadPool());
        admin("/_standin/reset", ex -> {
            reset();
            reply(ex, 200, "application/json", "{}");
        });
        admin("/_standin/state", ex -> {
            synchronized (LOCK) {
                reply(ex, 200, "application/json", state.toString());
            }
        });
        admin("/_standin/exit", ex -> {
            reply(ex, 200, "text/plain", Paths.get(DIR).toAbsolutePath().toString());
            System.exit(0);
        });
        // Server parts: one start() line each.
        WasServer.start();
        HomeServer.start();
        PushServer.start();
        admin.start();
        System.out.println("standin ready");
    }

    /** Reloads the seed; parts clear their own state through {@link #onReset}. */
    public static void reset() throws IOException {
        String seed = new String(Files.readAllBytes(Paths.get(DIR, "seed.json")), StandardCharsets.UTF_8);
        synchronized (LOCK) {
            state = JsonParser.parseString(seed).getAsJsonObject();
            for (Runnable hook : resetHooks) {
                hook.run();
            }
        }
    }

    public static void onReset(Runnable hook) {
        synchronized (LOCK) {
            resetHooks.add(hook);
        }
    }

    /** Adds an admin call under the plain-HTTP admin port. */
    public static void admin(String path, HttpHandler handler) {
        admin.createContext(path, handler);
    }

    /** An HTTPS server on 127.0.0.1 with the stand-in's certificate (stubs/standin.p12). */
    public static synchronized HttpsServer https(int port) throws Exception {
        if (ssl == null) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(Paths.get(DIR, "standin.p12").toFile())) {
                ks.load(in, "standin".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, "standin".toCharArray());
            ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
        }
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool());
        return server;
    }

    public static String body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The request's query parameters, decoded. */
    public static Map<String, String> query(HttpExchange ex) {
        Map<String, String> query = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    public static void reply(HttpExchange ex, int status, String contentType, String text) throws IOException {
        reply(ex, status, contentType, text.getBytes(StandardCharsets.UTF_8));
    }

    public static void reply(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
