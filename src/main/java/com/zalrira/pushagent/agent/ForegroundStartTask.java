/*
 * Runnable that, when run, has the AlarmScheduler singleton drop its foreground registration and
 * then starts the stored intent as a foreground service from the stored context.
 */
package com.zalrira.pushagent.agent;

import android.content.Context;
import android.content.Intent;

import com.zalrira.pushagent.core.AlarmScheduler;

final class ForegroundStartTask implements Runnable {
    final Context context;
    final Intent intent;

    ForegroundStartTask(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        AlarmScheduler.getInstance(context).unregisterForeground();

        context.startForegroundService(intent);
    }
}
