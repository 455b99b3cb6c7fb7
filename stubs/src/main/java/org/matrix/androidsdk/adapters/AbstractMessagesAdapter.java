// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served): the base of the message list adapters used by MatrixMessageListFragment.
package org.matrix.androidsdk.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import org.matrix.androidsdk.rest.model.Event;
import org.matrix.androidsdk.rest.model.RoomMember;

import java.util.List;

public abstract class AbstractMessagesAdapter extends ArrayAdapter<MessageRow> {
    public AbstractMessagesAdapter(Context context, int resource) {
        super(context, resource);
    }

    public abstract void add(MessageRow row, boolean refresh);

    public abstract void addToFront(MessageRow row);

    public abstract void addToFront(MessageRow row, boolean refresh);

    public abstract MessageRow getMessageRow(String eventId);

    public abstract MessageRow getClosestRow(Event event);

    public abstract MessageRow getClosestRowFromTs(String eventId, long eventTs);

    public abstract MessageRow getClosestRowBeforeTs(String eventId, long eventTs);

    public abstract void updateEventById(Event event, String oldEventId);

    public abstract void removeEventById(String eventId);

    public abstract void setIsPreviewMode(boolean isPreviewMode);

    public abstract void setIsUnreadViewMode(boolean isUnreadViewMode);

    public abstract boolean isUnreadViewMode();

    public abstract void setSearchPattern(String pattern);

    public abstract void resetReadMarker();

    public abstract void updateReadMarker(String readMarkerEventId, String readReceiptEventId);

    public abstract int getMaxThumbnailWidth();

    public abstract int getMaxThumbnailHeight();

    public abstract void onBingRulesUpdate();

    public abstract void setLiveRoomMembers(List<RoomMember> roomMembers);
}
