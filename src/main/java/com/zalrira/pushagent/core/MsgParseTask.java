/*
 * Turns a JSON message string into a message object and delivers it through the owner's responder
 * as a MsgInfoIntent. Blank input is ignored. Malformed JSON, a missing key or a bad msgid raises
 * an exception that is logged, and nothing is sent.
 */
package com.zalrira.pushagent.core;

import com.zalrira.pushagent.bridge.apis.ObjMSG;
import com.zalrira.pushagent.common.Logger;
import com.zalrira.pushagent.common.StringUtils;
import com.zalrira.pushagent.intent.MsgInfoIntent;

import org.json.JSONObject;

class MsgParseTask implements Runnable {
    final AgentService owner;
    final String msgData;

    MsgParseTask(AgentService owner, String msgData) {
        this.owner = owner;
        this.msgData = msgData;
    }

    @Override
    public void run() {
        try {
            if (StringUtils.isBlank(msgData)) {
                return;
            }
            Logger.logInfo(AgentService.TAG, "requestMSG(msgData)");
            JSONObject jobj = new JSONObject(msgData);
            ObjMSG obj_msg = new ObjMSG(4096, 3);
            // getString throws when a key is absent, so all five keys are required.
            String message = owner.urlDecode(jobj.getString("message"));
            String byteDataText = owner.urlDecode(jobj.getString("byte_data"));
            String reportUrl = owner.urlDecode(jobj.getString("report_url"));
            // Drops the first two characters and parses the rest as hex, so "0x0000002a" gives 42.
            // A value with fewer than three characters, or one above Long.MAX_VALUE, throws.
            long msgID = Long.parseLong(jobj.getString("msgid").substring(2), 16);
            String pushID = jobj.getString("pushid");
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            byte[] byteUrl = reportUrl.getBytes();
            byte[] byteMsg = message.getBytes();
            byte[] byteData = byteDataText.getBytes();
            obj_msg.data.populate(msgID, pushID, byteUrl, byteMsg, byteData);
            MsgInfoIntent intent = new MsgInfoIntent(100,
                    1200,
                    obj_msg.data);
            owner.responder.send(intent);
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
    }
}
