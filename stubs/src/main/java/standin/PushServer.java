/*
 * Stand-in for the push server of the app's push agent (com.zalrira.pushagent), part of the stand-in server
 * program, not of the app. It speaks the agent's frame protocol (4-byte header: version, u16 big-endian total
 * length, command; body layout as in com.zalrira.pushagent.appsuit.PacketCodec) on push.example:
 *   6000  MID request (0x01) -> 0x31 with a new MID; DID request (0x02) -> 0x02 with a new DID, or a 6-byte
 *         error: 0x3008 MID not issued here, 0x3009 MID issued to another IMSI, 0x3000 anything else;
 *   7000, 7010  message poll (0x06): a MID without device -> 0x01 (no message); a device is given the poll
 *         ports in turn, a poll on the other port -> 0x35 redirect "*:n" (offset n x 10); otherwise the poll
 *         is held (0x0A keep-alive each minute) until a message for the device comes, sent as 0x36 (the
 *         agent's response, 0x07, is recorded as a delivery), or until a newer poll of the device takes
 *         over (0x01);
 *   7001  read/receive report (0x05) -> 0x39, status 4096 when that push id was delivered to that device;
 *   6001  HTTPS POST /dvcInfoRegistration: recorded for a known dvcId ({"code":"1000"}), else code 2001.
 * State under "push" in the shared state (GET /_standin/state): mids, devices (with queued messages),
 * registrations, polls, deliveries, acks. Admin call: POST /_standin/push/message with
 * {"did":…, "msg":"<text shown by the app>", optional "data", "title", "level", "replyType" (default 2)}
 * queues a message for that device and answers {"pushId":…}.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PushServer {
    private static final int[] POLL_PORTS = {7000, 7010};
    private static final int ACK_PORT = 7001;
    /** The agent multiplies a redirect's port by its fet_5001 (10) to get the offset to 7000. */
    private static final int PORT_UNIT = 10;
    private static final int KEEP_ALIVE_MS = 60000;
    /** Seconds handed to the agent in the MID reply: read timeout, reconnect wait, sleep. */
    private static final int READ_TIMEOUT = 600, RECONNECT_TIMEOUT = 1800, SLEEP_TIMEOUT = 600;
    private static final int OK = 4096;

    /** The poll each device holds open; guarded by StandInServer.LOCK. */
    private static final Map<String, Socket> held = new HashMap<>();
    private static final ExecutorService pool = Executors.newCachedThreadPool();

    private interface Session {
        void run(Socket socket) throws Exception;
    }

    private PushServer() {
    }

    public static void start() throws Exception {
        StandInServer.onReset(PushServer::reset);
        synchronized (StandInServer.LOCK) {
            reset();
        }
        listen(6000, PushServer::register);
        for (int port : POLL_PORTS) {
            listen(port, socket -> poll(socket, port));
        }
        listen(ACK_PORT, PushServer::ack);
        HttpsServer https = StandInServer.https(6001);
        https.createContext("/dvcInfoRegistration", PushServer::registration);
        https.start();
        StandInServer.admin("/_standin/push/message", PushServer::submit);
    }

    private static void reset() {
        JsonObject push = new JsonObject();
        push.add("mids", new JsonObject());
        push.add("devices", new JsonObject());
        for (String list : new String[]{"registrations", "polls", "deliveries", "acks"}) {
            push.add(list, new JsonArray());
        }
        push.addProperty("lastMsgId", 0);
        StandInServer.state.add("push", push);
        held.clear();
        StandInServer.LOCK.notifyAll();
    }

    private static JsonObject push() {
        return StandInServer.state.getAsJsonObject("push");
    }

    private static void listen(int port, Session session) throws IOException {
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        pool.execute(() -> {
            while (true) {
                try {
                    Socket socket = server.accept();
                    pool.execute(() -> {
                        try {
                            socket.setSoTimeout(10000);
                            session.run(socket);
                        } catch (Exception e) {
                            System.out.println("push " + port + ": " + e);
                        } finally {
                            close(socket);
                        }
                    });
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    /** Port 6000: MID and DID requests. */
    private static void register(Socket socket) throws IOException {
        ByteBuffer in = read(socket);
        if (in.get(3) == 0x01) {
            in.getInt();
            JsonObject issued = new JsonObject();
            issued.addProperty("imsi", text(in));
            issued.addProperty("fduid", text(in));
            String mid = WasEntry.token(8);
            synchronized (StandInServer.LOCK) {
                push().getAsJsonObject("mids").add(mid, issued);
            }
            write(socket, frame(0x31, OK, mid, 1, READ_TIMEOUT, RECONNECT_TIMEOUT, SLEEP_TIMEOUT));
            return;
        }
        int error = 0x3000;
        String did = null;
        if (in.get(3) == 0x02) {
            String mid = text(in);
            String aid = text(in);
            String imsi = text(in);
            String imei = text(in);
            synchronized (StandInServer.LOCK) {
                JsonObject issued = push().getAsJsonObject("mids").getAsJsonObject(mid);
                JsonObject devices = push().getAsJsonObject("devices");
                if (issued == null) {
                    error = 0x3008;
                } else if (!issued.get("imsi").getAsString().equals(imsi)) {
                    error = 0x3009;
                } else {
                    did = WasEntry.token(10) + (aid + "0000").substring(0, 4);
                    JsonObject device = new JsonObject();
                    device.addProperty("mid", mid);
                    device.addProperty("aid", aid);
                    device.addProperty("imsi", imsi);
                    device.addProperty("imei", imei);
                    device.addProperty("pollPort", POLL_PORTS[devices.size() % POLL_PORTS.length]);
                    device.add("queue", new JsonArray());
                    devices.add(did, device);
                }
            }
        }
        write(socket, did != null ? frame(0x02, OK, did)
                : new byte[]{0x01, 0x00, 0x06, in.get(3), (byte) (error >> 8), (byte) error});
    }

    /** Ports 7000 and 7010: message polls. */
    private static void poll(Socket socket, int port) throws Exception {
        String mid = text(read(socket));
        String did = null;
        JsonObject device = null;
        JsonObject record = new JsonObject();
        synchronized (StandInServer.LOCK) {
            for (Map.Entry<String, JsonElement> e : push().getAsJsonObject("devices").entrySet()) {
                if (e.getValue().getAsJsonObject().get("mid").getAsString().equals(mid)) {
                    did = e.getKey();
                    device = e.getValue().getAsJsonObject();
                }
            }
            record.addProperty("mid", mid);
            record.addProperty("did", did);
            record.addProperty("port", port);
            int pollPort = device == null ? 0 : device.get("pollPort").getAsInt();
            record.addProperty("answer", device == null ? "none" : pollPort != port ? "redirect" : "held");
            push().getAsJsonArray("polls").add(record);
            if (device == null) {
                write(socket, frame(0x01));
                return;
            }
            if (pollPort != port) {
                write(socket, frame(0x35, 0x3001, 0x2003, "*:" + (pollPort - POLL_PORTS[0]) / PORT_UNIT));
                return;
            }
            held.put(did, socket);
            StandInServer.LOCK.notifyAll();
        }
        socket.setSoTimeout(0);
        try {
            while (true) {
                JsonObject message = null;
                boolean superseded;
                synchronized (StandInServer.LOCK) {
                    if (held.get(did) == socket && device.getAsJsonArray("queue").size() == 0) {
                        StandInServer.LOCK.wait(KEEP_ALIVE_MS);
                    }
                    superseded = held.get(did) != socket;
                    if (!superseded && device.getAsJsonArray("queue").size() > 0) {
                        message = device.getAsJsonArray("queue").remove(0).getAsJsonObject();
                    }
                }
                if (superseded) {
                    // a newer poll of the device (or a reset) took over: no message on this one
                    write(socket, frame(0x01));
                    return;
                }
                if (message == null) {
                    write(socket, frame(0x0A));
                    continue;
                }
                deliver(socket, did, device, message);
                return;
            }
        } finally {
            synchronized (StandInServer.LOCK) {
                held.remove(did, socket);
            }
        }
    }

    private static void deliver(Socket socket, String did, JsonObject device, JsonObject message) throws IOException {
        String pushId = message.get("pushId").getAsString();
        try {
            write(socket, frame(0x36, OK, pushId, message.get("msgId").getAsInt(), message.get("time").getAsLong(),
                    message.get("replyType").getAsInt(), message.get("level").getAsInt(),
                    message.get("title").getAsString(), device.get("aid").getAsString(),
                    socket.getLocalAddress().getHostAddress(), ACK_PORT,
                    message.get("msg").getAsString().getBytes(StandardCharsets.UTF_8),
                    message.get("data").getAsString().getBytes(StandardCharsets.UTF_8)));
            socket.setSoTimeout(10000);
            ByteBuffer response = read(socket);
            JsonObject delivery = new JsonObject();
            delivery.addProperty("pushId", text(response));
            delivery.addProperty("did", did);
            delivery.addProperty("code", response.getInt());
            synchronized (StandInServer.LOCK) {
                push().getAsJsonArray("deliveries").add(delivery);
            }
        } catch (IOException e) {
            // not taken: back to the head of the queue
            synchronized (StandInServer.LOCK) {
                JsonArray queue = new JsonArray();
                queue.add(message);
                queue.addAll(device.getAsJsonArray("queue"));
                device.add("queue", queue);
            }
            throw e;
        }
    }

    /** Port 7001: read and receive reports. */
    private static void ack(Socket socket) throws IOException {
        ByteBuffer in = read(socket);
        JsonObject ack = new JsonObject();
        String pushId = text(in);
        String did = text(in);
        ack.addProperty("pushId", pushId);
        ack.addProperty("did", did);
        ack.addProperty("time", text(in));
        ack.addProperty("ip", text(in));
        ack.addProperty("port", in.getInt());
        ack.addProperty("ext", in.getInt());
        int status = 0x3008;
        synchronized (StandInServer.LOCK) {
            for (JsonElement d : push().getAsJsonArray("deliveries")) {
                JsonObject delivery = d.getAsJsonObject();
                if (delivery.get("pushId").getAsString().equals(pushId) && delivery.get("did").getAsString().equals(did)) {
                    status = OK;
                }
            }
            if (status == OK) {
                push().getAsJsonArray("acks").add(ack);
            }
        }
        write(socket, frame(0x39, status, pushId, did));
    }

    /** HTTPS 6001: POST /dvcInfoRegistration. */
    private static void registration(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            StandInServer.reply(ex, 405, "text/plain", "");
            return;
        }
        JsonObject body = JsonParser.parseString(StandInServer.body(ex)).getAsJsonObject();
        JsonObject answer = new JsonObject();
        synchronized (StandInServer.LOCK) {
            boolean known = body.has("dvcId") && push().getAsJsonObject("devices").has(body.get("dvcId").getAsString());
            if (known) {
                push().getAsJsonArray("registrations").add(body);
            }
            answer.addProperty("code", known ? "1000" : "2001");
            answer.addProperty("desc", known ? "OK" : "unknown dvcId");
        }
        StandInServer.reply(ex, 200, "text/json; charset=utf-8", answer.toString());
    }

    /** Admin: POST /_standin/push/message. */
    private static void submit(HttpExchange ex) throws IOException {
        JsonObject body = JsonParser.parseString(StandInServer.body(ex)).getAsJsonObject();
        JsonObject answer = new JsonObject();
        int status = 404;
        synchronized (StandInServer.LOCK) {
            JsonObject device = body.has("did") ? push().getAsJsonObject("devices").getAsJsonObject(body.get("did").getAsString()) : null;
            if (device == null || !body.has("msg")) {
                answer.addProperty("error", "unknown did or no msg");
            } else {
                int msgId = push().get("lastMsgId").getAsInt() + 1;
                push().addProperty("lastMsgId", msgId);
                JsonObject message = new JsonObject();
                message.addProperty("pushId", WasEntry.token(12));
                message.addProperty("msgId", msgId);
                message.addProperty("time", System.currentTimeMillis() / 1000);
                message.addProperty("msg", body.get("msg").getAsString());
                message.addProperty("data", body.has("data") ? body.get("data").getAsString() : "");
                message.addProperty("title", body.has("title") ? body.get("title").getAsString() : "");
                message.addProperty("level", body.has("level") ? body.get("level").getAsInt() : 0);
                message.addProperty("replyType", body.has("replyType") ? body.get("replyType").getAsInt() : 2);
                device.getAsJsonArray("queue").add(message);
                answer.add("pushId", message.get("pushId"));
                status = 200;
                StandInServer.LOCK.notifyAll();
            }
        }
        StandInServer.reply(ex, status, "application/json", answer.toString());
    }

    private static ByteBuffer read(Socket socket) throws IOException {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        byte[] frame = new byte[4];
        in.readFully(frame);
        frame = Arrays.copyOf(frame, ((frame[1] & 0xFF) << 8) | (frame[2] & 0xFF));
        in.readFully(frame, 4, frame.length - 4);
        ByteBuffer buffer = ByteBuffer.wrap(frame);
        buffer.position(4);
        return buffer;
    }

    private static String text(ByteBuffer in) {
        byte[] text = new byte[in.getShort() & 0xFFFF];
        in.get(text);
        return new String(text, StandardCharsets.UTF_8);
    }

    private static byte[] frame(int command, Object... fields) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{0x01, 0, 0, (byte) command});
        for (Object field : fields) {
            if (field instanceof Integer) {
                out.writeBytes(ByteBuffer.allocate(4).putInt((Integer) field).array());
            } else if (field instanceof Long) {
                out.writeBytes(ByteBuffer.allocate(8).putLong((Long) field).array());
            } else if (field instanceof byte[]) {
                out.writeBytes(ByteBuffer.allocate(4).putInt(((byte[]) field).length).array());
                out.writeBytes((byte[]) field);
            } else {
                byte[] text = field.toString().getBytes(StandardCharsets.UTF_8);
                out.writeBytes(ByteBuffer.allocate(2).putShort((short) text.length).array());
                out.writeBytes(text);
            }
        }
        byte[] frame = out.toByteArray();
        frame[1] = (byte) (frame.length >> 8);
        frame[2] = (byte) frame.length;
        return frame;
    }

    /** One frame in one write, as the agent reads it. */
    private static void write(Socket socket, byte[] frame) throws IOException {
        socket.getOutputStream().write(frame);
        socket.getOutputStream().flush();
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }
}
