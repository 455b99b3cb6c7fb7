/*
 * Singleton that keeps an application context and adds or removes network listeners by API level:
 * a NetworkCallback from Android P, the CONNECTIVITY_ACTION receiver from N up to P, and nothing
 * below N. lastNetworkType holds the last transport, 0 unknown, 1 Wi-Fi or Ethernet, 2 cellular,
 * and the receiver and callback both read and write it. isWifiConnected is a separate one-shot
 * check. registerCallbacks and unregisterCallbacks do nothing until getInstance has stored a
 * context.
 */
package com.zalrira.pushagent.support.network;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import com.zalrira.pushagent.common.Logger;

public class NetworkMonitor {
    private static final String TAG = "b";

    public static int lastNetworkType = 0;
    private Context context;

    private static class InstanceHolder {
        private static final NetworkMonitor INSTANCE = new NetworkMonitor();
    }

    /**
     * 私有化构造方法
     */
    private NetworkMonitor() {
        this.context = null;
    }

    /**
     * 获取内部实例的唯一对象
     *
     * @param context 上下文
     * @return NetworkMonitor
     */
    public static NetworkMonitor getInstance(Context context) {
        // A null context throws here; only the first non-null context is kept, and it is the
        // application context, so the singleton does not hold a shorter-lived one.
        InstanceHolder.INSTANCE.setContext(context.getApplicationContext());
        return InstanceHolder.INSTANCE;
    }

    /**
     * 是否连接了任何形式的Wi-Fi
     *
     * @param context 上下文
     */
    public static boolean isWifiConnected(Context context) {
        boolean res;
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connMgr != null) {
                // Android 9.0 或以上版本需要拿到最近的 Network
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    Network network = connMgr.getActiveNetwork();
                    NetworkCapabilities networkCapabilities = connMgr.getNetworkCapabilities(network);
                    res = (networkCapabilities != null
                            && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)));
                } else {
                    NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                    if (networkInfo != null) {
                        int nType = networkInfo.getType();
                        boolean nStatus = networkInfo.isConnected();
                        res = (ConnectivityManager.TYPE_WIFI == nType && nStatus);
                    } else {
                        res = false;
                    }
                }
            } else {
                res = false;
            }
        } catch (Exception e) {
            res = false;
            Logger.logThrowable(e);
        }

        Logger.logError(TAG, "isConnectedWifi(context) return " + res + " :: " + Build.VERSION.SDK_INT);

        return res;
    }

    /**
     * 给内部变量的 context 赋值
     *
     * @param context 用于给内部变量 context 赋值的上下文
     */
    private void setContext(Context context) {
        // Only the first stored context resets lastNetworkType to 0; later calls change nothing.
        if (context != null && this.context == null) {
            Logger.logInfo(TAG, "setContext(...)");
            lastNetworkType = 0;
            this.context = context;
        }
    }

    public void registerCallbacks() {
        if (context == null) return;

        Logger.logError(TAG, "registerReceiver()");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkRequest.Builder builder = new NetworkRequest.Builder();
                // A request with several transport types matches a network that has any one of
                // them.
                builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
                builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
                builder.addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET);
                NetworkRequest request = builder.build();
                // The getter also resets changeCount and binds the client, so registering starts a
                // fresh count while lastNetworkType keeps its last value.
                connectivityManager.registerNetworkCallback(request, NetworkListeners.getStateCallback(context));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // 动态注册广播
                IntentFilter mFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                context.registerReceiver(NetworkListeners.getStateReceiver(context), mFilter);
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
    }

    public void unregisterCallbacks() {
        if (context == null) return;

        Logger.logError(TAG, "unregisterReceiver()");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // Fetching the listener again resets changeCount to 0; lastNetworkType is not
                // reset, so after a later register the first event of a different type counts as a
                // switch.
                connectivityManager.unregisterNetworkCallback(NetworkListeners.getStateCallback(context));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                context.unregisterReceiver(NetworkListeners.getStateReceiver(context));
            }
        } catch (Exception e) {
            // Unregistering a listener that was never registered throws on the platform; that
            // exception is logged and swallowed here.
            Logger.logThrowable(e);
        }
    }
}
