/*
 * Stand-in for the Matrix homeserver (https://chat.example:8443), part of the stand-in server program: the
 * client-server calls the Matrix SDK stand-in makes (GET /versions, GET+POST /login, GET /sync with long polls,
 * POST /logout, POST /rooms/{roomId}/read_markers, POST /pushers/set, PUT /presence/{userId}/status).
 *
 * Accounts and rooms come from the shared state (stubs/seed.json): "customers"[].chat and "employees"[].chat
 * ({id, passwd}) are the chat accounts (login by full id or its local part); each "employees"[].rooms[] is a
 * room of that employee and of the customer whose custNo it names, its "events" the room's timeline (Matrix
 * event JSON; event_id, room_id and origin_server_ts are filled in when missing). The homeserver's own state
 * sits under "matrix": access tokens (with the rooms each login was sent), pushers, presence, and the stream
 * position ("stream": events appended since the reset; an appended event carries its position in "unsigned.stream",
 * seeded events count as position 0).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsServer;

import java.net.URLDecoder;
import java.util.Map;
import java.util.UUID;

public final class HomeServer {

    public static final int PORT = 8443;
    public static final String SERVER_NAME = "chat.example";
    private static final long MAX_WAIT_MS = 30000;

    private HomeServer() {
    }

    public static void start() throws Exception {
        HttpsServer server = StandInServer.https(PORT);
        server.createContext("/_matrix/", HomeServer::handle);
        server.start();
    }

    /** An error answer: HTTP status, errcode and error text. */
    private static final class MatrixError extends Exception {
        final int status;
        final String errcode;

        MatrixError(int status, String errcode, String error) {
            super(error);
            this.status = status;
            this.errcode = errcode;
        }
    }

    /**
     * Any exception other than MatrixError is answered with status 500 and plain text. Error
     * answers of the client-server API are JSON objects carrying an errcode.
     */
    private static void handle(HttpExchange ex) {
        try {
            JsonObject answer;
            try {
                answer = route(ex.getRequestMethod(), ex.getRequestURI().getPath(), ex);
            } catch (MatrixError e) {
                JsonObject error = new JsonObject();
                error.addProperty("errcode", e.errcode);
                error.addProperty("error", e.getMessage());
                StandInServer.reply(ex, e.status, "application/json", error.toString());
                return;
            }
            StandInServer.reply(ex, 200, "application/json", answer.toString());
        } catch (Exception e) {
            e.printStackTrace();
            try {
                StandInServer.reply(ex, 500, "text/plain", String.valueOf(e));
            } catch (Exception ignored) {
            }
        }
    }

    private static JsonObject route(String method, String path, HttpExchange ex) throws Exception {
        String p = path.replaceFirst("^/_matrix/client/", "");
        if (method.equals("GET") && p.equals("versions")) {
            JsonObject versions = new JsonObject();
            JsonArray list = new JsonArray();
            list.add("r0.0.1");
            list.add("r0.4.0");
            versions.add("versions", list);
            versions.add("unstable_features", new JsonObject());
            return versions;
        }
        if (method.equals("GET") && p.equals("r0/login")) {
            JsonObject flow = new JsonObject();
            flow.addProperty("type", "m.login.password");
            JsonArray flows = new JsonArray();
            flows.add(flow);
            JsonObject answer = new JsonObject();
            answer.add("flows", flows);
            return answer;
        }
        if (method.equals("POST") && p.equals("r0/login")) {
            return login(JsonParser.parseString(StandInServer.body(ex)).getAsJsonObject());
        }
        String token = accessToken(ex);
        if (method.equals("GET") && p.equals("r0/sync")) {
            return sync(token, StandInServer.query(ex));
        }
        synchronized (StandInServer.LOCK) {
            JsonObject login = session(token);
            String userId = login.get("user_id").getAsString();
            if (method.equals("POST") && p.equals("r0/logout")) {
                matrix().getAsJsonObject("tokens").remove(token);
                return new JsonObject();
            }
            // Every body is stored as a new pusher. A kind of null is not looked at, although in
            // the client-server API it deletes the pusher, and the append flag is ignored. Any
            // pusher with the same pushkey and app_id is replaced, whichever user owns it.
            if (method.equals("POST") && p.equals("r0/pushers/set")) {
                JsonObject pusher = JsonParser.parseString(StandInServer.body(ex)).getAsJsonObject();
                pusher.addProperty("user_id", userId);
                JsonArray pushers = matrix().getAsJsonArray("pushers");
                for (int i = pushers.size() - 1; i >= 0; i--) {
                    JsonObject old = pushers.get(i).getAsJsonObject();
                    if (old.get("pushkey").equals(pusher.get("pushkey")) && old.get("app_id").equals(pusher.get("app_id"))) {
                        pushers.remove(i);
                    }
                }
                pushers.add(pusher);
                return new JsonObject();
            }
            if (method.equals("PUT") && p.startsWith("r0/presence/") && p.endsWith("/status")) {
                String target = URLDecoder.decode(p.substring("r0/presence/".length(), p.length() - "/status".length()), "UTF-8");
                if (!target.equals(userId)) {
                    throw new MatrixError(403, "M_FORBIDDEN", "Cannot set presence of another user");
                }
                // Only the presence value is stored. A status_msg in the body is dropped, though
                // the client-server API lets it be set here.
                String presence = JsonParser.parseString(StandInServer.body(ex)).getAsJsonObject().get("presence").getAsString();
                matrix().getAsJsonObject("presence").addProperty(userId, presence);
                return new JsonObject();
            }
            if (method.equals("POST") && p.startsWith("r0/rooms/") && p.endsWith("/read_markers")) {
                // the read receipt (else the read marker) is where the user's unread messages start
                JsonObject markers = JsonParser.parseString(StandInServer.body(ex)).getAsJsonObject();
                // A homeserver keeps m.fully_read (account data) and m.read (a receipt) apart.
                // Here one event id is kept per user and room, with m.read preferred, and whether
                // the user is in that room is not checked.
                JsonElement read = markers.has("m.read") ? markers.get("m.read") : markers.get("m.fully_read");
                if (!matrix().has("read_markers")) matrix().add("read_markers", new JsonObject());
                JsonObject mine = matrix().getAsJsonObject("read_markers").getAsJsonObject(userId);
                if (mine == null) matrix().getAsJsonObject("read_markers").add(userId, mine = new JsonObject());
                mine.add(p.substring("r0/rooms/".length(), p.length() - "/read_markers".length()), read);
                return new JsonObject();
            }
        }
        throw new MatrixError(404, "M_UNRECOGNIZED", "Unrecognized request");
    }

    /** The homeserver's part of the state, made on first use after a reset. */
    private static JsonObject matrix() {
        JsonObject state = StandInServer.state;
        if (!state.has("matrix")) {
            JsonObject matrix = new JsonObject();
            matrix.add("tokens", new JsonObject());
            matrix.add("pushers", new JsonArray());
            matrix.add("presence", new JsonObject());
            matrix.addProperty("stream", 0);
            state.add("matrix", matrix);
        }
        return state.getAsJsonObject("matrix");
    }

    private static JsonArray list(String name) {
        JsonElement list = StandInServer.state.get(name);
        return (list != null && list.isJsonArray()) ? list.getAsJsonArray() : new JsonArray();
    }

    /** The chat account ("customers"/"employees" entry with a "chat") whose id or its local part is user. */
    private static JsonObject account(String user) {
        for (String kind : new String[]{"customers", "employees"}) {
            for (JsonElement entry : list(kind)) {
                JsonObject person = entry.getAsJsonObject();
                if (person.has("chat")) {
                    String id = person.getAsJsonObject("chat").get("id").getAsString();
                    if (id.equals(user) || id.equals("@" + user + ":" + SERVER_NAME)) {
                        return person;
                    }
                }
            }
        }
        return null;
    }

    private static JsonObject login(JsonObject request) throws MatrixError {
        if (!request.has("type") || !"m.login.password".equals(request.get("type").getAsString())) {
            throw new MatrixError(400, "M_UNKNOWN", "Unknown login type");
        }
        String user = request.has("identifier") ? request.getAsJsonObject("identifier").get("user").getAsString()
                : request.has("user") ? request.get("user").getAsString() : "";
        String password = request.has("password") ? request.get("password").getAsString() : "";
        synchronized (StandInServer.LOCK) {
            JsonObject person = account(user);
            if (person == null || !person.getAsJsonObject("chat").get("passwd").getAsString().equals(password)) {
                throw new MatrixError(403, "M_FORBIDDEN", "Invalid password");
            }
            String userId = person.getAsJsonObject("chat").get("id").getAsString();
            String token = UUID.randomUUID().toString();
            // A device_id in the request is ignored, so each login makes a new device. The
            // client-server API reuses a device_id the client names.
            String deviceId = "D" + Integer.toHexString(token.hashCode()).toUpperCase();
            JsonObject session = new JsonObject();
            session.addProperty("user_id", userId);
            session.addProperty("device_id", deviceId);
            matrix().getAsJsonObject("tokens").add(token, session);
            JsonObject answer = new JsonObject();
            answer.addProperty("user_id", userId);
            answer.addProperty("access_token", token);
            answer.addProperty("device_id", deviceId);
            answer.addProperty("home_server", SERVER_NAME);
            return answer;
        }
    }

    private static String accessToken(HttpExchange ex) throws MatrixError {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        // Only the Authorization header is read. The access_token query parameter, which
        // client-server API versions also accept, is not.
        if (header == null || !header.startsWith("Bearer ")) {
            throw new MatrixError(401, "M_MISSING_TOKEN", "Missing access token");
        }
        return header.substring("Bearer ".length());
    }

    private static JsonObject session(String token) throws MatrixError {
        JsonElement session = matrix().getAsJsonObject("tokens").get(token);
        if (session == null) {
            throw new MatrixError(401, "M_UNKNOWN_TOKEN", "Unrecognised access token");
        }
        return session.getAsJsonObject();
    }

    /**
     * Initial sync (no since): every joined room with its state and timeline; else events after since, waiting for
     * them up to timeout, and whole (state and timeline) each room this login has not been sent yet (joined since).
     */
    private static JsonObject sync(String token, Map<String, String> query) throws Exception {
        String since = query.get("since");
        String timeout = query.get("timeout");
        long from = (since == null) ? -1 : Long.parseLong(since);
        long deadline = System.currentTimeMillis() + Math.min(MAX_WAIT_MS, (timeout == null) ? 0 : Long.parseLong(timeout));
        synchronized (StandInServer.LOCK) {
            while (true) {
                JsonObject login = session(token);
                String userId = login.get("user_id").getAsString();
                if (!login.has("rooms")) login.add("rooms", new JsonArray());
                JsonArray sent = login.getAsJsonArray("rooms");
                JsonObject join = new JsonObject();
                for (JsonObject[] pair : rooms(userId)) {
                    JsonObject room = pair[0];
                    long after = (from >= 0 && sent.contains(room.get("id"))) ? from : -1;
                    JsonArray timeline = new JsonArray();
                    JsonArray events = room.has("events") ? room.getAsJsonArray("events") : new JsonArray();
                    // Every event after the position is sent, and the timeline is never cut down.
                    // So no limited flag or prev_batch is given, and the filter, full_state and
                    // set_presence parameters are not read.
                    for (int i = 0; i < events.size(); i++) {
                        JsonObject event = events.get(i).getAsJsonObject();
                        if (stream(event) > after) {
                            timeline.add(served(event, room.get("id").getAsString(), i));
                        }
                    }
                    if (after < 0 || timeline.size() > 0) {
                        if (!sent.contains(room.get("id"))) sent.add(room.get("id"));
                        JsonObject roomSync = new JsonObject();
                        JsonObject state = new JsonObject();
                        state.add("events", (after < 0) ? stateEvents(room, pair[1]) : new JsonArray());
                        roomSync.add("state", state);
                        JsonObject timelineObject = new JsonObject();
                        timelineObject.add("events", timeline);
                        roomSync.add("timeline", timelineObject);
                        roomSync.add("unread_notifications", unread(room, userId));
                        join.add(room.get("id").getAsString(), roomSync);
                    }
                }
                long now = System.currentTimeMillis();
                // The answer only ever holds rooms.join. Invites, left rooms, presence, account
                // data and to-device events are never sent.
                if (from < 0 || join.size() > 0 || now >= deadline) {
                    JsonObject rooms = new JsonObject();
                    rooms.add("join", join);
                    JsonObject answer = new JsonObject();
                    answer.addProperty("next_batch", String.valueOf(matrix().get("stream").getAsLong()));
                    answer.add("rooms", rooms);
                    return answer;
                }
                StandInServer.LOCK.wait(deadline - now);
            }
        }
    }

    /** The rooms the user is in: [room, employee] pairs. */
    private static java.util.List<JsonObject[]> rooms(String userId) {
        java.util.List<JsonObject[]> rooms = new java.util.ArrayList<>();
        JsonObject me = account(userId);
        String custNo = (me != null && me.has("custNo")) ? me.get("custNo").getAsString() : null;
        for (JsonElement entry : list("employees")) {
            JsonObject employee = entry.getAsJsonObject();
            boolean isEmployee = employee.has("chat") && employee.getAsJsonObject("chat").get("id").getAsString().equals(userId);
            for (JsonElement r : employee.has("rooms") ? employee.getAsJsonArray("rooms") : new JsonArray()) {
                JsonObject room = r.getAsJsonObject();
                if (isEmployee || (custNo != null && room.has("customer") && custNo.equals(room.get("customer").getAsString()))) {
                    rooms.add(new JsonObject[]{room, employee});
                }
            }
        }
        return rooms;
    }

    private static long stream(JsonObject event) {
        JsonObject unsigned = event.getAsJsonObject("unsigned");
        return (unsigned != null && unsigned.has("stream")) ? unsigned.get("stream").getAsLong() : 0;
    }

    private static JsonObject served(JsonObject event, String roomId, int index) {
        JsonObject copy = event.deepCopy();
        if (!copy.has("event_id")) copy.addProperty("event_id", "$" + index + "_" + roomId.substring(1));
        copy.addProperty("room_id", roomId);
        // A seeded event without a timestamp gets 0, which Event.isValidOriginServerTs reports as
        // invalid. A homeserver stamps every event it serves.
        if (!copy.has("origin_server_ts")) copy.addProperty("origin_server_ts", 0L);
        return copy;
    }

    /** Members (the employee and the customer, joined, with their names) and the room name (the employee's name). */
    private static JsonArray stateEvents(JsonObject room, JsonObject employee) {
        // Only a room name and up to two member events are made, none with an event_id, room_id or
        // origin_server_ts. The m.room.create and power-level events a room's state holds are not
        // made.
        JsonArray state = new JsonArray();
        String employeeId = employee.getAsJsonObject("chat").get("id").getAsString();
        JsonObject name = new JsonObject();
        name.addProperty("name", employee.get("name").getAsString());
        state.add(stateEvent("m.room.name", "", employeeId, name));
        JsonObject customer = WasEntry.customer(WasServer.str(room, "customer"));
        for (JsonObject person : new JsonObject[]{employee, customer}) {
            if (person != null && person.has("chat")) {
                String id = person.getAsJsonObject("chat").get("id").getAsString();
                JsonObject member = new JsonObject();
                member.addProperty("membership", "join");
                member.addProperty("displayname", person.get("name").getAsString());
                state.add(stateEvent("m.room.member", id, id, member));
            }
        }
        return state;
    }

    private static JsonObject stateEvent(String type, String stateKey, String sender, JsonObject content) {
        JsonObject event = new JsonObject();
        event.addProperty("type", type);
        event.addProperty("state_key", stateKey);
        event.addProperty("sender", sender);
        event.add("content", content);
        return event;
    }

    /** Appends an event to a room's timeline (the stand-in's other parts call this) and wakes the waiting syncs. */
    public static JsonObject appendEvent(String roomId, JsonObject event) {
        synchronized (StandInServer.LOCK) {
            for (JsonElement entry : list("employees")) {
                for (JsonElement r : entry.getAsJsonObject().has("rooms") ? entry.getAsJsonObject().getAsJsonArray("rooms") : new JsonArray()) {
                    JsonObject room = r.getAsJsonObject();
                    if (room.get("id").getAsString().equals(roomId)) {
                        long stream = matrix().get("stream").getAsLong() + 1;
                        matrix().addProperty("stream", stream);
                        JsonObject unsigned = new JsonObject();
                        unsigned.addProperty("stream", stream);
                        event.add("unsigned", unsigned);
                        if (!event.has("origin_server_ts")) event.addProperty("origin_server_ts", System.currentTimeMillis());
                        if (!room.has("events")) room.add("events", new JsonArray());
                        room.getAsJsonArray("events").add(event);
                        StandInServer.LOCK.notifyAll();
                        return event;
                    }
                }
            }
            return null;
        }
    }

    /**
     * The room's messages from others after the user's read marker ("matrix"."read_markers".{userId}.{roomId}, an
     * event id; all of them when the user has none). No push rule highlights a message here.
     */
    private static JsonObject unread(JsonObject room, String userId) {
        JsonObject markers = matrix().has("read_markers") ? matrix().getAsJsonObject("read_markers") : new JsonObject();
        JsonObject mine = markers.has(userId) ? markers.getAsJsonObject(userId) : new JsonObject();
        String roomId = room.get("id").getAsString();
        String marker = mine.has(roomId) ? mine.get(roomId).getAsString() : null;
        JsonArray events = room.has("events") ? room.getAsJsonArray("events") : new JsonArray();
        int count = 0;
        // The count applies no push rules. Every m.room.message from another sender after the
        // marker counts, and a marker id found in no event counts all of them.
        for (int i = 0; i < events.size(); i++) {
            JsonObject event = served(events.get(i).getAsJsonObject(), roomId, i);
            if (event.get("event_id").getAsString().equals(marker)) {
                count = 0;
            } else if ("m.room.message".equals(event.get("type").getAsString()) && !userId.equals(event.get("sender").getAsString())) {
                count++;
            }
        }
        JsonObject unread = new JsonObject();
        unread.addProperty("notification_count", count);
        unread.addProperty("highlight_count", 0);
        return unread;
    }
}
