// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served): the current state events
// of a room, by type and state key.
package org.matrix.androidsdk.data;

import java.util.List;
import java.util.ArrayList;
import org.matrix.androidsdk.rest.model.Event;

import java.util.LinkedHashMap;
import java.util.Map;

public class RoomState {
    private final Map<String, Event> mStateEvents = new LinkedHashMap<>();

    public void applyState(Event event) {
        mStateEvents.put(event.type + "|" + event.stateKey, event);
    }

    public Event getStateEvent(String type, String stateKey) {
        return mStateEvents.get(type + "|" + stateKey);
    }

    public List<Event> getStateEvents(String type) {
        List<Event> events = new ArrayList<>();
        for (Event event : mStateEvents.values()) {
            if (type.equals(event.type)) events.add(event);
        }
        return events;
    }
}
