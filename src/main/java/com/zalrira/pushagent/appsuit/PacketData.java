/*
 * Mutable holder for the fields of one decoded push-server reply. Each setter fills only the
 * fields of its own reply kind, so values from an earlier call stay until overwritten. Several
 * setters share fields: status is written by setDid, setMid, setMsgStatus and setRead; pushId by
 * setMsg, setRead and populate; code by setMsgStatus and setRip.
 */
package com.zalrira.pushagent.appsuit;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * Fields of one decoded push-server reply (or of a message handed over by an FCM wake-up), as the
 * connections, jobs and intent factories read them.
 */
public class PacketData {
    public String mid;
    public String did;
    /**
     * setDid writes this and did with the same value.
     */
    public String dvcId;
    public int status;
    public int code;
    public int msgType;
    public int type;
    public String body;
    public String key;
    public String pushId;
    public String title;
    public String alias;
    public int level;
    /**
     * setMsg widens the int message number into this field, while populate passes a long.
     */
    public long msgId;
    /**
     * setMsg sets this as local-time text in yyyyMMddHHmmss form.
     */
    public String subTime;
    public int replyType;
    /**
     * setMsg stores the IP string's bytes in the default charset here, but populate stores its
     * reportUrl bytes in the same field.
     */
    public byte[] legacyIp;
    public int legacyPort;
    public byte[] msg;
    public byte[] payload;
    public int pushCode;
    public int readTimeout;
    public int reconnectTimeout;
    public int sleepTimeout;

    /**
     * No caller reads a loaded configuration, so nothing of it is kept.
     */
    public void setConfig(String appName, String pushServerIp, String pushServerPort) {
    }

    public void setDid(int status, String did) {
        this.status = status;
        this.did = did;
        this.dvcId = did;
    }

    public void setMid(int pushCode, String mid, int status, int readTimeout, int reconnectTimeout, int sleepTimeout) {
        this.pushCode = pushCode;
        this.mid = mid;
        this.status = status;
        this.readTimeout = readTimeout;
        this.reconnectTimeout = reconnectTimeout;
        this.sleepTimeout = sleepTimeout;
    }

    public void setMsgStatus(int msgType, int status) {
        this.msgType = msgType;
        // code mirrors msgType, so a check of code against 4096 sees the biz type.
        this.code = msgType;
        this.status = status;
    }

    /**
     * The biz type (4096 for a message) fills msgType, code and status; contentA is the message,
     * contentB the data, each a slice of its array.
     */
    public void setMsg(int nPushScheme, int nMsgNum, int nMsgLen, int nSeq, int nChkAck,
                       int nPriority, int nVersion, String pchMsgId, long useTimestamp,
                       String pchDevServerIp, int nDevServerPort, String pchAppName, int timestampOffset,
                       byte[] contentA, int contentAOffset, int contentASize,
                       byte[] contentB, int contentBOffset, int contentBSize) {
        // The scheme number fills the type and the status alike. For example, 4096 sets msgType,
        // code and status all to 4096.
        setMsgStatus(nPushScheme, nPushScheme);
        msgId = nMsgNum;
        replyType = nChkAck;
        level = nPriority;
        key = pchMsgId;
        pushId = pchMsgId;
        // The offset is added in seconds before scaling to milliseconds. For example, useTimestamp
        // 1000 with offset 0 gives Date(1000000), formatted in the device's default time zone.
        subTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date((useTimestamp + timestampOffset) * 1000L));
        // Requires a non-null IP string.
        legacyIp = pchDevServerIp.getBytes();
        legacyPort = nDevServerPort;
        alias = pchAppName;
        // The copies make msg and payload independent of the receive buffer. If offset plus size
        // runs past the array, the copy is padded with zeros; a negative size throws.
        msg = Arrays.copyOfRange(contentA, contentAOffset, contentAOffset + contentASize);
        payload = Arrays.copyOfRange(contentB, contentBOffset, contentBOffset + contentBSize);
    }

    public void setRip(int code, int type, String body) {
        this.code = code;
        this.type = type;
        this.body = body;
    }

    public void setRead(String pushId, int status) {
        this.pushId = pushId;
        this.status = status;
    }

    public void populate(long msgId, String pushId, byte[] reportUrl, byte[] msg, byte[] data) {
        this.msgId = msgId;
        this.pushId = pushId;
        this.legacyIp = reportUrl;
        this.msg = msg;
        this.payload = data;
    }
}
