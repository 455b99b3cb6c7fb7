// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served): the session's store of
// rooms and events, kept in memory (a class here, an interface in the SDK).
package org.matrix.androidsdk.data.store;

import org.matrix.androidsdk.data.RoomSummary;
import java.util.List;
import java.util.Collection;
import java.util.ArrayList;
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

    /**
     * Scans only the room's timeline list for the id, where the SDK's memory store looks events up
     * by id in a per-room map.
     */
    public Event getEvent(String eventId, String roomId) {
        Room room = mRooms.get(roomId);
        if (room != null) {
            for (Event event : room.getTimeline()) {
                if (eventId.equals(event.eventId)) return event;
            }
        }
        return null;
    }

    public Collection<Room> getRooms() {
        return new ArrayList<>(mRooms.values());
    }

    public RoomSummary getSummary(String roomId) {
        Room room = mRooms.get(roomId);
        return (room != null) ? new RoomSummary(room) : null;
    }

    public Collection<RoomSummary> getSummaries() {
        List<RoomSummary> summaries = new ArrayList<>();
        for (Room room : mRooms.values()) {
            summaries.add(new RoomSummary(room));
        }
        return summaries;
    }

    public List<Event> getUndeliveredEvents(String roomId) {
        List<Event> events = new ArrayList<>();
        Room room = mRooms.get(roomId);
        if (room != null) {
            for (Event event : room.getTimeline()) {
                if (event.isUndelivered()) events.add(event);
            }
        }
        return events;
    }

    public List<Event> getUnknownDeviceEvents(String roomId) {
        List<Event> events = new ArrayList<>();
        Room room = mRooms.get(roomId);
        if (room != null) {
            for (Event event : room.getTimeline()) {
                if (event.isUnknownDevice()) events.add(event);
            }
        }
        return events;
    }
}
