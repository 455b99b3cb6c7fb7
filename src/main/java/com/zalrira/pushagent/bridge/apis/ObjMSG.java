/*
 * Holds a decoded MSG result in a new PacketData built in one of two shapes: a short
 * length-and-status form through setMsgStatus, or a full message form through setMsg.
 */
package com.zalrira.pushagent.bridge.apis;

import com.zalrira.pushagent.appsuit.PacketData;

public class ObjMSG {
    public PacketData data;

    public ObjMSG(int length, int status) {
        data = new PacketData();
        data.setMsgStatus(length, status);
    }

    /**
     * Every argument goes to setMsg unchanged and in the same order. Each content array travels
     * with its own offset and size, so each array, offset and size triple is passed on together.
     */
    public ObjMSG(int nPushScheme, int nMsgNum, int nMsgLen, int nSeq, int nChkAck,
                  int nPriority, int nVersion, String pchMsgId, long useTimestamp,
                  String pchDevServerIp, int nDevServerPort, String pchAppName, int timestampOffset,
                  byte[] contentA, int contentAOffset, int contentASize,
                  byte[] contentB, int contentBOffset, int contentBSize) {
        data = new PacketData();
        data.setMsg(nPushScheme, nMsgNum, nMsgLen, nSeq, nChkAck,
                nPriority, nVersion, pchMsgId, useTimestamp,
                pchDevServerIp, nDevServerPort, pchAppName, timestampOffset,
                contentA, contentAOffset, contentASize,
                contentB, contentBOffset, contentBSize);
    }
}
