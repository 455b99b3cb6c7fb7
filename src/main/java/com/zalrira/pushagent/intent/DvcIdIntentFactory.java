/*
 * Builds the device-id intent: the packet's dvcId is URL-encoded into the dvcid query parameter of
 * a zalrira_lantelin URI, which becomes the intent's data.
 */
package com.zalrira.pushagent.intent;

import android.content.Intent;
import android.net.Uri;

import com.zalrira.pushagent.appsuit.PacketData;
import com.zalrira.pushagent.common.Logger;

import java.net.URLEncoder;

class DvcIdIntentFactory implements PushIntent.IntentFactory {

    final DvcIdIntent owner;

    DvcIdIntentFactory(DvcIdIntent owner) {
        this.owner = owner;
    }

    /**
     * Reached only when the owner has no packet; returns null, so no device-id intent exists
     * without one.
     */
    public Intent createIntent(String action) {
        Logger.logInfo(DvcIdIntent.TAG, "onResponse(" + action + ")");
        return null;
    }

    public Intent createIntent(String action, PacketData object) {
        Logger.logInfo(DvcIdIntent.TAG, "onResponse(" + action + ", object)");

        if (null != object) {
            try {
                StringBuilder sb = new StringBuilder("zalrira_lantelin://zalrira_uri_lantelin?");
                // URLEncoder turns spaces into + and escapes & and =, so an id "a b&c" becomes
                // dvcid=a+b%26c.
                sb.append("dvcid=")
                        .append(URLEncoder.encode(object.dvcId, "UTF-8"))
                ;

                Intent intent = new Intent(
                                action,
                                Uri.parse(sb.toString())
                                );

                return intent;
            } catch (Exception e) {
                // Any failure, including the NullPointerException URLEncoder throws for a null
                // dvcId, is logged, and the method falls through to return null.
                Logger.logThrowable(e);
            }
        } else {
            Logger.logVerbose(DvcIdIntent.TAG, "onResponse() skip with null factory!");
        }

        return null;
    }
}
