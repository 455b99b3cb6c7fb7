package com.zalrira.pushagent.appsuit;

import com.zalrira.pushagent.bridge.apis.ObjDID;
import com.zalrira.pushagent.bridge.apis.ObjMID;
import com.zalrira.pushagent.bridge.apis.ObjMSG;
import com.zalrira.pushagent.bridge.apis.ObjRIP;
import com.zalrira.pushagent.bridge.apis.ObjRead;
import com.zalrira.pushagent.common.StringUtils;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * Frame codec of the push protocol, the Java side of the JniInterfaces encoders and decoders.
 * Every frame is a 4-byte header (version, u16 big-endian total length, command) and a body of
 * fields: int = i32, long = i64, text = u16 length + UTF-8, bytes = i32 length + bytes, all
 * big-endian.
 * <ul>
 * <li>0x01 MID request: int mode, text imsi, text fduid; reply 0x31: int status, text mid,
 * int pushCode, int readTimeout, int reconnectTimeout, int sleepTimeout (seconds)</li>
 * <li>0x02 DID request: text mid, text aid, text imsi, text imei; reply 0x02: int status,
 * text did (a 6-byte frame carries only a u16 error code)</li>
 * <li>0x06 message request: text mid, text text; replies 0x0A keep-alive, 0x01 no message,
 * 0x35 redirect: int code, int type, text "host[:port]"; 0x36 message: int bizType,
 * text pushId, int msgId, long time (seconds), int replyType, int level, text title,
 * text alias, text legacyIp, int legacyPort, bytes msg, bytes data</li>
 * <li>0x07 message response: text pushId, int code</li>
 * <li>0x05 read/receive report: text pushId, text did, text time, text ip, int port, int ext;
 * reply 0x39: int status, text pushId, text did</li>
 * </ul>
 */
public class PacketCodec {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Same frame as buildMsgRequest.
     */
    public static byte[] encode(String mid, String text) {
        return buildMsgRequest(mid, text);
    }

    public static byte[] buildMsgRequest(String mid, String text) {
        return frame(0x06, mid, text);
    }

    public static byte[] buildMidRequest(int mode, String imsi, String fduid) {
        return frame(0x01, mode, imsi, fduid);
    }

    /**
     * Only mid and aid are required. A null imsi or imei goes out as empty text.
     */
    public static boolean validateDidParams(String mid, String aid) {
        return !StringUtils.isBlank(mid) && !StringUtils.isBlank(aid);
    }

    public static byte[] buildDidRequest(String mid, String aid, String imsi, String imei) {
        return frame(0x02, mid, aid, imsi, imei);
    }

    /**
     * The port must be one or more ASCII digits. There is no range check, so "99999" passes and
     * "-1" or " 80" fail.
     */
    public static boolean validate(String pushId, String did, String tstamp, String ip, String port) {
        return !StringUtils.isBlank(pushId) && !StringUtils.isBlank(did) && !StringUtils.isBlank(tstamp)
                && !StringUtils.isBlank(ip) && port != null && port.matches("\\d+");
    }

    public static byte[] encodeRead(String pushId, String did, String tstamp, String ip, int port) {
        return encodeReadExt(pushId, did, tstamp, ip, port, 0);
    }

    public static byte[] encodeReadExt(String pushId, String did, String tstamp, String ip, int port, int ext) {
        return frame(0x05, pushId, did, tstamp, ip, port, ext);
    }

    /**
     * ackval fills the ip field and udp the port; ext is 0.
     */
    public static byte[] buildReadReport(String pid, String did, String ts, String ackval, int udp) {
        return encodeRead(pid, did, ts, ackval, udp);
    }

    public static byte[] buildResponse(String key, int code) {
        return frame(0x07, key, code);
    }

    /**
     * buf[0], the frame's version byte, is passed on. msg and data are not copied: ObjMSG gets buf
     * with their offsets and lengths.
     */
    public static ObjMSG parseMessage(byte[] buf, int len) {
        ByteBuffer in = body(buf, len);
        int bizType = in.getInt();
        String pushId = text(in);
        int msgId = in.getInt();
        long time = in.getLong();
        int replyType = in.getInt();
        int level = in.getInt();
        String title = text(in);
        String alias = text(in);
        String legacyIp = text(in);
        int legacyPort = in.getInt();
        int msgLen = in.getInt();
        int msgAt = in.position();
        // position beyond len throws IllegalArgumentException, so a length that overruns the frame
        // fails the parse.
        in.position(msgAt + msgLen);
        int dataLen = in.getInt();
        int dataAt = in.position();
        in.position(dataAt + dataLen);
        ObjMSG obj = new ObjMSG(bizType, msgId, msgLen, 0, replyType, level, buf[0], pushId, time,
                legacyIp, legacyPort, alias, 0, buf, msgAt, msgLen, buf, dataAt, dataLen);
        // The constructor takes no title, so it is set afterwards.
        obj.data.title = title;
        return obj;
    }

    public static ObjRIP parseRip(byte[] buf, int len) {
        ByteBuffer in = body(buf, len);
        int code = in.getInt();
        int type = in.getInt();
        return new ObjRIP(code, type, text(in));
    }

    public static ObjMID decodeMid(byte[] buf, int len) {
        ByteBuffer in = body(buf, len);
        int status = in.getInt();
        String mid = text(in);
        int pushCode = in.getInt();
        int readTimeout = in.getInt();
        int reconnectTimeout = in.getInt();
        // Fields are read in reply order; the last getInt is sleepTimeout.
        return new ObjMID(pushCode, mid, status, readTimeout, reconnectTimeout, in.getInt());
    }

    /**
     * The whole array is the frame. A 6-byte error frame holds only 2 body bytes, so getInt throws
     * BufferUnderflowException; callers must tell the two apart by length.
     */
    public static ObjDID decodeDid(byte[] buf) {
        ByteBuffer in = body(buf, buf.length);
        int status = in.getInt();
        return new ObjDID(status, text(in));
    }

    public static ObjRead decodeRead(byte[] buf) {
        ByteBuffer in = body(buf, buf.length);
        int status = in.getInt();
        ObjRead obj = new ObjRead(text(in), status);
        obj.data.did = text(in);
        return obj;
    }

    /**
     * Bytes 1 and 2 are placeholders until the total length is known. An Integer field takes 4
     * bytes. Any other value, a Long included, is written as its toString text, and null as empty
     * text. Example: frame(0x07, "abc", 5) is 4 + 2 + 3 + 4 = 13 bytes, with header 01 00 0D 07.
     */
    private static byte[] frame(int command, Object... fields) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x01);
        out.write(0);
        out.write(0);
        out.write(command);
        for (Object field : fields) {
            if (field instanceof Integer) {
                out.write(ByteBuffer.allocate(4).putInt((Integer) field).array(), 0, 4);
            } else {
                byte[] text = (field == null ? "" : field.toString()).getBytes(UTF8);
                // write(int) keeps only the low byte, so the two writes form the u16 length. Text
                // must stay under 65536 UTF-8 bytes.
                out.write(text.length >> 8);
                out.write(text.length);
                out.write(text, 0, text.length);
            }
        }
        byte[] frame = out.toByteArray();
        // The total frame length is likewise kept to 16 bits and must stay under 65536 bytes.
        frame[1] = (byte) (frame.length >> 8);
        frame[2] = (byte) frame.length;
        return frame;
    }

    private static ByteBuffer body(byte[] buf, int len) {
        // The limit is len, so any read past len throws BufferUnderflowException. Position 4 skips
        // the header.
        ByteBuffer in = ByteBuffer.wrap(buf, 0, len);
        in.position(4);
        return in;
    }

    private static String text(ByteBuffer in) {
        // & 0xFFFF reads the u16 length unsigned, so lengths 32768 to 65535 do not turn negative.
        byte[] text = new byte[in.getShort() & 0xFFFF];
        in.get(text);
        return new String(text, UTF8);
    }
}
