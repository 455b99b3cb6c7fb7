/*
 * Queues a message request for the stored MID on the owner's store as a PushSessionV6 connection
 * and records the request with FileTrace. A blank MID or an empty packet ends the task silently,
 * and exceptions are logged.
 */
package com.zalrira.pushagent.core;

import com.zalrira.pushagent.appsuit.PacketCodec;
import com.zalrira.pushagent.common.FileTrace;
import com.zalrira.pushagent.common.Logger;
import com.zalrira.pushagent.common.StringUtils;
import com.zalrira.pushagent.scheduler.connection.PushSessionV6;
import com.zalrira.pushagent.scheduler.connection.SocketConnection;

class MsgRequestTask implements Runnable {
    final AgentService owner;

    MsgRequestTask(AgentService owner) {
        this.owner = owner;
    }

@Override
public void run() {
    try {
        String mid = owner.state.getMid();
        owner.state.getAid();
        if (StringUtils.isBlank(mid)) {
            return;
        }
        byte[] data = PacketCodec.buildMsgRequest(
                mid,
                "");
        // Unlike the MID and DID tasks, an empty packet here raises no error intent.
        if (data == null || data.length <= 0) {
            return;
        }
        Logger.logInfo(AgentService.TAG, "requestMSG()");
        FileTrace.trace(owner.context, "REQUEST MESSAGE");
        SocketConnection session = new PushSessionV6(
                owner.context);
        session.setPendingPacket(data);
        owner.store.submit(session);
    } catch (Exception e) {
        Logger.logThrowable(e);
    }
}
}
