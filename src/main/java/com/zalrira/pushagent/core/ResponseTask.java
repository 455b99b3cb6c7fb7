/*
 * Runs on the main thread for one dispatched response, handing it to the dispatcher's current
 * listener if one is set and logging anything the listener throws.
 */
package com.zalrira.pushagent.core;

import com.zalrira.pushagent.common.Logger;
import com.zalrira.pushagent.intent.PushIntent;

class ResponseTask implements Runnable {
    final ResponseDispatcher owner;
    final PushIntent response;

    ResponseTask(ResponseDispatcher o, PushIntent r) {
        this.owner = o;
        this.response = r;
    }

    @Override
    public void run() {
        try {
            if (null != owner.listener) {
                owner.listener.onResponse(response);
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
    }
}
