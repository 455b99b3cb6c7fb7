/*
 * Queues caller-supplied bytes unchanged in a new MessageConnection on the owner's store, without
 * encoding or length checks. Null data is ignored and exceptions are logged.
 */
package com.zalrira.pushagent.core;

import com.zalrira.pushagent.common.Logger;
import com.zalrira.pushagent.scheduler.connection.MessageConnection;
import com.zalrira.pushagent.scheduler.connection.SocketConnection;

class SendBytesTask implements Runnable {
    final AgentService owner;
    final byte[] data;
    SendBytesTask(AgentService owner, byte[] data) {
        this.owner = owner;
        this.data = data;
    }
    @Override
    public void run() {
        try {
            if (data != null) {
                SocketConnection session = new MessageConnection(owner.context);
                session.setPendingPacket(data);
                owner.store.submit(session);
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
    }
}
