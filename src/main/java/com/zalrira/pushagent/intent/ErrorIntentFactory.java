/*
 * Builds the error intent from the owner's two codes alone. ErrorIntent passes no packet, so
 * buildIntent always takes this one-argument path.
 */
package com.zalrira.pushagent.intent;

import android.content.Intent;
import android.net.Uri;

import com.zalrira.pushagent.appsuit.PacketData;
import com.zalrira.pushagent.common.Logger;

import java.net.URLEncoder;

class ErrorIntentFactory implements PushIntent.IntentFactory {

    final ErrorIntent owner;

    ErrorIntentFactory(ErrorIntent owner) {
        this.owner = owner;
    }

    public Intent createIntent(String action) {
        Logger.logInfo(ErrorIntent.TAG, "onResponse(" + action + ")");

        Intent intent = null;

        try {
            StringBuilder sb = new StringBuilder("zalrira_lantelin://zalrira_uri_lantelin?");
            // errortype carries the action code and errorcode the result code; ErrorIntent(308)
            // yields "...?errortype=1000&errorcode=308".
            sb.append("errortype=")
                    .append(URLEncoder.encode(this.owner.getActionCode() + "", "UTF-8"))
                    .append("&")
                    .append("errorcode=")
                    .append(URLEncoder.encode(this.owner.getResultCode() + "", "UTF-8"))
            ;

            intent = new Intent(
                    action,
                    Uri.parse(sb.toString())
            );
        } catch (Exception e) {
            // On failure the exception is logged and the still-null intent is returned.
            Logger.logThrowable(e);
        }

        return intent;
    }

    /**
     * Never reached for an ErrorIntent, because it has no packet; returns null.
     */
    public Intent createIntent(String action, PacketData object) {
        Logger.logInfo(ErrorIntent.TAG, "onResponse(" + action + ", object)");

        return null;
    }
}
