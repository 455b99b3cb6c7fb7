/*
 * One poll on the push server's message socket. connect picks the host and port from stored
 * settings depending on whether Wi-Fi is up, then opens a socket with the session read timeout.
 * handleResponse reads again while packets are keep-alives. A message packet is parsed and checked
 * field by field into a result code. That code is answered on the socket and then posted on the
 * event bus. A redirect packet updates the stored host and a stored port value.
 */
package com.zalrira.pushagent.scheduler.connection;

import android.content.Context;

import com.zalrira.pushagent.appsuit.PacketCodec;
import com.zalrira.pushagent.appsuit.PacketData;
import com.zalrira.pushagent.bridge.apis.ObjMSG;
import com.zalrira.pushagent.bridge.apis.ObjRIP;
import com.zalrira.pushagent.common.Logger;
import com.zalrira.pushagent.common.StringUtils;
import com.zalrira.pushagent.core.SessionConfig;
import com.zalrira.pushagent.intent.MsgInfoIntent;
import com.zalrira.pushagent.support.network.NetworkMonitor;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

/**
 * The message poll, command 6: waits through keep-alives for one message (answered and handed on
 * as a MsgInfoIntent), a redirect (stored for the next poll) or a no-message reply.
 */
public class PushSessionV6 extends SocketConnection {
    private static final String TAG = "e";

    public PushSessionV6(Context context) {
        super(context);
    }

    @Override
    public int getCommand() {
        return 6;
    }

    @Override
    public void connect() throws IOException, KeyManagementException, NoSuchAlgorithmException {
        Logger.logError(TAG, "connect()");

        // Marks the connection active at the start of the attempt, before the socket exists.
        lastActiveTime = System.currentTimeMillis();
        boolean wifi = NetworkMonitor.isWifiConnected(context);
        // Socket type is 1 on Wi-Fi and 4 otherwise, and the same test picks which stored port key
        // is read.
        socketType = wifi ? 1 : 4;
        host = settings.getSecret();
        port = settings.getOffsetIntPrefs(wifi ? "fet_1001" : "fet_1002");
        socket = SocketFactory.getInstance(context).createSocket(socketType);
        socket.setSoTimeout((int) SessionConfig.Timeouts.getSessionReadTimeout(context));
        // The connect times out after 3000 ms, which is separate from the read timeout set just
        // before.
        socket.connect(new InetSocketAddress(host, port), 3000);
    }

    @Override
    public void handleResponse() throws IOException {
        // The loop reads again while the packet is a keep-alive, so it ends on the first other
        // packet or on null.
        while (receivedPacket != null && TYPE_HEARTBEAT == receivedPacket[3]) {
            read();
        }
        // A null packet here means nothing usable arrived, and it surfaces as a ConnectException.
        if (receivedPacket == null) {
            throw new ConnectException();
        }

        if (TYPE_LOGIN == receivedPacket[3]) {
            // message
            ObjMSG obj = null;
            try {
                // A parse failure is logged and treated as no data, and it still gets a reply.
                obj = PacketCodec.parseMessage(receivedPacket, receivedPacket.length);
            } catch (Exception e) {
                Logger.logThrowable(e);
            }
            PacketData data = (obj == null) ? null : obj.data;
            int code;
            // The checks run in order, and the first one that fails sets the code. For example, a
            // biz-type 4096 message with a payload and a title within MAX_LENGTH but a null alias
            // gives 16401. Only 4096 means accepted.
            if (data == null) code = PORT_NUMBER;
            else if (data.code != 4096) code = data.code;
            else if (data.payload == null) code = 24576;
            else if (data.title == null || data.title.length() > MAX_LENGTH) code = 16400;
            else if (data.alias == null || data.alias.length() > FIELD_ID_LEN) code = 16401;
            else if (data.level > 4 || data.level < 0) code = 16402;
            else if (data.key == null || data.key.length() != 24) code = 16403;
            else if (!settings.hasDid()) code = 16390;
            else code = 4096;

            // The reply is written before the event is posted. It echoes the parsed key, or an
            // empty key when parsing failed.
            write(PacketCodec.buildResponse(data == null ? "" : data.key, code));
            // An intent without data shows nothing but still starts the next poll.
            eventBus.send(new MsgInfoIntent(code == 4096 ? data : null));
        } else if (TYPE_MESSAGE == receivedPacket[3]) {
            // redirect: "host", "host:port" or "*:port"; the port is a multiple of fet_5001
            ObjRIP rip = PacketCodec.parseRip(receivedPacket, receivedPacket.length);
            // Only a redirect with code 12289 and type PORT_NUMBER is applied; any other redirect
            // is ignored.
            if (rip.data.code == 12289 && rip.data.type == PORT_NUMBER && rip.data.body != null) {
                int index = rip.data.body.indexOf(SEPARATOR);
                // For example, body "h:5" gives host "h". With no separator, the whole body is the
                // host.
                String newHost = (index < 0) ? rip.data.body : rip.data.body.substring(ZERO, index);
                if (!WILDCARD.equals(newHost)) {
                    settings.setSecret(newHost);
                }
                if (index >= 0) {
                    // Stores the parsed port number multiplied by fet_5001, which is read with
                    // default ZERO. For example, port text "5" with a fet_5001 of 2 stores 10.
                    deviceStore.putInt("fet_1005", StringUtils.parseIntSafe(rip.data.body.substring(index + ONE))
                            * deviceStore.getInt("fet_5001", ZERO));
                }
            }
        }
        // 0x01 (no message) and 0x08 (clear) end the session with nothing to do.
    }
}
