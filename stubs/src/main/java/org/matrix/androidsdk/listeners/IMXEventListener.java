// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served): what a data handler tells its listeners.
package org.matrix.androidsdk.listeners;

import org.matrix.androidsdk.rest.model.User;
import org.matrix.androidsdk.data.MyUser;
import org.matrix.androidsdk.core.model.MatrixError;
import java.util.List;
import org.matrix.androidsdk.data.RoomState;
import org.matrix.androidsdk.rest.model.Event;

public interface IMXEventListener {
    void onInitialSyncComplete(String toToken);

    void onLiveEventsChunkProcessed(String fromToken, String toToken);

    void onLiveEvent(Event event, RoomState roomState);

    void onStoreReady();

    void onAccountInfoUpdate(MyUser myUser);

    void onNewRoom(String roomId);

    void onJoinRoom(String roomId);

    void onLeaveRoom(String roomId);

    void onReceiptEvent(String roomId, List<String> senderIds);

    void onRoomTagEvent(String roomId);

    void onPresenceUpdate(Event event, User user);

    void onEventDecrypted(String roomId, String eventId);

    void onDirectMessageChatRoomsListUpdate();

    void onNewGroupInvitation(String groupId);

    void onJoinGroup(String groupId);

    void onLeaveGroup(String groupId);

    void onSyncError(MatrixError matrixError);

    void onReadMarkerEvent(String roomId);

    void onRoomFlush(String roomId);

    void onEventSentStateUpdated(Event event);

    void onEventSent(Event event, String prevEventId);

    void onBingRulesUpdate();

    void onRoomKick(String roomId);
}
