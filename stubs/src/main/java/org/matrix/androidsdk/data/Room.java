// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served): a joined room with its
// state and the timeline events /sync delivered.
package org.matrix.androidsdk.data;

import org.matrix.androidsdk.rest.model.RoomMember;
import org.matrix.androidsdk.listeners.IMXEventListener;
import org.matrix.androidsdk.core.callback.ApiCallback;
import java.util.concurrent.CopyOnWriteArrayList;
import com.google.gson.JsonObject;
import android.content.Context;

import org.matrix.androidsdk.MXDataHandler;
import org.matrix.androidsdk.rest.client.RestClient;

import java.net.URLEncoder;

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

    private final List<IMXEventListener> mEventListeners = new CopyOnWriteArrayList<>();
    private int mNotificationCount;
    private int mHighlightCount;

    /** The counts of the /sync answer's unread_notifications. */
    public void setUnreadNotifications(JsonObject unreadNotifications) {
        mNotificationCount = unreadNotifications.get("notification_count").getAsInt();
        mHighlightCount = unreadNotifications.get("highlight_count").getAsInt();
    }

    public int getNotificationCount() {
        return mNotificationCount;
    }

    public int getHighlightCount() {
        return mHighlightCount;
    }

    // The store holds the rooms of the /sync answer's "join" part: the user is a member of each,
    // none is an invitation, none is being left (the app leaves no room) and none is a VoIP
    // conference room.
    public boolean isReady() {
        return true;
    }

    public boolean isMember() {
        return true;
    }

    public boolean isInvited() {
        return false;
    }

    public boolean isDirectChatInvitation() {
        return false;
    }

    public boolean isLeaving() {
        return false;
    }

    public boolean isConferenceUserRoom() {
        return false;
    }

    /** The homeserver keeps no m.direct account data, so no room is a direct chat. */
    public boolean isDirect() {
        return false;
    }

    public RoomMember getMember(String userId) {
        Event member = mState.getStateEvent("m.room.member", userId);
        return (member != null) ? new RoomMember(userId, member.content.getAsJsonObject().get("membership").getAsString()) : null;
    }

    /** The members are all known from the room state. */
    public void getMembersAsync(ApiCallback<List<RoomMember>> callback) {
        List<RoomMember> members = new ArrayList<>();
        for (Event member : mState.getStateEvents("m.room.member")) {
            members.add(new RoomMember(member.stateKey, member.content.getAsJsonObject().get("membership").getAsString()));
        }
        callback.onSuccess(members);
    }

    public void addEventListener(IMXEventListener listener) {
        mEventListeners.add(listener);
    }

    public void removeEventListener(IMXEventListener listener) {
        mEventListeners.remove(listener);
    }

    public List<IMXEventListener> getEventListeners() {
        return mEventListeners;
    }

    private MXDataHandler mDataHandler;

    public void setDataHandler(MXDataHandler dataHandler) {
        mDataHandler = dataHandler;
    }

    /**
     * Marks the room read up to its latest event: the read receipt, with updateReadMarker also the read
     * marker, sent to the homeserver (POST rooms/{roomId}/read_markers); the unread counts drop to 0.
     */
    public void sendReadMarkerAll(boolean updateReadMarker, ApiCallback<Void> callback) {
        if (mTimeline.isEmpty()) return;
        JsonObject markers = new JsonObject();
        String eventId = mTimeline.get(mTimeline.size() - 1).eventId;
        markers.addProperty("m.read", eventId);
        if (updateReadMarker) markers.addProperty("m.fully_read", eventId);
        mNotificationCount = 0;
        mHighlightCount = 0;
        RestClient client = mDataHandler.getRestClient();
        client.async(callback, () -> {
            client.call("POST", "r0/rooms/" + URLEncoder.encode(mRoomId, "UTF-8") + "/read_markers", markers);
            return null;
        });
    }
}
