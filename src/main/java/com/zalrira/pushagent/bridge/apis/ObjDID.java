/*
 * Holds a decoded DID result, a length and a content string, by storing both in a new PacketData
 * through setDid.
 */
package com.zalrira.pushagent.bridge.apis;

import com.zalrira.pushagent.appsuit.PacketData;

public class ObjDID {
    public PacketData data;

    public ObjDID(int length, String content) {
        data = new PacketData();
        data.setDid(length, content);
    }
}
