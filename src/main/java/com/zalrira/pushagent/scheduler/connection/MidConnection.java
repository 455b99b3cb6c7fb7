/*
 * Requests a mid under command 1 over socket type 1. The host is the stored secret, and the port
 * comes from fet_1000, or 6000 on odd retry counts. A reply whose fourth byte is 0x01 or 0x31, and
 * whose decoded status is 4096, supplies the session timeouts and push code, which are saved. The
 * new mid is then stored, the did cleared, and an AgentReqDvcIdIntent broadcast.
 */
package com.zalrira.pushagent.scheduler.connection;

import android.content.Context;

import com.zalrira.pushagent.appsuit.PacketCodec;
import com.zalrira.pushagent.bridge.apis.ObjMID;
import com.zalrira.pushagent.common.Logger;
import com.zalrira.pushagent.core.SessionConfig;
import com.zalrira.pushagent.intent.AgentReqDvcIdIntent;
import com.zalrira.pushagent.scheduler.RetryScheduler;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

public class MidConnection extends SocketConnection {
    private static final String TAG = "d";

    public MidConnection(Context context) {
        super(context);

        this.socketType = 1;
        this.host = settings.getSecret();
        this.port = settings.getIntPrefs("fet_1000");

        // Same alternation as DidConnection: counts 1, 3 and so on use port 6000.
        int possiblyBlocked = RetryScheduler.getRetryCount() % 2;
        if (1 == possiblyBlocked) {
            port = 6000;
        }
    }

    @Override
    public int getCommand() {
        return 1;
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
    public void handleResponse() {
        if (receivedPacket == null) return;

        // Widened as a signed byte and used only for logging.
        int intVer = receivedPacket[0];
        Logger.logInfo(TAG, "int_version = " + intVer);

        byte verPacket = receivedPacket[3];
        // Other values are ignored without any error intent, unlike DidConnection.
        if (verPacket == 0x01 || verPacket == 0x31) {
            ObjMID obj = null;

            try {
                // A decode failure leaves obj null, which the check below skips.
                obj = PacketCodec.decodeMid(receivedPacket, receivedPacket.length);
            } catch (Exception e) {
                Logger.logThrowable(e);
            }

            if (obj != null && obj.data.status == 4096) {
                Logger.logInfo(TAG, "str_mid =" + obj.data.mid);

                try {
                    /* 1. retrieve info from res */
                    SessionConfig.Timeouts.setSessionReadTimeout(context, obj.data.readTimeout);
                    // All steps share one try, so a throwing setter skips the later ones,
                    // including storing the mid and the broadcast.
                    SessionConfig.Timeouts.setSessionReconnectTimeout(context, obj.data.reconnectTimeout);
                    SessionConfig.Timeouts.setSessionSleepTimeout(context, obj.data.sleepTimeout);
                    SessionConfig.Timeouts.setPushCode(context, obj.data.pushCode);
                    /* 2. store mid and clear did */
                    settings.setMid(obj.data.mid);
                    // The stored did is reset whenever a new mid is accepted.
                    settings.setDid("");
                    AgentReqDvcIdIntent intentMid = new AgentReqDvcIdIntent(obj.data);
                    eventBus.send(intentMid);
                } catch (Exception e) {
                    Logger.logThrowable(e);
                }
            }
        }
    }
}
