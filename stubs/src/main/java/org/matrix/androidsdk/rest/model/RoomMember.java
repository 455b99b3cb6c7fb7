// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served): a member of a room, from its m.room.member state event.
package org.matrix.androidsdk.rest.model;

public class RoomMember {
    private final String mUserId;
    private final String mMembership;

    public RoomMember(String userId, String membership) {
        mUserId = userId;
        mMembership = membership;
    }

    public String getUserId() {
        return mUserId;
    }

    public boolean kickedOrBanned() {
        return "leave".equals(mMembership) || "ban".equals(mMembership);
    }
}
