/*
 * Fetches a device id under command 2 over socket type 1. The host is the stored secret, and the
 * port comes from preference fet_1003, or 6000 on odd retry counts. handleResponse() sorts the
 * reply into one of four cases: missing or too short, a bare six-byte error reply, a decodable
 * packet with a usable id, or anything else. onResult() then either stores and broadcasts the id,
 * or broadcasts an error intent mapped from the server's code.
 */
package com.zalrira.pushagent.scheduler.connection;

import android.content.Context;

import com.zalrira.pushagent.appsuit.PacketCodec;
import com.zalrira.pushagent.appsuit.PacketData;
import com.zalrira.pushagent.bridge.apis.ObjDID;
import com.zalrira.pushagent.common.ByteUtils;
import com.zalrira.pushagent.common.Logger;
import com.zalrira.pushagent.common.StringUtils;
import com.zalrira.pushagent.intent.DvcIdIntent;
import com.zalrira.pushagent.intent.ErrorIntent;
import com.zalrira.pushagent.scheduler.RetryScheduler;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

public class DidConnection extends SocketConnection {
    private static final String TAG = "c";

    public DidConnection(Context context) {
        super(context);

        this.socketType = 1;
        this.host = settings.getSecret();
        this.port = settings.getIntPrefs("fet_1003");

        // After the first failure the count is 1, so the next attempt uses port 6000. After the
        // second failure it is 2, and the preference port is used again.
        int possiblyBlocked = RetryScheduler.getRetryCount() % 2;
        if (1 == possiblyBlocked) {
            port = 6000;
        }
    }

    @Override
    public int getCommand() {
        return 2;
    }

    @Override
    public void connect() throws IOException, KeyManagementException, NoSuchAlgorithmException {
        Logger.logError(TAG, "connect()");

        final int READ_TIMEOUT = 5000;
        final int CONNECT_TIMEOUT = 3000;

        // Set before the socket is created, so a failure inside connect() still reports a nonzero
        // start time, which lets RetryScheduler schedule a retry.
        lastActiveTime = System.currentTimeMillis();
        this.socket = SocketFactory.getInstance(context).createSocket(socketType);
        socket.setSoTimeout(READ_TIMEOUT);
        InetSocketAddress address = new InetSocketAddress(host, port);
        socket.connect(address, CONNECT_TIMEOUT);
    }

    @Override
    public void handleResponse() {
        // A reply of exactly six bytes carries only a two-byte error code at offset 4.
        final int FIELD_LEN = 6;
        final int FIELD_DATA = 4;
        final int FIELD_LEN_LEN = 2;

        int errorCode = 0;
        // A null or shorter reply reports code 0, which onResult() maps to ErrorIntent 996.
        if (null == receivedPacket || receivedPacket.length < FIELD_LEN) {
            onResult(false, null, errorCode);
            return;
        }

        if (receivedPacket.length == FIELD_LEN) {
            errorCode = ByteUtils.bytesToIntAt(receivedPacket, FIELD_DATA, FIELD_LEN_LEN);
            onResult(false, null, errorCode);
            return;
        }

        try {
            /* 1. parse res */
            ObjDID did = PacketCodec.decodeDid(receivedPacket);

            // Success needs status 4096 and a non-blank id. Any other decoded reply reports code
            // 0.
            if (4096 == did.data.status && !StringUtils.isBlank(did.data.did)) {
                /* 2. retrieve did */
                onResult(true, did.data, 0);
                return;
            }
            onResult(false, null, 0);
            return;
        } catch (Exception e) {
            Logger.logThrowable(e);
        }

        // Reached only after a decode failure; errorCode is still 0 here.
        onResult(false, null, errorCode);
    }

    /**
     * Stores and broadcasts the received DID, or broadcasts an error for the response code.
     *
     * @param success  whether a DID was received
     * @param data     received packet data or null
     * @param response error code from the server
     */
    private void onResult(boolean success, PacketData data, int response) {
        try {
            if (success) {
                Logger.logError(TAG, "onResult(" + success + ", " + data.did + ")");
                // The id is stored and the _ack_svc_dvcid preference reset to false before the
                // broadcast.
                settings.setDid(data.did);
                deviceStore.putBoolean("_ack_svc_dvcid", false);
                DvcIdIntent intentDid = new DvcIdIntent(data);
                eventBus.send(intentDid);
            } else {
                Logger.logVerbose(TAG, "onResult(" + success + ", " + response + ")");

                ErrorIntent errorIntent = null;
                // 12296 maps to 998 and 12297 to 999. Every other code, including 0, maps to 996.
                if (12296 == response) {
                    errorIntent = new ErrorIntent(998);
                } else if (12297 == response) {
                    errorIntent = new ErrorIntent(999);
                } else {
                    errorIntent = new ErrorIntent(996);
                }

                eventBus.send(errorIntent);
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
    }
}
