// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served): a listener that ignores everything.
package org.matrix.androidsdk.listeners;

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
}
