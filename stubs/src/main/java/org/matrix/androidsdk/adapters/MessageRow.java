// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served): a row of a message list: an event.
package org.matrix.androidsdk.adapters;

import org.matrix.androidsdk.rest.model.Event;

public class MessageRow {
    private Event mEvent;

    public MessageRow(Event event) {
        mEvent = event;
    }

    public Event getEvent() {
        return mEvent;
    }

    public void updateEvent(Event event) {
        mEvent = event;
    }
}
