/*
 * Exchanges read-message data under command 5 over socket type 4, with the stored secret as host
 * and the port from preference fet_1004. Unlike the id connections, it keeps that port whatever
 * the retry count. handleResponse() decodes replies whose fourth byte is 0x02 or 0x39. It
 * broadcasts a ReadMsgIntent only when the status is 4096 and a did is present.
 */
package com.zalrira.pushagent.scheduler.connection;

import android.content.Context;

import com.zalrira.pushagent.appsuit.PacketCodec;
import com.zalrira.pushagent.bridge.apis.ObjRead;
import com.zalrira.pushagent.common.Logger;
import com.zalrira.pushagent.intent.ReadMsgIntent;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

public class MessageConnection extends SocketConnection {
    private static final String TAG = "b";

    public MessageConnection(Context context) {
        super(context);

        this.socketType = 4;
        this.host = settings.getSecret();
        this.port = settings.getIntPrefs("fet_1004");
    }

    @Override
    public void connect() throws IOException, KeyManagementException, NoSuchAlgorithmException {
        Logger.logError(TAG, "connect()");

        final int READ_TIMEOUT = 5000;
        final int CONNECT_TIMEOUT = 3000;

        lastActiveTime = System.currentTimeMillis();
        this.socket = SocketFactory.getInstance(context).createSocket(socketType);
        socket.setSoTimeout(READ_TIMEOUT);
        InetSocketAddress address = new InetSocketAddress(host, port);
        socket.connect(address, CONNECT_TIMEOUT);
    }

    @Override
    public int getCommand() {
        return 5;
    }

    @Override
    public void handleResponse() {
        // A missing reply ends silently, and no error intent is sent.
        if (receivedPacket == null) return;

        try {
            // Read inside the try, so a packet too short for index 3 is only logged.
            byte verPacket = receivedPacket[3];
            if (verPacket == 0x02 || verPacket == 0x39) {
                ObjRead obj = PacketCodec.decodeRead(receivedPacket);
                // Other statuses and a null did are dropped without any broadcast.
                if (obj.data.status == 4096 && obj.data.did != null) {
                    ReadMsgIntent intentReply = new ReadMsgIntent(obj.data);
                    eventBus.send(intentReply);
                }
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
    }
}
