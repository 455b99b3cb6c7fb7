// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served): the push rules of a session. The stand-in homeserver keeps no per-room push rules.
package org.matrix.androidsdk.core;

public class BingRulesManager {
    /**
     * Always false here, unlike the SDK, which reads this from the room's push rules.
     */
    public boolean isRoomMentionOnly(String roomId) {
        return false;
    }
}
