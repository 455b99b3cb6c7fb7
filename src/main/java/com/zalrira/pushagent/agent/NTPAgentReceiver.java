/*
 * Broadcast receiver that turns agent action broadcasts into calls on the AgentActionDispatcher
 * singleton. Each recognised action string is traced to file and mapped to one dispatcher method,
 * and actions that carry data pass the intent on; any other action is only logged.
 */
package com.zalrira.pushagent.agent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalrira.pushagent.common.FileTrace;
import com.zalrira.pushagent.common.Logger;
import com.zalrira.pushagent.core.AgentActionDispatcher;
import com.zalrira.pushagent.core.DeviceInfo;

public class NTPAgentReceiver extends BroadcastReceiver {
    private static final String TAG = NTPAgentReceiver.class.getSimpleName();

    private DeviceInfo factory;
    private AgentActionDispatcher action;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The singletons are fetched once per receiver instance and are given the application
        // context rather than the receiver's short-lived context.
        if (null == action) {
            action = AgentActionDispatcher.getInstance(context.getApplicationContext());
            factory = DeviceInfo.getInstance(context.getApplicationContext());
        }

        if (null != intent) {
            final String appName = intent.getAction();
            Logger.logInfo(TAG, "onReceive(context, " + appName + ")");

            // Actions are matched by exact string equality; registration, pause, resume and
            // data-init calls take no intent, while start, wakeup, alarm, read and receive hand
            // the whole intent to the dispatcher.
            if (appName.equals("com.zalrira.pushagent.lantelin.ACTION_AGENT_REGISTRATION")) {
                FileTrace.trace(context, "ACTION_AGENT_REGISTRATION");
                action.onAgentRegistration();
            } else if (appName.equals("com.zalrira.pushagent.lantelin.ACTION_AGENT_START")) {
                FileTrace.trace(context, "ACTION_AGENT_START");
                action.onAgentStart(intent);
            } else if (appName.equals("com.zalrira.pushagent.lantelin.ACTION_AGENT_PAUSE")) {
                FileTrace.trace(context, "ACTION_AGENT_PAUSE");
                action.onAgentPause();
            } else if (appName.equals("com.zalrira.pushagent.lantelin.ACTION_AGENT_RESUME")) {
                FileTrace.trace(context, "ACTION_AGENT_RESUME");
                action.onAgentResume();
            } else if (appName.equals("com.zalrira.pushagent.lantelin.ACTION_AGENT_WAKEUP")) {
                FileTrace.trace(context, "ACTION_AGENT_WAKEUP");
                action.onAgentWakeup(intent);
            } else if (appName.equals("com.zalrira.pushagent.lantelin.ACTION_AGENT_ALARM")) {
                FileTrace.trace(context, "ACTION_AGENT_ALARM");
                action.onAgentAlarm(intent);
            } else if (appName.equals("com.zalrira.pushagent.lantelin.ACTION_AGENT_READ_MSG")) {
                FileTrace.trace(context, "ACTION_AGENT_READ_MSG");
                action.onAgentReadMsg(intent);
            } else if (appName.equals("com.zalrira.pushagent.lantelin.ACTION_AGENT_RECEIVE_MSG")) {
                FileTrace.trace(context, "ACTION_AGENT_RECEIVE_MSG");
                action.onAgentReceiveMsg(intent);
            } else if (appName.equals("com.zalrira.pushagent.lantelin.ACTION_AGENT_INI_DATA")) {
                FileTrace.trace(context, "ACTION_AGENT_INI_DATA");
                action.onAgentIniData();
            } else {
                // Unmatched actions are dropped after a verbose log, and nothing is traced to file
                // for them.
                Logger.logVerbose(TAG, "skipped with unknown action - " + appName + ")");
            }
        } else {
            // A null intent is logged as a warning and otherwise ignored.
            Logger.logWarn(TAG, "onReceive(context, null)");
        }
    }
}
