package com.zalrira.pushagent.scheduler.connection;

import android.content.Context;

import java.net.Socket;

/**
 * Makes the unconnected sockets the connections open; every socket type is plain TCP.
 */
public class SocketFactory {
    /**
     * One shared factory serves every caller. The context and the socket type do not change the
     * result.
     */
    private static final SocketFactory INSTANCE = new SocketFactory();

    public static SocketFactory getInstance(Context context) {
        return INSTANCE;
    }

    public Socket createSocket(int socketType) {
        return new Socket();
    }
}
