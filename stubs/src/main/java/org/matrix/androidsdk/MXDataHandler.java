// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served): applies the homeserver's
// /sync answers to the store and tells the listeners (on the main thread).
package org.matrix.androidsdk;

import org.matrix.androidsdk.core.model.MatrixError;
import org.matrix.androidsdk.core.BingRulesManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.matrix.androidsdk.data.Room;
import org.matrix.androidsdk.data.store.IMXStore;
import org.matrix.androidsdk.listeners.IMXEventListener;
import org.matrix.androidsdk.rest.client.RestClient;
import org.matrix.androidsdk.rest.model.Event;
import org.matrix.androidsdk.rest.model.login.Credentials;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MXDataHandler {
    private final IMXStore mStore;
    private final Credentials mCredentials;
    private final List<IMXEventListener> mListeners = new CopyOnWriteArrayList<>();
    private boolean mInitialSyncComplete;

    public MXDataHandler(IMXStore store, Credentials credentials) {
        mStore = store;
        mCredentials = credentials;
    }

    public IMXStore getStore() {
        return mStore;
    }

    public Credentials getCredentials() {
        return mCredentials;
    }

    public void addListener(IMXEventListener listener) {
        if (listener != null && !mListeners.contains(listener)) mListeners.add(listener);
    }

    public void removeListener(IMXEventListener listener) {
        mListeners.remove(listener);
    }

    public boolean isInitialSyncComplete() {
        return mInitialSyncComplete;
    }

    public Room getRoom(String roomId) {
        return mStore.getRoom(roomId);
    }

    /** Applies one /sync answer: joined rooms' state and timeline events. */
    public void onSyncResponse(JsonObject sync, String fromToken) {
        String toToken = sync.get("next_batch").getAsString();
        JsonObject rooms = sync.has("rooms") ? sync.getAsJsonObject("rooms") : new JsonObject();
        JsonObject join = rooms.has("join") ? rooms.getAsJsonObject("join") : new JsonObject();
        for (Map.Entry<String, JsonElement> entry : join.entrySet()) {
            Room room = mStore.getRoom(entry.getKey());
            boolean joined = (room == null) && mInitialSyncComplete;
            if (room == null) {
                room = new Room(entry.getKey());
                room.setDataHandler(this);
                mStore.storeRoom(room);
            }
            JsonObject roomSync = entry.getValue().getAsJsonObject();
            for (Event event : events(roomSync, "state", room)) {
                room.getState().applyState(event);
            }
            for (Event event : events(roomSync, "timeline", room)) {
                if (event.stateKey != null) room.getState().applyState(event);
                room.getTimeline().add(event);
                if (mInitialSyncComplete) {
                    // This stub calls the listeners directly on whichever thread calls
                    // onSyncResponse, whereas the SDK's MXDataHandler posts these callbacks to the
                    // main thread through its UI handler.
                    for (IMXEventListener listener : mListeners) listener.onLiveEvent(event, room.getState());
                    for (IMXEventListener listener : room.getEventListeners()) listener.onLiveEvent(event, room.getState());
                }
            }
            if (roomSync.has("unread_notifications")) room.setUnreadNotifications(roomSync.getAsJsonObject("unread_notifications"));
            // a room joined since the initial sync
            if (joined) {
                for (IMXEventListener listener : mListeners) listener.onJoinRoom(room.getRoomId());
            }
        }
        if (!mInitialSyncComplete) {
            mInitialSyncComplete = true;
            for (IMXEventListener listener : mListeners) listener.onInitialSyncComplete(toToken);
        } else {
            for (IMXEventListener listener : mListeners) listener.onLiveEventsChunkProcessed(fromToken, toToken);
        }
    }

    private static List<Event> events(JsonObject roomSync, String part, Room room) {
        List<Event> events = new java.util.ArrayList<>();
        if (roomSync.has(part) && roomSync.getAsJsonObject(part).has("events")) {
            for (JsonElement json : roomSync.getAsJsonObject(part).getAsJsonArray("events")) {
                Event event = RestClient.GSON.fromJson(json, Event.class);
                event.roomId = room.getRoomId();
                events.add(event);
            }
        }
        return events;
    }

    private final BingRulesManager mBingRulesManager = new BingRulesManager();

    public BingRulesManager getBingRulesManager() {
        return mBingRulesManager;
    }

    /** The homeserver keeps no m.direct account data, so there is no direct chat. */
    public List<String> getDirectChatRoomIdsList() {
        return new java.util.ArrayList<>();
    }

    /** The homeserver sets no resource limits. */
    public MatrixError getResourceLimitExceededError() {
        return null;
    }

    public Room getRoom(String roomId, boolean create) {
        Room room = mStore.getRoom(roomId);
        if (room == null && create) {
            room = new Room(roomId);
            room.setDataHandler(this);
            mStore.storeRoom(room);
        }
        return room;
    }

    public boolean doesRoomExist(String roomId) {
        return mStore.getRoom(roomId) != null;
    }

    private RestClient mRestClient;

    /** The session's client of the homeserver, for the calls of its rooms. */
    public void setRestClient(RestClient restClient) {
        mRestClient = restClient;
    }

    public RestClient getRestClient() {
        return mRestClient;
    }
}
