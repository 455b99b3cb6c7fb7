/*
 * Fetches push messages from the server over a socket. connect picks the socket mode and port by
 * network type, the base class sends the request and reads one framed packet, and readResponse
 * skips keep-alive packets and acts on the packet code. A message is validated and acknowledged,
 * and an address update is stored. The outcome is left in packetCache for the job listener, and
 * responseBytes carries the acknowledgement from encodeMessage to the write.
 */
package com.zalrira.pushagent.core.job.socket;

import android.app.job.JobParameters;
import android.content.Context;

import com.zalrira.pushagent.appsuit.PacketCodec;
import com.zalrira.pushagent.appsuit.PacketData;
import com.zalrira.pushagent.bridge.apis.ObjMSG;
import com.zalrira.pushagent.bridge.apis.ObjRIP;
import com.zalrira.pushagent.common.Logger;
import com.zalrira.pushagent.common.StringUtils;
import com.zalrira.pushagent.support.network.NetworkMonitor;
import com.zalrira.pushagent.result.DefaultResultIntent;
import com.zalrira.pushagent.scheduler.connection.SocketFactory;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

/**
 * 消息获取的调度器.
 */
public class MessageJob extends SocketJob {
    private static final String TAG2 = "a";

    public MessageJob(Context context, JobListener listener,
            JobParameters params) {
        super(context, listener, params);
        this.responseBytes = null;
        this.packetCache = new DefaultResultIntent();
    }

    /**
     * 校验消息并生成应答包.
     */
    private int encodeMessage(ObjMSG protoMSG) {
        this.responseBytes = null;
        PacketData packetData = (protoMSG == null) ? new PacketData()
                : protoMSG.data;
        if (null == protoMSG) {
            // 8195 错误的请求
            packetData.key = "";
            packetData.code = codeOkInt;
        } else if (packetData.code != 4096) {// int_biz_type == 0x1000
            packetData.key = "";
        } else if (packetData.payload == null)
            // 24576 消息内容为空
            packetData.code = 24576;
        else if (packetData.title == null ||
                protoMSG.data.title.length() > maxFieldLength)
            // 16400 标题最大长度是70
            packetData.code = 16400;
        else if (packetData.alias == null || protoMSG.data.alias.length() > maxMsgLength)
            // 16401 标识最大14
            packetData.code = 16401;
        else if (packetData.level > 4 || protoMSG.data.level < 0)
            // 16402 级别范围0-4
            packetData.code = 16402;
        else if (packetData.key.length() != 24)
            packetData.code = 16403;
        else if (!state.hasDid())
            // 16390 DID码错误
            packetData.code = 16390;
        else
            packetData.code = 4096;

        this.responseBytes = PacketCodec.buildResponse(packetData.key,
                packetData.code);
        return packetData.code;
    }

    /**
     * 清空应答.
     */
    private void clearResponse(byte[] readBuffer) {
        this.responseBytes = null;
    }

    /**
     * 只管解析出消息，解析什么样的消息，现在不管.
     */
    private ObjMSG decodeMessage(byte[] bufferData) {
        ObjMSG objMSG = null;
        try {
            objMSG = PacketCodec.parseMessage(bufferData,
                    bufferData.length);
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
        return objMSG;
    }

    /**
     * 解析RIP包并更新地址.
     * 
     * @param readBuffer
     */
    private void handleRip(byte[] readBuffer) {
        try {
            ObjRIP objRIP = PacketCodec.parseRip(readBuffer,
                    readBuffer.length);
            if (objRIP != null &&
                    objRIP.data.code == 12289 &&
                    objRIP.data.type == codeOkInt &&
                    objRIP.data.body != null) {
                if (objRIP.data.body.contains(separator)) {
                    int index = objRIP.data.body
                            .indexOf(separator);
                    String host = objRIP.data.body.substring(zeroValue, index);
                    String port = objRIP.data.body
                            .substring(index + oneValue);
                    if (!wildcard.equals(host))
                        state.setSecret(host);
                    int timeOffset = metrics.getInt(
                            "fet_5001", zeroValue);
                    metrics.putInt(
                            "fet_1005",
                            StringUtils.parseIntSafe(port) * timeOffset);
                } else {
                    state.setSecret(objRIP.data.body);
                }
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
    }

    @Override
    public int getJobId() {
        return 9001;
    }

    @Override
    protected void connect() throws IOException, KeyManagementException, NoSuchAlgorithmException {
        Logger.logError(TAG2, "connect()");
        // startTime marks the attempt for handleFailure's five-minute retry cutoff.
        startTime = System.currentTimeMillis();
        // Both branches take the host from the stored secret; they differ only in socket mode, 1
        // on Wi-Fi and 4 otherwise, and in the preference holding the port.
        boolean wifi = NetworkMonitor.isWifiConnected(context);
        if (wifi) {
            connectMode = 1;
            host = state.getSecret();
            port = state.getOffsetIntPrefs(
                    "fet_1001");
        } else {
            connectMode = 4;
            host = state.getSecret();
            port = state.getOffsetIntPrefs(
                    "fet_1002");
        }

        socket = SocketFactory.getInstance(context)
                .createSocket(connectMode);
        // Reads wait at most five minutes and the connect at most three seconds; a timeout throws
        // and the run ends in handleFailure.
        socket.setSoTimeout(300000);
        InetSocketAddress remoteAddr = new InetSocketAddress(host, port);
        socket.connect(remoteAddr, 3000);
    }

    @Override
    protected void readResponse() throws ConnectException {
        byte byte_int_code;
        // 过滤空包
        while (true) {
            if (this.readBuffer == null)
                throw new ConnectException();
            byte_int_code = this.readBuffer[3];
            if (codeKeepAlive != byte_int_code)
                break;
            readPacket();
        }
        // 读取服务器返回的字节流
        byte byte_version = this.readBuffer[zeroValue];
        // Code 1 is only logged and ends with the 999 result below.
        if (1 == byte_int_code) {
            Logger.logWarn(TAG2, "int_code = " + byte_int_code);
        } else {
            Logger.logError(TAG2, "int_version = " + byte_version);
            // A message packet is acknowledged even when it failed to parse or validate; a write
            // error is only logged, and the result is 200 with the parsed data.
            if (codeMessage == byte_int_code) {
                ObjMSG protoMSG = decodeMessage(this.readBuffer);
                encodeMessage(protoMSG);
                // 发送后置响应.
                try {
                    writeBuffer(responseBytes);
                } catch (Exception e) {
                    Logger.logThrowable(e);
                }
                this.packetCache.setErrorCode(200);
                this.packetCache.setData(protoMSG == null ? null : protoMSG.data);
                return;
            } else if (codeRip == byte_int_code) {
                handleRip(this.readBuffer);
            } else if (codeClear == byte_int_code) {
                this.clearResponse(this.readBuffer);
                // 发送应答
                if (null != responseBytes &&
                        responseBytes.length > zeroValue) {
                    try {
                        writeBuffer(responseBytes);
                    } catch (Exception e) {
                        Logger.logThrowable(e);
                    }
                }
            } else {
                // Unknown codes leave packetCache unchanged.
                return;
            }
        }
        // Rip, clear and code 1 packets end here with 999 and no data.
        this.packetCache.setErrorCode(999);
        this.packetCache.setData(null);
    }
}
