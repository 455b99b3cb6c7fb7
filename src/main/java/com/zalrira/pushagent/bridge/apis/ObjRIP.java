/*
 * Holds a decoded RIP result, a length, an int value and a text, by storing them in a new
 * PacketData through setRip.
 */
package com.zalrira.pushagent.bridge.apis;

import com.zalrira.pushagent.appsuit.PacketData;

public class ObjRIP {
    public PacketData data;

    public ObjRIP(int length, int value, String text) {
        data = new PacketData();
        data.setRip(length, value, text);
    }
}
