/*
 * Delivers PushIntent results to one registered listener on the main thread. send wraps each
 * intent in a ResponseTask posted to a main-looper Handler, and the task reads the listener field
 * only when it runs, so a listener set after send but before the task runs still receives it.
 */
package com.zalrira.pushagent.core;

import android.os.Handler;
import android.os.Looper;

import com.zalrira.pushagent.common.Logger;
import com.zalrira.pushagent.intent.PushIntent;

/**
 * Intent结果通知类
 */
public class ResponseDispatcher {
    private static final String TAG = "v";

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Package-private so ResponseTask can read it; setting it again replaces the old listener, and
     * null stops delivery.
     */
    ResponseListener listener = null;

    private static class InstanceHolder {
		private static final ResponseDispatcher INSTANCE = new ResponseDispatcher();
	}

    private ResponseDispatcher() {
	}

    public static ResponseDispatcher getInstance() {
		return InstanceHolder.INSTANCE;
	}

    private Runnable createResponseTask(PushIntent response) {
        return new ResponseTask(this, response);
    }

    /**
     * 在主线程发送Intent.
     * 
     * @param picket 待发送的Intent消息
     */
    public void send(PushIntent picket) {
        Logger.logInfo(TAG, "send(response) " + picket.getActionCode());
        mainHandler.post(createResponseTask(picket));
    }

    public void setOnResponseListener(ResponseListener listener) {
        Logger.logInfo(TAG, "setOnResponseListener()");
        this.listener = listener;
    }

    public interface ResponseListener {
        void onResponse(PushIntent response);
    }
}
