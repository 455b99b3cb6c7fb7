package com.midafen.im.core.util;

import java.util.ArrayList;
import java.util.List;

import org.matrix.androidsdk.MXSession;
import org.matrix.androidsdk.data.Room;

/**
 * Sorts the rooms of a session for the home screen. The home screen shows one list: the rooms the
 * user has joined.
 */
public class HomeRoomsViewModel {

    public static class Result {
        private final List<Room> otherRooms;

        public Result(List<Room> otherRooms) {
            this.otherRooms = otherRooms;
        }

        public List<Room> getOtherRooms() {
            return otherRooms;
        }
    }

    private final MXSession session;

    public HomeRoomsViewModel(MXSession session) {
        this.session = session;
    }

    public Result update() {
        List<Room> otherRooms = new ArrayList<>();

        // The list keeps the store's order.
        for (Room room : session.getDataHandler().getStore().getRooms()) {
            // Rooms where the user is not a member are left out, so the home screen shows joined
            // rooms only.
            if (room.isMember()) {
                otherRooms.add(room);
            }
        }

        return new Result(otherRooms);
    }
}
