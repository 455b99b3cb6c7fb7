/*
 * Sends a message request for the stored MID over a PushSessionV3 connection. It builds the same
 * packet as MsgRequestTask but uses a different session type. It logs before the MID check and
 * returns silently on a blank MID or an empty packet. FileTrace entries are written after a
 * successful submit or when an exception occurs.
 */
package com.zalrira.pushagent.core;

import com.zalrira.pushagent.appsuit.PacketCodec;
import com.zalrira.pushagent.common.FileTrace;
import com.zalrira.pushagent.common.Logger;
import com.zalrira.pushagent.common.StringUtils;
import com.zalrira.pushagent.scheduler.connection.PushSessionV3;
import com.zalrira.pushagent.scheduler.connection.SocketConnection;

class WakeupTask implements Runnable {
    final AgentService owner;

    WakeupTask(AgentService owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            String mid = owner.state.getMid();
            Logger.logInfo(AgentService.TAG, "requestWakeup()");
            if (StringUtils.isBlank(mid)) {
                return;
            }
            Logger.logDebug(AgentService.TAG, "str_mid : " + mid);
            byte[] data = PacketCodec.buildMsgRequest(
                    mid,
                    "");
            if (data == null || data.length <= 0) {
                return;
            }
            SocketConnection session = new PushSessionV3(
                    owner.context);
            session.setPendingPacket(data);
            owner.store.submit(session);
            // Traced only after submit returns, so a failure during submit leaves the exception
            // trace instead.
            FileTrace.trace(owner.context, "APPEND WAKEUP");
        } catch (Exception e) {
            FileTrace.trace(owner.context, "APPEND WAKEUP EXCEPTION");
            Logger.logThrowable(e);
        }
    }

}
