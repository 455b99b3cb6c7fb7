/*
 * Holds a decoded read result, a text and an int value, by storing them in a new PacketData
 * through setRead.
 */
package com.zalrira.pushagent.bridge.apis;

import com.zalrira.pushagent.appsuit.PacketData;

public class ObjRead {
    public PacketData data;

    public ObjRead(String text, int value) {
        data = new PacketData();
        data.setRead(text, value);
    }
}
