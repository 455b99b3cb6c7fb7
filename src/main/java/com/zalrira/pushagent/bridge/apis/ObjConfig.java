/*
 * Wraps a config result (an app name plus push server IP and port) by storing it in a new
 * PacketData through setConfig.
 */
package com.zalrira.pushagent.bridge.apis;

import com.zalrira.pushagent.appsuit.PacketData;

public class ObjConfig {
    public PacketData data;

    public ObjConfig(String appName, String pushServerIp, String pushServerPort) {
        data = new PacketData();
        data.setConfig(appName, pushServerIp, pushServerPort);
    }
}
