/*
 * Builds a MID request packet from the IMSI, when one is available, and an ID from
 * DeviceIdGenerator. It then queues the packet on the owner's store in a MidConnection. A null or
 * empty packet is reported through the responder as an ErrorIntent with code 995, and exceptions
 * are logged, not rethrown.
 */
package com.zalrira.pushagent.core;

import com.zalrira.pushagent.agent.NTPAgent;
import com.zalrira.pushagent.appsuit.PacketCodec;
import com.zalrira.pushagent.common.Logger;
import com.zalrira.pushagent.support.deviceid.DeviceIdGenerator;
import com.zalrira.pushagent.intent.ErrorIntent;
import com.zalrira.pushagent.scheduler.connection.MidConnection;
import com.zalrira.pushagent.scheduler.connection.SocketConnection;

class MidRequestTask implements Runnable {
    final AgentService owner;

    MidRequestTask(AgentService owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            String imsi = NTPAgent.DEVICE.getIMSI(owner.context);
            String fduid = DeviceIdGenerator.getInstance().generateId(owner.context);
            byte[] data;
            // A null IMSI selects flag 0 with an empty IMSI string; otherwise flag 1 carries the
            // IMSI. An empty but non-null IMSI still takes the flag-1 path.
            if (imsi == null) {
                data = PacketCodec.buildMidRequest(
                        0,
                        "",
                        fduid);
            } else {
                data = PacketCodec.buildMidRequest(
                        1,
                        imsi,
                        fduid);
            }
            if (data == null || data.length <= 0) {
                Logger.logVerbose(AgentService.TAG, "requestMID() skip with empty!");
                ErrorIntent intent = new ErrorIntent(995);
                owner.responder.send(intent);
                return;
            }
            Logger.logInfo(AgentService.TAG, "requestMID()");
            SocketConnection session = new MidConnection(
                    owner.context);
            session.setPendingPacket(data);
            owner.store.submit(session);
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
    }
}
