package com.midafen.im.core.util;

/**
 * Read marker handling of a room page.
 */
public class ReadMarkerManager {

    /**
     * These hooks have empty bodies, so calling them, in any order, changes nothing.
     */
    public void onReadMarkerChanged(String roomId) {
    }

    public void onScrollStateChanged(int scrollState) {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
