/*
 * Broadcast receiver for system events that forwards boot completion, package replacement and
 * switches between Wi-Fi and mobile data to the AgentActionDispatcher singleton. Connectivity
 * changes are checked against the shared NetworkMonitor.lastNetworkType, so only a change of
 * network type reaches the dispatcher.
 */
package com.zalrira.pushagent.agent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalrira.pushagent.common.Logger;
import com.zalrira.pushagent.support.network.NetworkMonitor;
import com.zalrira.pushagent.core.AgentActionDispatcher;

public class NTPDeviceReceiver extends BroadcastReceiver {
    public static final String TAG = NTPDeviceReceiver.class.getSimpleName();
    private Context context;
    private AgentActionDispatcher action;


    private void _onACTION_BOOT_COMPLETED(Context context, Intent intent) {
        action.onBootCompleted();
    }

    private void _onACTION_MY_PACKAGE_REPLACED(Context context, Intent intent) {
        action.onPackageReplaced();
    }

    /**
     * Only a CONNECTED Wi-Fi or mobile network counts: Wi-Fi maps to 1, mobile to 2, and anything
     * else to 0, which is ignored. The first known type is only recorded; after that, the
     * dispatcher is called only when the type differs. Example: with 0 stored, Wi-Fi connects and
     * 1 is stored with no call; mobile then connects, 2 is stored and onConnectivityChange runs;
     * reconnecting to mobile does nothing. Disconnects never reset the stored type.
     */
    private void _onCONNECTIVITY_ACTION(Context context, Intent intent) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no active network, nothing is logged or dispatched.
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (null != info) {
                NetworkInfo.DetailedState state = info.getDetailedState();
                String name = info.getTypeName();
                int type = info.getType();
                if (state == NetworkInfo.DetailedState.CONNECTED) {
                    Logger.logDebug(TAG, "CONNECTIVITY_ACTION CONNECTED " + name);
                    int network = 0;
                    if (type == ConnectivityManager.TYPE_MOBILE) {
                        network = 2;
                    } else if (ConnectivityManager.TYPE_WIFI == type) {
                        network = 1;
                    }
                    if (network != 0) {
                        if (0 == NetworkMonitor.lastNetworkType) {
                            NetworkMonitor.lastNetworkType = network;
                        } else if (network != NetworkMonitor.lastNetworkType) {
                            NetworkMonitor.lastNetworkType = network;

                            action.onConnectivityChange();
                        }
                    }
                } else if (state == NetworkInfo.DetailedState.DISCONNECTED) {
                    Logger.logDebug(TAG, "CONNECTIVITY_ACTION DISCONNECTED" + name);
                } else {
                    Logger.logDebug(TAG, "CONNECTIVITY_ACTION " + state + " " + name);
                }
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == intent) {
            return;
        }

        // Intents without an action are dropped before the dispatcher is created.
        String action_name = intent.getAction();
        if (null == action_name) {
            return;
        }

        // The dispatcher is created once per receiver instance with the application context, but
        // the handlers still receive the original context.
        if (null == action) {
            this.context = context.getApplicationContext();
            action = AgentActionDispatcher.getInstance(this.context);
        }

        if (action_name.equals(Intent.ACTION_BOOT_COMPLETED)) {
            _onACTION_BOOT_COMPLETED(context, intent);
        } else if (action_name.equals(Intent.ACTION_PACKAGE_REPLACED)
                || action_name.equals(Intent.ACTION_MY_PACKAGE_REPLACED)) {
            // Both package-replaced actions lead to the same dispatcher call, and nothing checks
            // which package was replaced.
            _onACTION_MY_PACKAGE_REPLACED(context, intent);
        } else if (action_name.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            _onCONNECTIVITY_ACTION(context, intent);
        } else {
            Logger.logVerbose(TAG, "onReceive(...) unknown action:" + action_name);
        }
    }
}
