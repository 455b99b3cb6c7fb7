/*
 * Reacts to connectivity broadcasts by classifying the active network as Wi-Fi (1) or mobile (2),
 * storing it in NetworkMonitor.lastNetworkType and, from the second type switch after the receiver
 * was handed out, calling the client's onConnectivityChange. It shares that type and
 * NetworkListeners.changeCount with NetworkStateCallback, which does the same from Android P.
 */
package com.zalrira.pushagent.support.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalrira.pushagent.common.Logger;

final class ConnectivityReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // -1 marks an unrecognized action and leads to the logging default branch; a null action
        // would make the string switch throw.
        int what = -1;
        String action = intent.getAction();
        switch (action) {
            case ConnectivityManager.CONNECTIVITY_ACTION: {
                what = 0;
            }
            break;

            default:
                break;
        }
        switch (what) {
            case 0: {
                // 获取 ConnectivityManager
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // 获取网络状态
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                // With no active network nothing is recorded, so the next connection is compared
                // against the previous type.
                if (networkInfo == null) {
                    return;
                }

                // 获取详细的网络状态
                NetworkInfo.DetailedState ds = networkInfo.getDetailedState();
                String typeName = networkInfo.getTypeName();
                int st = networkInfo.getType();

                if (ds == NetworkInfo.DetailedState.CONNECTED) {
                    Logger.logDebug(NetworkListeners.TAG, "CONNECTIVITY_ACTION CONNECTED " + typeName + "/" + NetworkListeners.changeCount);
                    // 设置网络改变类型 NETWORK_CELLULAR NETWORK_WIFI
                    int nt = 0;
                    if (st == ConnectivityManager.TYPE_MOBILE) {
                        nt = 2;
                    } else if (ConnectivityManager.TYPE_WIFI == st) {
                        nt = 1;
                    }

                    // Types other than mobile and Wi-Fi, such as Ethernet, are ignored here.
                    if (nt == 0) return;

                    // The first known type only sets the baseline.
                    if (NetworkMonitor.lastNetworkType == 0) {
                        NetworkMonitor.lastNetworkType = nt;
                        return;
                    }

                    if (nt != NetworkMonitor.lastNetworkType) {
                        NetworkMonitor.lastNetworkType = nt;
                        // The first switch only sets changeCount to 1; the client is notified from
                        // the second switch on. Example: Wi-Fi seeds 1, mobile sets the count to
                        // 1, Wi-Fi again raises it to 2 and calls onConnectivityChange.
                        if (NetworkListeners.changeCount == 0) {
                            NetworkListeners.changeCount = 1;
                        } else {
                            NetworkListeners.changeCount += 1;
                            NetworkListeners.client.onConnectivityChange();
                        }
                    }
                } else if (ds == NetworkInfo.DetailedState.DISCONNECTED) {
                    Logger.logDebug(NetworkListeners.TAG, "CONNECTIVITY_ACTION DISCONNECTED" + typeName);
                } else {
                    Logger.logDebug(NetworkListeners.TAG, "CONNECTIVITY_ACTION " + ds + " " + typeName);
                }
            }
            break;

            default: {
                Logger.logDebug(NetworkListeners.TAG, "UNKNOWN ACTION");
            }
            break;
        }
    }
}
