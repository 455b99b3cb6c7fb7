/*
 * Sends a read report for one message. It takes the id from the intent's msgid extra, formats it,
 * adds the stored DID and the current local time, and encodes the report. The report is queued as
 * a MessageConnection. A null intent or missing extras does nothing, and exceptions are logged.
 */
package com.zalrira.pushagent.core;

import android.content.Intent;
import android.os.Bundle;

import com.zalrira.pushagent.appsuit.PacketCodec;
import com.zalrira.pushagent.common.Logger;
import com.zalrira.pushagent.scheduler.connection.MessageConnection;
import com.zalrira.pushagent.scheduler.connection.SocketConnection;

import java.text.SimpleDateFormat;
import java.util.Date;

class ReadReportTask implements Runnable {
    final AgentService owner;
    final Intent intent;
    ReadReportTask(AgentService owner, Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }

    @Override
    public void run() {
        try {
            byte[] data = null;
            Long gid;
            String pid, did, timestamp, ackval;
            gid = 0L;
            if(intent != null){
                Bundle extras = intent.getExtras();
                if(extras != null) {
                    // A missing msgid extra reads as 0.
                    gid = extras.getLong("msgid");
                    // Formats the id as hex with a 0x prefix, padded to eight digits, so 42 gives
                    // "0x0000002a". Ids above 32 bits print more digits.
                    pid = String.format("0x%08x", gid);
                    did = owner.state.getDid();
                    // Fourteen digits in the device's default time zone, running from the year
                    // down to the seconds.
                    timestamp = (new SimpleDateFormat("yyyyMMddHHmmss")).format(
                            new Date());
                    ackval = "";
                    int udp = 0;
                    Logger.logInfo(AgentService.TAG, "requestRead(intent)");
                    Logger.logDebug(AgentService.TAG, "requestRead : gid = " + gid);
                    Logger.logDebug(AgentService.TAG, "requestRead : pid = " + pid);
                    Logger.logDebug(AgentService.TAG, "requestRead : did = " + did);
                    Logger.logDebug(AgentService.TAG, "requestRead : timestamp = " + timestamp);
                    data = PacketCodec.buildReadReport(
                            pid, did, timestamp, ackval, udp);
                    SocketConnection session = new MessageConnection(
                            owner.context);
                    session.setPendingPacket(data);
                    owner.store.submit(session);
                }
            }
        } catch(Exception e){
            Logger.logThrowable(e);
        }
    }
}
