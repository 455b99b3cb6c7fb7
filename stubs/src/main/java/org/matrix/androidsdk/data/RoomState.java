// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served): the current state events
// of a room, by type and state key.
package org.matrix.androidsdk.data;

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
}
