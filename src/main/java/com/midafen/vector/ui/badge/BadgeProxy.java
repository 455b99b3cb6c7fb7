package com.midafen.vector.ui.badge;

import android.content.Context;

/**
 * Launcher badge of the unread count. Android has no launcher badge call of its own (its badges
 * come from the notifications), so there is nothing to set here.
 */
public class BadgeProxy {
    public static final BadgeProxy INSTANCE = new BadgeProxy();

    /**
     * Has no effect for any count, so callers may call it on every change.
     */
    public void updateBadgeCount(Context context, int badgeValue) {
    }
}
