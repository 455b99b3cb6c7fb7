// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served): a joined room with its
// state and the timeline events /sync delivered.
package org.matrix.androidsdk.data;

import android.content.Context;

import org.matrix.androidsdk.rest.model.Event;

import java.util.ArrayList;
import java.util.List;

public class Room {
    private final String mRoomId;
    private final RoomState mState = new RoomState();
    private final List<Event> mTimeline = new ArrayList<>();

    public Room(String roomId) {
        mRoomId = roomId;
    }

    public String getRoomId() {
        return mRoomId;
    }

    public RoomState getState() {
        return mState;
    }

    public List<Event> getTimeline() {
        return mTimeline;
    }

    public String getRoomDisplayName(Context context) {
        Event name = mState.getStateEvent("m.room.name", "");
        if (name != null && name.content != null && name.content.getAsJsonObject().has("name")) {
            return name.content.getAsJsonObject().get("name").getAsString();
        }
        return mRoomId;
    }
}
