/*
 * Base for the agent's socket exchanges. Each subclass supplies a command number, opens its socket
 * in connect() and interprets receivedPacket in handleResponse(). The shared methods run in the
 * order JobRunnable calls them. flush() sends the packet given to setPendingPacket(), read()
 * collects one length-prefixed packet, and disconnect() closes the socket and zeroes
 * lastActiveTime. A nonzero lastActiveTime marks the span from connect() to disconnect(), which
 * getIdleTime() and RetryScheduler depend on.
 */
package com.zalrira.pushagent.scheduler.connection;

import android.content.Context;

import com.zalrira.pushagent.common.ByteUtils;
import com.zalrira.pushagent.common.Logger;
import com.zalrira.pushagent.core.DeviceInfo;
import com.zalrira.pushagent.core.PreferenceStore;
import com.zalrira.pushagent.core.ResponseDispatcher;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLException;

public abstract class SocketConnection implements Comparable<SocketConnection> {
    private static final String TAG = "a";

    protected Context context;
    protected Socket socket;
    protected int socketType;
    /**
     * Set only by read(); null when no complete packet arrived.
     */
    protected byte[] receivedPacket;
    protected DeviceInfo settings;
    protected PreferenceStore deviceStore;
    protected ResponseDispatcher eventBus;
    /**
     * Host and port are filled by each subclass constructor before connect() uses them.
     */
    protected String host;
    protected int port;
    protected long lastActiveTime;

    /**
     * Sent once by flush(), then cleared.
     */
    private byte[] pendingPacket;

    private final String[] jobIdNames = {"JOB_ID_IDLE", "JOB_ID_MID", "JOB_ID_DID",
            "JOB_ID_MSG_FCM", "JOB_ID_MSG_JOB", "JOB_ID_ACK", "JOB_ID_MSG"
    };

    protected final int HEADER_LENGTH = 3;

    protected final int DEFAULT_FLAG = 0x00;
    protected final byte TYPE_DID = 0x01;
    protected final byte TYPE_MID = 0x31;
    protected final byte TYPE_ACK = 0x01;
    protected final byte TYPE_DATA = 0x08;
    protected final byte TYPE_HEARTBEAT = 0x0a;
    protected final byte TYPE_LOGIN = 0x36;
    protected final byte TYPE_MESSAGE = 0x35;
    protected final byte MSG_SPACE = 0x20;
    protected final byte CHAR_ZERO = 0x30;
    protected final byte TYPE_MID_ALT = 0x31;
    protected final byte VERSION = 0x02;
    protected final byte TYPE_PUSH = 0x39;

    protected final int MAX_LENGTH = 70;
    protected final int FIELD_ID_LEN = 14;
    protected final int FLAG_COUNT = 4;
    protected final int PORT_NUMBER = 8195;
    protected final String SEPARATOR = ":";
    protected final String WILDCARD = "*";
    protected final int NO_VALUE = -1;
    protected final int SIZE_A = 4;
    protected final int SIZE_B = 2;
    protected final int ZERO = 0;
    protected final int ONE = 1;

    public SocketConnection(Context context) {
        this.context = context;
        this.settings = DeviceInfo.getInstance(context);
        this.eventBus = ResponseDispatcher.getInstance();
        this.deviceStore = PreferenceStore.getInstance(context);
        this.socketType = 0;
        this.lastActiveTime = 0;
    }

    public abstract int getCommand();

    public abstract void connect() throws IOException, KeyManagementException, NoSuchAlgorithmException;

    public abstract void handleResponse() throws IOException;

    public void setPendingPacket(byte[] packet) {
        this.pendingPacket = packet;
    }

    @Override
    public int compareTo(SocketConnection object) {
        // Orders by command number, so MidConnection (1) sorts before DidConnection (2) and
        // MessageConnection (5).
        return getCommand() > object.getCommand() ? 1 : (getCommand() < object.getCommand() ? -1 : 0);
    }

    public void disconnect() {
        Logger.logError(TAG, "disconnect()");

        // Zeroed even when there is no socket, so a cancelled job reports zero time and
        // RetryScheduler skips its retry.
        lastActiveTime = 0;
        if (socket != null) {
            try {
                if (socket.isConnected()) {
                    socket.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requires a socket from connect(). A null or empty buffer is skipped before the socket is
     * touched.
     */
    public void write(byte[] encryptedPacket) throws IOException {
        Logger.logError(TAG, "write(buffer)");

        if (encryptedPacket == null || encryptedPacket.length <= 0) {
            Logger.logVerbose(TAG, "write() skip with null buffer!");
            return;
        }

        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        out.write(encryptedPacket, 0, encryptedPacket.length);
        out.flush();
    }

    public long getLastActiveTime() {
        return lastActiveTime;
    }

    /**
     * Milliseconds since connect() started, or 0 when never connected or already disconnected.
     */
    public long getIdleTime() {
        // For example, a connect at t=1000 read at t=6500 gives 5500. After disconnect() it gives
        // 0.
        long delta = 0;
        if (lastActiveTime != 0) {
            delta = System.currentTimeMillis() - lastActiveTime;
        }
        return delta;
    }

    public void read() throws IOException {
        Logger.logError(TAG, "read()");

        final int NEG_ONE = -1;
        final int HEADER = 4;

        // Cleared first, so any early return leaves no stale packet from a previous read.
        receivedPacket = null;
        if (socket == null) return;

        DataInputStream in = new DataInputStream(socket.getInputStream());
        // The four-byte header is read one byte at a time until full or the stream ends.
        ByteBuffer buffer = ByteBuffer.allocate(HEADER);
        do {
            try {
                int value = in.read();
                if (NEG_ONE == value) break;
                buffer.put((byte) value);
            } catch (SSLException e) {
                long checkTime = System.currentTimeMillis();
                if ((checkTime - lastActiveTime) > 3000) {
                    throw new ConnectException();
                }
            }
        } while (buffer.hasRemaining());
        // The stream ended before the header was full, so receivedPacket stays null.
        if (buffer.hasRemaining()) {
            return;
        }

        // bytes 1 and 2 of the header hold the total packet length
        byte lenHigh = buffer.get(1);
        byte lenLow = buffer.get(2);
        byte[] tmp = new byte[2];
        tmp[0] = lenHigh;
        tmp[1] = lenLow;
        int packetLen = ByteUtils.bytesToInt(tmp, 2);
        // The length includes the header. For 20, a 20-byte array gets the 4 header bytes and then
        // 16 more from the stream. A length of 0 leaves receivedPacket null.
        if (packetLen > 0) {
            byte[] packet = new byte[packetLen];
            System.arraycopy(buffer.array(), 0, packet, 0, HEADER);

            packetLen -= HEADER;
            // Reads until the rest is in; a stream that ends first throws EOFException.
            in.readFully(packet, HEADER /* offset */, packetLen);
            receivedPacket = packet;
        }
    }

    /**
     * Requires a socket from connect(). Clearing pendingPacket after sending means a second call
     * sends nothing.
     */
    public void flush() throws IOException {
        Logger.logError(TAG, "write(buffer)");

        if (pendingPacket == null || pendingPacket.length <= 0) {
            Logger.logVerbose(TAG, "write() skip with null buffer!");
            return;
        }

        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        out.write(pendingPacket, 0, pendingPacket.length);
        out.flush();
        pendingPacket = null;
    }
}
