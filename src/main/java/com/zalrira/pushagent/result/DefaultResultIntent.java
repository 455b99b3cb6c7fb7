/*
 * Builds intents for pushed messages under type 1200, which maps to the message-info action. A
 * packet whose push id was not seen recently and whose status is 4096 becomes an intent carrying
 * its fields as extras. A missing packet becomes an error intent, but only once an error code has
 * been set. Either builder can return null, and createIntent() passes that null on.
 */
package com.zalrira.pushagent.result;

import android.content.Intent;
import android.net.Uri;

import com.zalrira.pushagent.appsuit.PacketData;
import com.zalrira.pushagent.common.Logger;

public class DefaultResultIntent extends BaseResultIntent {

    private static final String TAG = "b";

    public DefaultResultIntent() {
        super(1200);
    }

    @Override
    protected Intent buildResultIntent(String action, PacketData object) {
        Intent intentSuccess = null;

        Logger.logInfo(TAG, "onSuccess(" + action + ", object)");

        try {
            // 避免收到重复推播
            String hash = object.pushId;
            // checkDuplicate() runs first and records the push id even when the status is not
            // 4096. A later packet with that id is then dropped as a repeat.
            if (!checkDuplicate(hash) && 4096 == object.status) {
                String spec = "zalrira_lantelin";
                spec += "://" + "zalrira_uri_lantelin";
                Uri uri = Uri.parse(spec);
                // The data URI is fixed and built from the two constants above, so every success
                // intent carries the same URI.
                intentSuccess = new Intent(action, uri);

                intentSuccess.putExtra("subtime", object.subTime);
                intentSuccess.putExtra("replytype", object.replyType);
                intentSuccess.putExtra("msgid", object.msgId);
                intentSuccess.putExtra("pushid", object.pushId);
                intentSuccess.putExtra("legacyip", object.legacyIp);
                intentSuccess.putExtra("legacyport", object.legacyPort);
                intentSuccess.putExtra("msg", object.msg);
                intentSuccess.putExtra("data", object.payload);
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }

        return intentSuccess;
    }

    @Override
    protected Intent buildFailIntent(String action) {
        Intent intentFail = null;

        Logger.logInfo(TAG, "onFail(" + action + ")");
        try {
            int type = this.getType();
            int errorCode = this.getErrorCode();

            if (999 != errorCode) {
                // The error intent uses its own fixed action; the action parameter is only logged.
                // Type and code travel as strings.
                intentFail = new Intent("com.zalrira.pushagent.lantelin.ACTION_SVC_ERROR");
                intentFail.putExtra("errorType", "" + type);
                intentFail.putExtra("errorCode", "" + errorCode);
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }

        return intentFail;
    }
}
