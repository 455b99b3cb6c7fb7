/*
 * Builds the message-info intent: a query-free zalrira_lantelin URI as data, with the packet's
 * timing, reply type, ids, legacy address, text and payload as extras. Packets that fail the
 * filter below yield null.
 */
package com.zalrira.pushagent.intent;

import android.content.Intent;
import android.net.Uri;

import com.zalrira.pushagent.appsuit.PacketData;
import com.zalrira.pushagent.common.Logger;
import com.zalrira.pushagent.core.DeviceInfo;
import com.zalrira.pushagent.core.ReceivedMessageCache;

class MsgInfoIntentFactory implements PushIntent.IntentFactory {

    final MsgInfoIntent owner;

    MsgInfoIntentFactory(MsgInfoIntent owner) {
        this.owner = owner;
    }

    public Intent createIntent(String action) {
        Logger.logInfo(MsgInfoIntent.TAG, "onResponse(" + action + ")");
        return null;
    }

    public Intent createIntent(String action, PacketData object) {
        Logger.logInfo(MsgInfoIntent.TAG, "onResponse(" + action + ", object)");

        if (null != object) {

            Intent intent = null;

            // DeviceInfo.getInstance(null) and the cache lookup run inside the try, so a failure
            // there is logged and null returned rather than thrown.
            try {
                // only a message of type 4096 that was not received before gets an intent
                if (4096 == object.msgType
                        && !ReceivedMessageCache.getInstance().isReceivedMessage(
                        DeviceInfo.getInstance(null).getContext(),
                        object.pushId)) {
                    // The URI has no query; all values go in as extras, so nothing needs URL
                    // encoding here.
                    StringBuilder sb = new StringBuilder("zalrira_lantelin://zalrira_uri_lantelin");
                    intent = new Intent(
                            action, Uri.parse(sb.toString())
                            );
                    intent.putExtra("subtime", object.subTime);
                    intent.putExtra("replytype", object.replyType);
                    intent.putExtra("msgid", object.msgId);
                    intent.putExtra("pushid", object.pushId);
                    intent.putExtra("legacyip", object.legacyIp);
                    intent.putExtra("legacyport", object.legacyPort);
                    intent.putExtra("msg", object.msg);
                    // The payload is stored under the key "data", not "payload".
                    intent.putExtra("data", object.payload);
                }
            } catch (Exception e) {
                Logger.logThrowable(e);
            }

            // Null here means the packet was filtered out or building failed.
            return intent;
        } else {
            Logger.logVerbose(MsgInfoIntent.TAG, "getIntent() skip with null factory!");
        }

        return null;
    }
}
