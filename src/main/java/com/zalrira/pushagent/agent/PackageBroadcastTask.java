/*
 * Sends the Intent given at construction as a broadcast limited to the factory's package and
 * requiring a permission named after that package; any exception is logged instead of rethrown.
 */
package com.zalrira.pushagent.agent;

import android.content.Intent;

import com.zalrira.pushagent.common.Logger;

class PackageBroadcastTask implements Runnable {
    final NTPAgentScheduler scheduler;
    final Intent intent;

    PackageBroadcastTask(NTPAgentScheduler scheduler, Intent intent) {
        this.scheduler = scheduler;
        this.intent = intent;
    }

    @Override
    public void run() {
        try {
            String packageName = scheduler.factory.getPackageName();
            // For package "a.b" the required permission is "a.b.permission.LANTELIN".
            String permission = packageName + ".permission.LANTELIN";
            intent.setPackage(packageName);
            // setFlags replaces any flags the intent already carried.
            intent.setFlags(32);
            scheduler.context.sendBroadcast(intent, permission);
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
    }
}
