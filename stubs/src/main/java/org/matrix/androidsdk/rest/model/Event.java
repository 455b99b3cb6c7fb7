// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served): a room event as the
// homeserver's /sync hands it out (snake_case JSON names).
package org.matrix.androidsdk.rest.model;

import com.google.gson.JsonObject;
import com.google.gson.JsonElement;

public class Event {
    public static final String EVENT_TYPE_MESSAGE = "m.room.message";

    public String type;
    public JsonElement content;
    public String eventId;
    public String roomId;
    public String sender;
    public String stateKey;
    public long originServerTs;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public JsonElement getContent() {
        return content;
    }

    public void updateContent(JsonElement content) {
        this.content = content;
    }

    public JsonObject unsigned;

    /** The age the homeserver gave (unsigned.age), or Long.MAX_VALUE when it gave none. */
    public long getAge() {
        return (unsigned != null && unsigned.has("age")) ? unsigned.get("age").getAsLong() : Long.MAX_VALUE;
    }

    public long getOriginServerTs() {
        return originServerTs;
    }

    public boolean isValidOriginServerTs() {
        return originServerTs > 0;
    }

    // This stand-in sends no events and has no end-to-end encryption: every event came from the
    // homeserver, so none is undelivered or waits for unknown devices.
    public boolean isUndelivered() {
        return false;
    }

    public boolean isUnknownDevice() {
        return false;
    }
}
