package com.midafen.im.ux.activity;

import com.midafen.im.core.util.HomeRoomsViewModel;

/**
 * Base of the home screen: the activity shown after the chat login, holding the rooms fragment.
 */
public abstract class BaseHomeActivity extends NIMActionBarActivity {

    // the home activity currently created, if any
    protected static BaseHomeActivity sharedInstance = null;

    /**
     * May return null. AbsHomeFragment.onResume checks for null before calling update() on it.
     */
    public abstract HomeRoomsViewModel getRoomsViewModel();

    // called by the home fragments with their colours when they are resumed
    public abstract void updateTabStyle(int primaryColor, int secondaryColor, int fabColor, int fabPressedColor);

    public abstract void refreshUnreadBadges();

    /**
     * Subclasses decide how the shown rooms react to a data change.
     */
    public abstract void onRoomDataUpdated();
}
