// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served): told when the network connection changes.
package org.matrix.androidsdk.core.listeners;

public interface IMXNetworkEventListener {
    void onNetworkConnectionUpdate(boolean isConnected);
}
