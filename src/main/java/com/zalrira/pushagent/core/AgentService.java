/*
 * Routes push-agent events to background tasks. The constructor gathers the device-state, response
 * and retry-scheduler singletons and starts one worker HandlerThread. onReceive picks a single
 * action per event, and each entry method wraps this instance in a task posted to that thread, so
 * tasks run one at a time in posting order. Once shutdown has stopped the thread, later calls post
 * nothing.
 */
package com.zalrira.pushagent.core;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.zalrira.pushagent.common.Logger;
import com.zalrira.pushagent.common.StringUtils;
import com.zalrira.pushagent.scheduler.RetryScheduler;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class AgentService {
    static final String TAG = "t";

    /**
     * Package-private so the task classes, which receive this instance, can reach the context and
     * the shared singletons.
     */
    Context context = null;
    ResponseDispatcher responder = null;
    RetryScheduler store = null;
    DeviceInfo state = null;
    private Service service = null;
    private HandlerThread workerThread = null;
    private Handler workerHandler = null;

    public AgentService(Service service) {
        this.context = service.getApplicationContext();
        this.service = service;
        this.state = DeviceInfo.getInstance(context);
        this.responder = ResponseDispatcher.getInstance();
        this.store = RetryScheduler.getInstance(context);
        // The thread must be started before getLooper, which waits until the thread's looper
        // exists.
        this.workerThread = new HandlerThread("ThreadService");
        this.workerThread.start();
        this.workerHandler = new Handler(workerThread.getLooper());
    }

    /**
     * Decodes a URL-encoded string as UTF-8, so "a%20b" becomes "a b"; if the charset lookup
     * throws, the stack trace is printed and null is returned.
     */
    final String urlDecode(String uri) {
        String param = null;
        try {
            param = URLDecoder.decode(uri, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return param;
    }

    @Deprecated
    public void handleIntent(Intent intent) {
        // Every poster checks that the handler exists and its looper thread is still alive;
        // otherwise the task is dropped without error.
        if (null != workerHandler &&
                workerHandler.getLooper().getThread().isAlive()) {
            workerHandler.post(new ReadReportTask(this, intent));
        }
    }

    @Deprecated
    public void handleMessage(String param) {
        if (null != workerHandler &&
                workerHandler.getLooper().getThread().isAlive()) {
            workerHandler.post(new MsgParseTask(this, param));
        }
    }

    /**
     * 事件入口. <li>1. 判断账号密钥是否存在</li> <li>2. 有账号没密钥时-
     * >reconnect()</li> <li>3. 基于message判断- >handleMessage()</li> <li>4. 缺省事件判断-
     * >heartbeat()</li>
     * 
     * @param action
     *            行为判断（比如action等于WAKEUP，则发送 wakeup）
     */
    public void onReceive(String message, byte[] dataPacket, String action) {

        try {
            // The checks run in priority order and only the first match fires: without a mid the
            // event only triggers register, even if data or a message came with it.
            if (!state.hasMid()) {
                register();
            } else
            // 账号正常，则判断DID，没有DID时重连
            if (!state.hasDid()) {
                reconnect();
            } else
            // 账号正常情况下，检测二进制消息
            if (dataPacket != null) {
                handleData(dataPacket);
            } else
            // 判断完包可以单字符串消息
            if (!StringUtils.isBlank(message)) {
                handleMessage(message);
            } else
            // 判断action是否等于WAKEUP
            if ("com.zalrira.pushagent.lantelin.ACTION_AGENT_WAKEUP".equalsIgnoreCase(action.trim())) {
                wakeup();
            } else {
                // 其余情况就是正常的心跳
                heartbeat();
            }
        } catch (Exception e) {
            // Exceptions are logged and not passed to the caller.
            Logger.logThrowable(e);
        }
    }

    /**
     * The array itself goes to SendBytesTask, so later changes by the caller are visible to the
     * task.
     */
    public void handleData(byte[] sendBuffer) {
        if (null != workerHandler &&
                workerHandler.getLooper().getThread().isAlive()) {
            workerHandler.post(new SendBytesTask(this, sendBuffer));
        }
    }

    public void startSession() {
        if (null != workerHandler &&
                workerHandler.getLooper().getThread().isAlive()) {
            workerHandler.post(new ReleaseTask(this));
        }
    }

    public void reconnect() {
        if (null != workerHandler &&
                workerHandler.getLooper().getThread().isAlive()) {
            workerHandler.post(new DidRequestTask(this));
        }
    }

    public void register() {
        if (null != workerHandler &&
                workerHandler.getLooper().getThread().isAlive()) {
            workerHandler.post(new MidRequestTask(this));
        }
    }

    public void heartbeat() {
        if (null != workerHandler &&
                workerHandler.getLooper().getThread().isAlive()) {
            workerHandler.post(new MsgRequestTask(this));
        }
    }

    public void wakeup() {
        if (null != workerHandler &&
                workerHandler.getLooper().getThread().isAlive()) {
            workerHandler.post(new WakeupTask(this));
        }
    }

    /**
     * ShutdownTask is posted before the looper stops: quitSafely, on KitKat and later, still runs
     * messages already due, including that task, while quit on older versions discards pending
     * messages.
     */
    public void shutdown() {
        if (null != workerHandler &&
                workerHandler.getLooper().getThread().isAlive()) {
            workerHandler.post(new ShutdownTask(this));

            if (null != workerThread) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    workerThread.quitSafely();
                } else {
                    workerThread.quit();
                }
                // Nulling the thread keeps a second shutdown from quitting it again; the handler
                // is kept, and the isAlive check refuses posts once the thread has ended.
                workerThread = null;
            }
        }
    }
}
