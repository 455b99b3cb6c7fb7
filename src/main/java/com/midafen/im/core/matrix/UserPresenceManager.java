/*
 * Holds a static copy of the session list and sets one presence value for each live session in it.
 */
package com.midafen.im.core.matrix;

import android.content.Context;

import org.matrix.androidsdk.MXSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets the presence of the user of every session on the homeserver.
 */
public class UserPresenceManager {
    private static final List<MXSession> sSessions = new ArrayList<>();

    public static synchronized void createPresenceManager(Context context, List<MXSession> sessions) {
        // Each call replaces the whole list instead of adding to it.
        sSessions.clear();
        sSessions.addAll(sessions);
    }

    public static void advertiseAllOnline() {
        advertiseAll("online");
    }

    public static void advertiseAllOffline() {
        advertiseAll("offline");
    }

    private static synchronized void advertiseAll(String presence) {
        for (MXSession session : sSessions) {
            // Sessions that have ended are skipped; requests are sent with a null callback, so
            // their results are ignored.
            if (session.isAlive()) {
                session.getPresenceRestClient().setPresence(session.getMyUserId(), presence, null);
            }
        }
    }
}
