/*
 * Holds a decoded MID result by passing notification style, mac, status, seq, total and the ipv6
 * value unchanged into a new PacketData through setMid.
 */
package com.zalrira.pushagent.bridge.apis;

import com.zalrira.pushagent.appsuit.PacketData;

public class ObjMID {
    public PacketData data;

    public ObjMID(int notiStyle, String mac, int status, int seq, int total, int ipv6) {
        data = new PacketData();
        data.setMid(notiStyle, mac, status, seq, total, ipv6);
    }
}
