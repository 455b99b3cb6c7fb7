// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served): a room event as the
// homeserver's /sync hands it out (snake_case JSON names).
package org.matrix.androidsdk.rest.model;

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
}
