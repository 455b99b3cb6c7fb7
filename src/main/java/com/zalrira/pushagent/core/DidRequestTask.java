/*
 * Builds a DID request packet from the stored MID and AID plus the device's IMSI and IMEI. It
 * queues the packet on the owner's store inside a DidConnection. A blank AID stops the task
 * silently, while failed parameter validation or an unusable packet sends an ErrorIntent with code
 * 995 through the owner's responder. Any exception is logged and swallowed, so run never throws to
 * its caller.
 */
package com.zalrira.pushagent.core;

import com.zalrira.pushagent.agent.NTPAgent;
import com.zalrira.pushagent.appsuit.PacketCodec;
import com.zalrira.pushagent.common.Logger;
import com.zalrira.pushagent.common.StringUtils;
import com.zalrira.pushagent.intent.ErrorIntent;
import com.zalrira.pushagent.scheduler.connection.DidConnection;
import com.zalrira.pushagent.scheduler.connection.SocketConnection;

class DidRequestTask implements Runnable {
    final AgentService owner;

    DidRequestTask(AgentService owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            String mid = owner.state.getMid();
            String aid = owner.state.getAid();
            String imsi = NTPAgent.DEVICE.getIMSI(owner.context);
            String imei = NTPAgent.DEVICE.getIMEI(owner.context);
            // Checked before validation, so a missing AID produces no error intent.
            if (StringUtils.isBlank(aid)) {
                Logger.logVerbose(AgentService.TAG, "requestDID() aid is empty!!");
                return;
            }
            if (!PacketCodec.validateDidParams(
                    mid, aid)) {
                Logger.logVerbose(AgentService.TAG, "requestDID() invalid param!");
                ErrorIntent intent = new ErrorIntent(995);
                owner.responder.send(intent);
                return;
            }
            Logger.logInfo(AgentService.TAG, "requestDID()");
            byte[] data = PacketCodec.buildDidRequest(
                    mid, aid, imsi, imei);
            // Packets of 20 bytes or fewer count as encoding failures: a 20-byte result is
            // rejected and a 21-byte one is sent.
            if (data == null
                    || data.length <= 20) {
                Logger.logVerbose(AgentService.TAG, "requestDID() encode error!");
                ErrorIntent intent = new ErrorIntent(995);
                owner.responder.send(intent);
                return;
            }
            SocketConnection session = new DidConnection(
                    owner.context);
            // The packet has to be attached before submission because the connection carries it as
            // pending data.
            session.setPendingPacket(data);
            owner.store.submit(session);
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
    }
}
