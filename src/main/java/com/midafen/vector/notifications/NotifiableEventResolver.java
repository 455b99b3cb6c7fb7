package com.midafen.vector.notifications;

import android.content.Context;

import org.matrix.androidsdk.MXSession;
import org.matrix.androidsdk.data.RoomState;
import org.matrix.androidsdk.rest.model.Event;
import org.matrix.androidsdk.rest.model.bingrules.BingRule;

/**
 * Turns an event into the text of its notification, when a push rule says it notifies.
 */
public class NotifiableEventResolver {
    private final Context mContext;

    public NotifiableEventResolver(Context context) {
        mContext = context;
    }

    /** The notification text of a message event fulfilling a rule, else null. */
    public String resolveEvent(Event event, RoomState roomState, BingRule bingRule, MXSession session) {
        // The rule check comes first and the content null check comes before getAsJsonObject. Null
        // is returned with no rule, for any non-message type, and for content without a body.
        if ((null == bingRule) || !Event.EVENT_TYPE_MESSAGE.equals(event.getType()) || (null == event.getContent())
                || !event.getContent().getAsJsonObject().has("body")) {
            return null;
        }
        // Example: sender "@a:b" with body "hi" gives "@a:b: hi".
        return event.sender + ": " + event.getContent().getAsJsonObject().get("body").getAsString();
    }
}
