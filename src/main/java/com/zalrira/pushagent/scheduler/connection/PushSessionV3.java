package com.zalrira.pushagent.scheduler.connection;

import android.content.Context;

/**
 * The message poll of an FCM wake-up, command 3.
 */
public class PushSessionV3 extends PushSessionV6 {
    public PushSessionV3(Context context) {
        super(context);
    }

    @Override
    public int getCommand() {
        // Only the command number differs; connecting and reply handling are PushSessionV6's.
        return 3;
    }
}
