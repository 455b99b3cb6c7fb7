// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served): the session's store of
// rooms and events, kept in memory (a class here, an interface in the SDK).
package org.matrix.androidsdk.data.store;

import org.matrix.androidsdk.data.Room;
import org.matrix.androidsdk.rest.model.Event;

import java.util.LinkedHashMap;
import java.util.Map;

public class IMXStore {
    private final Map<String, Room> mRooms = new LinkedHashMap<>();
    private boolean mIsReady;

    public void open() {
        mIsReady = true;
    }

    public boolean isReady() {
        return mIsReady;
    }

    /** An in-memory store cannot be corrupted. */
    public boolean isCorrupted() {
        return false;
    }

    public Room getRoom(String roomId) {
        return mRooms.get(roomId);
    }

    public void storeRoom(Room room) {
        mRooms.put(room.getRoomId(), room);
    }

    public Event getEvent(String eventId, String roomId) {
        Room room = mRooms.get(roomId);
        if (room != null) {
            for (Event event : room.getTimeline()) {
                if (eventId.equals(event.eventId)) return event;
            }
        }
        return null;
    }
}
