// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served): what a room list shows of a room: its latest message.
package org.matrix.androidsdk.data;

import org.matrix.androidsdk.rest.model.Event;

public class RoomSummary {
    private final Room mRoom;

    public RoomSummary(Room room) {
        mRoom = room;
    }

    /** Only messages are shown in room summaries. */
    public static boolean isSupportedEvent(Event event) {
        return Event.EVENT_TYPE_MESSAGE.equals(event.getType());
    }

    public String getRoomId() {
        return mRoom.getRoomId();
    }

    public Event getLatestReceivedEvent() {
        Event latest = null;
        for (Event event : mRoom.getTimeline()) {
            if (isSupportedEvent(event)) latest = event;
        }
        return latest;
    }
}
