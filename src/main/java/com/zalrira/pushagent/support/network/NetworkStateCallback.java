/*
 * Maps each capabilities change to a transport code, 2 for cellular and 1 for Wi-Fi or Ethernet,
 * and feeds it into the same lastNetworkType and changeCount state the broadcast receiver uses.
 */
package com.zalrira.pushagent.support.network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.zalrira.pushagent.common.Logger;

/**
 * Tracks the transport from P onward. Like the receiver, it notifies the client from the second
 * transport change onward.
 */
final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
        if (networkCapabilities == null) return;

        int nt = 0;
        // Checked in this order, so a network reporting both cellular and Wi-Fi counts as
        // cellular.
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            Logger.logDebug(NetworkListeners.TAG, "CAPABILITY_CHANGE TRANSPORT_CELLULAR" + NetworkListeners.changeCount);
            nt = 2;
        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            Logger.logDebug(NetworkListeners.TAG, "CAPABILITY_CHANGE TRANSPORT_WIFI" + NetworkListeners.changeCount);
            nt = 1;
        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            Logger.logDebug(NetworkListeners.TAG, "CAPABILITY_CHANGE TRANSPORT_ETHERNET" + NetworkListeners.changeCount);
            nt = 1;
        } else {
            Logger.logDebug(NetworkListeners.TAG, "CAPABILITY_CHANGE UNKNOWN" + NetworkListeners.changeCount);
        }

        if (nt == 0) return;

        // Repeated callbacks with the same transport change nothing; only a different non-zero
        // code counts. Example: Wi-Fi seeds 1, cellular sets changeCount to 1, Wi-Fi again makes
        // it 2 and calls the client.
        if (NetworkMonitor.lastNetworkType == 0) {
            NetworkMonitor.lastNetworkType = nt;
        } else if (nt != NetworkMonitor.lastNetworkType) {
            NetworkMonitor.lastNetworkType = nt;

            if (NetworkListeners.changeCount == 0) {
                NetworkListeners.changeCount = 1;
            } else {
                NetworkListeners.changeCount += 1;
                // client is set by NetworkListeners.getStateCallback before this callback is
                // registered.
                NetworkListeners.client.onConnectivityChange();
            }
        }
    }
}
