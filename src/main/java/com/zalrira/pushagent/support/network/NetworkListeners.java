/*
 * Hands out one shared broadcast receiver and one shared network callback, and keeps the
 * changeCount and client that both read. Each getter resets changeCount to 0 and binds client to
 * the dispatcher for the context before returning its listener; a null context returns null and
 * changes nothing.
 */
package com.zalrira.pushagent.support.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.net.ConnectivityManager;

import com.zalrira.pushagent.common.Logger;
import com.zalrira.pushagent.core.AgentActionDispatcher;

public class NetworkListeners {
    static final String TAG = "e";

    /**
     * Single instances let unregistering pass the same object that was registered, which the
     * platform needs in order to find it.
     */
    private static final BroadcastReceiver STATE_RECEIVER = new ConnectivityReceiver();
    private static final ConnectivityManager.NetworkCallback STATE_CALLBACK = new NetworkStateCallback();

    static int changeCount = 0;
    static AgentActionDispatcher client = null;

    /**
     * 获取网络状态拦截器
     * @param context 上下文
     * @return BroadcastReceiver
     */
    public static BroadcastReceiver getStateReceiver(Context context) {
        if (context == null) {
            Logger.logVerbose(TAG, "getStateReceiver() return null");
            return null;
        }

        changeCount = 0;
        client = AgentActionDispatcher.getInstance(context);
        return STATE_RECEIVER;
    }

    /**
     * 获取网络变换监听器
     * @param context 上下文
     * @return NetworkCallback
     */
    public static ConnectivityManager.NetworkCallback getStateCallback(Context context) {
        if (!(context != null)) {
            Logger.logVerbose(TAG, "getStateCallback() return null");
            return null;
        }

        changeCount = 0;
        client = AgentActionDispatcher.getInstance(context);
        return STATE_CALLBACK;
    }
}
