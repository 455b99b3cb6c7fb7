// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served): what a data handler tells its listeners.
package org.matrix.androidsdk.listeners;

import org.matrix.androidsdk.data.RoomState;
import org.matrix.androidsdk.rest.model.Event;

public interface IMXEventListener {
    void onInitialSyncComplete(String toToken);

    void onLiveEventsChunkProcessed(String fromToken, String toToken);

    void onLiveEvent(Event event, RoomState roomState);
}
