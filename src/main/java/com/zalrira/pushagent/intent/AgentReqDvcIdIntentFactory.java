/*
 * Builds the intent for AgentReqDvcIdIntent: the packet's mid travels as the "mid" extra and no
 * data URI is set. Without a packet no intent is built.
 */
package com.zalrira.pushagent.intent;

import android.content.Intent;

import com.zalrira.pushagent.appsuit.PacketData;
import com.zalrira.pushagent.common.Logger;

class AgentReqDvcIdIntentFactory implements PushIntent.IntentFactory {

    final AgentReqDvcIdIntent owner;

    AgentReqDvcIdIntentFactory(AgentReqDvcIdIntent owner) {
        this.owner = owner;
    }

    /**
     * PushIntent.buildIntent calls this overload only when the owner has no packet, and it returns
     * null.
     */
    public Intent createIntent(String action) {
        Logger.logInfo(AgentReqDvcIdIntent.TAG, "onResponse(" + action + ")");
        return null;
    }

    public Intent createIntent(String action, PacketData object) {
        Logger.logInfo(AgentReqDvcIdIntent.TAG, "onResponse(" + action + ", object)");

        if (null != object) {

            Intent intent = null;

            try {
                intent = new Intent(action);
                intent.putExtra("mid", object.mid);
            } catch (Exception e) {
                // A failure is logged, not thrown; if the Intent was already constructed it is
                // still returned.
                Logger.logThrowable(e);
            }

            return intent;
        } else {
            Logger.logVerbose(AgentReqDvcIdIntent.TAG, "getIntent() skip with null factory!");
        }

        return null;
    }
}
