/*
 * Base for jobs that open a socket, send one request, read one length-framed packet and let the
 * subclass interpret it. Each job owns a HandlerThread, and start, scheduleStart and stop only
 * post StartRunnable or StopRunnable to it, so network work and state changes run serially there.
 * runState gates the finish paths: onSuccess, handleFailure and stopJob each act only while the
 * job is started and then mark it stopped, so only the first of them acts for a run. A success
 * schedules the next run two seconds later; a failure retries up to three times before reporting
 * to the JobListener.
 */
package com.zalrira.pushagent.core.job.socket;

import android.app.job.JobParameters;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.zalrira.pushagent.common.ByteUtils;
import com.zalrira.pushagent.common.Logger;
import com.zalrira.pushagent.core.DeviceInfo;
import com.zalrira.pushagent.core.PreferenceStore;
import com.zalrira.pushagent.result.BaseResultIntent;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLException;

import lombok.SneakyThrows;

/**
 * 基于Socket的调度任务基类.
 */
public abstract class SocketJob implements Comparable<SocketJob> {

	static final String TAG = "d";
	
    /**
     * 静默初始状态，未连接.
     */
    public static int defaultState = 0;
    public static int STATE_STARTED = 1;
    public static int STATE_STOPPED = 2;
    /**
     * Filled by subclasses with each run's result; the failure paths overwrite it with 999 and no
     * data before reporting.
     */
    protected BaseResultIntent packetCache;
    protected DeviceInfo state;
    protected int runState;
    protected int connectMode;
    protected PreferenceStore metrics;
    protected long startTime;
    protected Context context;
    protected Socket socket;
    /**
     * Retries used since the last start or success; passed to onJobFailed.
     */
    protected int failCount;
    private JobListener listener;
    private HandlerThread workerThread;
    private Handler workerHandler;
    private byte[] requestBytes;
    protected byte[] responseBytes;
    private JobParameters jobParameters;
    protected String host;
    protected int port;
    /**
     * 最大重试次数,触发重试定时器，直到超过最大次数为止.
     */
    protected final int retryLimit = 3;
    /** 重试间隔 */
    protected final long retryDelayMs = 2000L;
    private final String[] jobNames = { "JOB_ID_IDLE",
            "JOB_ID_MSG_SCHEDULE" };
    protected final int maxMsgLength = 14;
    protected final int maxFieldLength = 70;
    protected final byte codeSpace = (byte) 32;
    protected final byte codeSimple = (byte) 49;
    protected final byte codeClear = (byte) 8;
    protected final byte codeMessage = (byte) 54;
    protected final byte codeRip = (byte) 53;
    protected final byte versionByte = (byte) 1;
    protected final int codeIdle = 0;
    protected final byte lengthBytes = (byte) 2;
    protected final byte codeKeepAlive = (byte) 10;
    protected final byte codeZero = (byte) 48;
    protected final byte codeOne = (byte) 49;
    protected final byte codeNine = (byte) 57;
    protected final byte versionOne = (byte) 1;
    /**
     * headerLength is both the header size read first and the smallest accepted packet length.
     */
    protected final int headerLength = 4;
    protected final int codeOkInt = 8195;
    protected final String separator = ":";
    protected final String wildcard = "*";
    protected final int noIndex = -1;
    protected final int ioAttempts = 4;
    protected final int typeTwo = 2;
    protected final int zeroValue = 0;
    protected final int oneValue = 1;
    protected final int attemptLimit = 3;
    protected byte[] readBuffer;
    private final Runnable startRunnable = new StartRunnable(this);
    private final Runnable stopRunnable = new StopRunnable(this);

    public SocketJob(Context context, JobListener listener, JobParameters params) {
        this.context = context;
        this.state = DeviceInfo.getInstance(context);
        this.metrics = PreferenceStore.getInstance(context);
        this.jobParameters = params;
        this.listener = listener;
        this.connectMode = 0;
        // Each instance starts its own worker thread here.
        this.workerThread = new HandlerThread("ThreadScheduler");
        this.workerThread.start();
        this.workerHandler = new Handler(workerThread.getLooper());
        this.runState = defaultState;
        this.startTime = 0;
        this.failCount = 0;
    }

    /**
     * Reached through StopRunnable; a job not started is left alone. It closes the socket and
     * reports the stop to the listener as a failure with 999 and the current failCount.
     */
    final void stopJob() {
        if (STATE_STARTED != this.runState) {
            return;
        }
        Logger.logInfo(TAG, "onStop()");
        this.runState = STATE_STOPPED;
        try {
            disconnect();
        } catch (Exception e) {
        	Logger.logThrowable(e);
        }
        if (null != this.listener) {
            packetCache.setErrorCode(999);
            packetCache.setData(null);
            this.listener.onJobFailed(this, this.failCount);
        }
    }

    /**
     * Marks the job started at once and runs it after delay milliseconds; startTime is reset so a
     * failure before connect counts as not started, and unlike start, failCount is kept.
     */
    public void scheduleStart(long delay) {
        Logger.logVerbose(TAG, "start(" + delay + ")");

        this.runState = STATE_STARTED;
        this.startTime = 0;
        workerHandler.postDelayed(startRunnable, delay);
    }

    protected void handleFailure(Exception e) {
        if (STATE_STARTED != this.runState) {
            return;
        }
        Logger.logInfo(TAG, "onFail(...)");

        this.runState = STATE_STOPPED;
        try {
            disconnect();
        } catch (Exception e2) {
        	Logger.logThrowable(e2);
        }

        // 未开始计时或连接后持续失败超过5分钟时，不再重试
        if ((0 >= startTime)
                || (300000L <= (System
                        .currentTimeMillis() - startTime))) {
            failCount = retryLimit;
        }

        // Example: failures at failCount 0, 1 and 2 are each counted and retried after 2000 ms;
        // the fourth failure in a row, at 3, goes to onJobFailed.
        if (failCount < retryLimit) {
            ++failCount;
            this.scheduleStart(retryDelayMs);
        } else if (null != this.listener) {
            packetCache.setErrorCode(999);
            packetCache.setData(null);
            this.listener.onJobFailed(this, this.failCount);
        }
    }

    public void setRequestBytes(byte[] requestBytes) {
        this.requestBytes = requestBytes;
    }

    protected abstract void connect() throws IOException,
            KeyManagementException, NoSuchAlgorithmException;

    /**
     * 发包.
     * @throws IOException
     */
    protected void writeBuffer(byte[] body) throws IOException {
        // Writes and flushes the given bytes on the socket that connect set; null or empty input
        // writes nothing.
        Logger.logError(TAG, "write(buffer)");
        if (null != body && body.length > 0) {
            DataOutputStream out = new DataOutputStream(
                    socket.getOutputStream());
            out.write(body, 0, body.length);
            out.flush();
        } else {
            Logger.logVerbose(TAG, "write() skip with null buffer!");
        }
    }

    /**
     * Closes only a connected socket and logs close errors; the field is kept until the next
     * connect replaces it.
     */
    protected void disconnect() {
        if (null != socket) {
            try {
                if (socket.isConnected()) {
                    Logger.logError(TAG, "disconnect()");
                    socket.close();
                }
            } catch (Exception e) {
            	Logger.logThrowable(e);
            }
        }
    }

    /**
     * 用来区分多种定制Job方式.
     */
    public abstract int getJobId();

    /**
     * Job id 9001 gives index 1 and the name JOB_ID_MSG_SCHEDULE; an id outside 9000 to 9001
     * throws an index exception, which is logged and the default kept.
     */
    public final String getJobName() {
        // 超出范围时使用默认名称
        String jobName = jobNames[0];
        try {
            int i = getJobId() - 9000;
            jobName = jobNames[i];
        } catch (Exception e) {
        	Logger.logThrowable(e);
        }
        return jobName;
    }

    public JobParameters getJobParameters() {
        return jobParameters;
    }

    public BaseResultIntent getPacketCache() {
        return packetCache;
    }

    /**
     * Orders jobs by ascending job id; equal ids compare as equal.
     */
    @Override
    public int compareTo(SocketJob other) {
        if (this.getJobId() > other.getJobId()) {
            // this is greater.
            return 1;
        } else if (this.getJobId() < other.getJobId()) {
            // other is greater.
            return -1;
        } else {
            // equal.
            return 0;
        }
    }

    /**
     * 协议规则.
     * 
     * @throws ConnectException
     */
    protected abstract void readResponse() throws ConnectException;

    /**
     * 首先读取4个字节头部，然后按照正文长度读取.
     */
    @SneakyThrows
    protected void readPacket() {
        Logger.logError(TAG, "read()");
        byte[] bufferData = null;
        // Cleared first so a missing socket, an early end of stream or a short length leaves null,
        // which MessageJob.readResponse turns into ConnectException.
        readBuffer = null;

        if (null == socket) {
            return;
        }

        DataInputStream in = new DataInputStream(
                socket.getInputStream());
        // 读取报头.
        ByteBuffer bufPrefix = ByteBuffer.allocate(headerLength);
        try {
            int b;
            // Stops once 4 header bytes are in or the stream ends; SneakyThrows lets IOExceptions
            // here and from readFully propagate undeclared.
            while (-1 != (b = in.read())) {
                    bufPrefix.put((byte) b);
                if (!bufPrefix.hasRemaining()) {
                    break;
                }
            }
        } catch (SSLException e) {
            throw e;
        }
        // 接收到4字节Buffer，计算消息ret_bodysize长度.
        if (!bufPrefix.hasRemaining()) {
            // Header bytes 1 and 2 hold the total length, header included: a length of 20 gives a
            // 20-byte buffer whose last 16 bytes are read in full after the copied header, and a
            // length under 4 leaves readBuffer null.
            byte[] sizeBytes = new byte[] { bufPrefix.get(this.versionOne),
                    bufPrefix.get(this.typeTwo) };
            int nextRead = ByteUtils.bytesToInt(sizeBytes, this.typeTwo);
            if (nextRead >= this.headerLength) {
                bufferData = new byte[nextRead];
                System.arraycopy(bufPrefix.array(), 0, bufferData, 0,
                        this.headerLength);
                nextRead -= (headerLength);
                in.readFully(bufferData, this.headerLength, nextRead);
                this.readBuffer = bufferData;
            }
        }

    }

    /**
     * Unlike scheduleStart, this clears failCount and runs at once.
     */
    public void start() {
        Logger.logInfo(TAG, "start()");
        this.runState = STATE_STARTED;
        this.startTime = 0;
        this.failCount = 0;
        workerHandler.post(startRunnable);
    }

    /**
     * The stop is queued behind any run already on the worker thread.
     */
    public void stop() {
        if (STATE_STARTED != this.runState) {
            Logger.logVerbose(TAG, "stop() invalid status " +
                    this.runState);
            return;
        }
        Logger.logInfo(TAG, "stop()");
        workerHandler.post(stopRunnable);
    }

    /**
     * Sends the bytes from setRequestBytes, or nothing when none are set.
     */
    protected void sendRequest() throws IOException {
        Logger.logError(TAG, "write()");
        if (null != requestBytes && requestBytes.length > 0) {
            DataOutputStream out = new DataOutputStream(
                    socket.getOutputStream());
            out.write(requestBytes, 0, requestBytes.length);
            out.flush();
        } else {
            Logger.logVerbose(TAG, "write() skip with null buffer!");
        }
    }

    /**
     * After a success the socket is closed, the listener told, failCount reset and the next run
     * scheduled two seconds on, so the job keeps polling until stopped.
     */
    protected void onSuccess() {
        if (STATE_STARTED != this.runState) {
            return;
        }
        Logger.logInfo(TAG, "onSuccess()");
        this.runState = STATE_STOPPED;
        try {
            disconnect();
        } catch (Exception e) {
        	Logger.logThrowable(e);
        }
        if (null != this.listener) {
            this.listener.onJobFinished(this);
        }
        this.failCount = 0;
        this.scheduleStart(retryDelayMs);
    }

    /**
     * onJobFailed's second argument receives failCount, not a protocol code.
     */
    public interface JobListener {
        /**
         * 失败达到最大次数或停止时回调.
         */
        void onJobFailed(SocketJob task, int errorCode);

        void onJobFinished(SocketJob task);
    }
}
