// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served): a listener that ignores everything.
package org.matrix.androidsdk.listeners;

import org.matrix.androidsdk.rest.model.User;
import org.matrix.androidsdk.data.MyUser;
import org.matrix.androidsdk.core.model.MatrixError;
import java.util.List;
import org.matrix.androidsdk.data.RoomState;
import org.matrix.androidsdk.rest.model.Event;

public class MXEventListener implements IMXEventListener {
    @Override
    public void onInitialSyncComplete(String toToken) {
    }

    @Override
    public void onLiveEventsChunkProcessed(String fromToken, String toToken) {
    }

    @Override
    public void onLiveEvent(Event event, RoomState roomState) {
    }

    @Override
    public void onStoreReady() {
    }

    @Override
    public void onAccountInfoUpdate(MyUser myUser) {
    }

    @Override
    public void onNewRoom(String roomId) {
    }

    @Override
    public void onJoinRoom(String roomId) {
    }

    @Override
    public void onLeaveRoom(String roomId) {
    }

    @Override
    public void onReceiptEvent(String roomId, List<String> senderIds) {
    }

    @Override
    public void onRoomTagEvent(String roomId) {
    }

    @Override
    public void onPresenceUpdate(Event event, User user) {
    }

    @Override
    public void onEventDecrypted(String roomId, String eventId) {
    }

    @Override
    public void onDirectMessageChatRoomsListUpdate() {
    }

    @Override
    public void onNewGroupInvitation(String groupId) {
    }

    @Override
    public void onJoinGroup(String groupId) {
    }

    @Override
    public void onLeaveGroup(String groupId) {
    }

    @Override
    public void onSyncError(MatrixError matrixError) {
    }

    @Override
    public void onReadMarkerEvent(String roomId) {
    }

    @Override
    public void onRoomFlush(String roomId) {
    }

    @Override
    public void onEventSentStateUpdated(Event event) {
    }

    @Override
    public void onEventSent(Event event, String prevEventId) {
    }

    @Override
    public void onBingRulesUpdate() {
    }

    @Override
    public void onRoomKick(String roomId) {
    }
}
