/*
 * Builds the read-message intent: the packet's pushId is URL-encoded into the pushid query
 * parameter of a zalrira_lantelin URI, which becomes the intent's data.
 */
package com.zalrira.pushagent.intent;

import android.content.Intent;
import android.net.Uri;

import com.zalrira.pushagent.appsuit.PacketData;
import com.zalrira.pushagent.common.Logger;

import java.net.URLEncoder;

class ReadMsgIntentFactory implements PushIntent.IntentFactory {

    final ReadMsgIntent owner;

    ReadMsgIntentFactory(ReadMsgIntent owner) {
        this.owner = owner;
    }

    /**
     * Reached only when the owner has no packet; returns null, so no read-message intent exists
     * without one.
     */
    public Intent createIntent(String action) {
        Logger.logInfo(ReadMsgIntent.TAG, "onResponse(" + action + ")");
        return null;
    }

    public Intent createIntent(String action, PacketData object) {
        Logger.logInfo(ReadMsgIntent.TAG, "onResponse(" + action + ", object)");

        if (null != object) {
            try {
                StringBuilder sb = new StringBuilder("zalrira_lantelin://zalrira_uri_lantelin?");
                // URL encoding keeps reserved characters out of the query: a pushId "p 1/2"
                // becomes pushid=p+1%2F2.
                sb.append("pushid=")
                        .append(URLEncoder.encode(object.pushId, "UTF-8"))
                ;

                Intent intent = new Intent(
                        action,
                        Uri.parse(sb.toString())
                        );

                return intent;
            } catch (Exception e) {
                // A null pushId makes URLEncoder throw; this and any other failure is logged, and
                // the method falls through to return null.
                Logger.logThrowable(e);
            }
        } else {
            Logger.logVerbose(ReadMsgIntent.TAG, "onResponse() skip with null object!");
        }

        return null;
    }
}
