package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Test helper: starts the stand-in server program once per JVM and makes its admin calls. */
public final class StandIn {

    /**
     * True once this JVM has launched the server, which lets start() tell its own server from one
     * left by another run.
     */
    private static boolean started;

    private StandIn() {
    }

    /** Starts the stand-in (if it is not running yet) and resets its state to the seed. */
    public static synchronized void fresh() {
        start();
        call("POST", "/_standin/reset", "");
    }

    public static synchronized void start() {
        if (running()) {
            if (started) {
                return;
            }
            call("POST", "/_standin/exit", ""); // one left by another checkout or run: start this build's own
            // The loop waits until the old server no longer accepts connections, so that the new
            // one can bind the port.
            while (running()) {
                Thread.yield();
            }
        }
        started = true;
        try {
            // The resource URL has a form such as
            // "jar:file:/.../gson.jar!/com/google/gson/Gson.class". Its path is
            // "file:/.../gson.jar!/com/...", and the text before '!' is the jar's file URL, which
            // is turned into a plain file path.
            String gson = ClassLoader.getSystemResource("com/google/gson/Gson.class").getPath();
            String cp = new File("target/classes").getAbsolutePath() + File.pathSeparator
                    + new File(new URL(gson.substring(0, gson.indexOf('!'))).toURI()).getPath();
            // The child uses the same Java installation as the tests. Merging stderr into stdout
            // lets one reader see both streams.
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", cp,
                    "standin.StandInServer").redirectErrorStream(true).start();
            // The shutdown hook kills the child when the test JVM exits.
            Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
            BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8));
            String line;
            // readLine blocks, so start() returns only after the ready line or once the child's
            // output ends.
            while ((line = out.readLine()) != null && !line.equals("standin ready")) {
                System.out.println("[standin] " + line);
            }
            // The stream ended before the ready line, which means the process exited during
            // startup.
            if (line == null) {
                throw new IllegalStateException("stand-in server did not start");
            }
            // Later output keeps being read on a daemon thread, so the child never blocks on a
            // full pipe and this thread does not keep the JVM alive.
            Thread echo = new Thread(() -> {
                try {
                    String l;
                    while ((l = out.readLine()) != null) {
                        System.out.println("[standin] " + l);
                    }
                } catch (IOException ignored) {
                }
            });
            echo.setDaemon(true);
            echo.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean running() {
        // A successful connect means that something is listening on the admin port.
        try (Socket ignored = new Socket("127.0.0.1", StandInServer.ADMIN_PORT)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The stand-in's whole state. */
    public static JsonObject state() {
        return JsonParser.parseString(call("GET", "/_standin/state", null)).getAsJsonObject();
    }

    /** An admin call; returns the answer's body. */
    public static String call(String method, String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StandInServer.ADMIN_PORT + path).openConnection();
            c.setRequestMethod(method);
            // A null body sends no request body, while "" opens the output and sends zero bytes,
            // as the POST calls do.
            if (body != null) {
                c.setDoOutput(true);
                try (OutputStream o = c.getOutputStream()) {
                    o.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // For a status of 400 or above, the error stream is read, so the answer's body is
            // returned instead of an exception being thrown; if there is no stream, the result is
            // "".
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
