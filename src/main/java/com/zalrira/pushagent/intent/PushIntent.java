/*
 * Base of the agent's outgoing intents: a subclass constructor passes a result code, an action
 * code and an optional packet, then registers its IntentFactory. buildIntent maps the action code
 * to an action string and hands it to that factory, using the packet-free overload when the
 * message is null.
 */
package com.zalrira.pushagent.intent;

import android.content.Intent;

import com.zalrira.pushagent.appsuit.PacketData;

public abstract class PushIntent {

    private int resultCode;
    private int actionCode;
    private IntentFactory listener;
    private PacketData message;

    public interface IntentFactory {
        Intent createIntent(String action);

        Intent createIntent(String action, PacketData data);
    }

    public PushIntent(int resultCode, int actionCode, PacketData message) {
        this.resultCode = resultCode;
        this.actionCode = actionCode;
        this.message = message;
        // The factory needs a reference to this, so it can't be built before super(...);
        // subclasses set it afterwards through setListener, and until then buildIntent returns
        // null.
        listener = null;
    }

    /**
     * Codes 1200, 1210 and 1220 share one action; any unlisted code gives an empty string, which
     * is still passed on to the factory.
     */
    public String getAction() {
        switch (this.actionCode) {
            case 1000:
                return "com.zalrira.pushagent.lantelin.ACTION_SVC_ERROR";
            case 1100:
                return "com.zalrira.pushagent.lantelin.ACTION_SVC_DVCID";
            case 1200:
            case 1210:
            case 1220:
                return "com.zalrira.pushagent.lantelin.ACTION_SVC_MSG_INFO";
            case 1300:
                return "com.zalrira.pushagent.lantelin.ACTION_SVC_MSG_INFO_CANCEL";
            case 1400:
                return "com.zalrira.pushagent.lantelin.ACTION_SVC_READ_MSG";
            case 1500:
                return "com.zalrira.pushagent.lantelin.ACTION_SVC_READY";
            case 1800:
                return "com.zalrira.pushagent.lantelin.ACTION_AGENT_REQ_DVCID";
            default:
                break;
        }
        return "";
    }

    protected void setListener(IntentFactory factory) {
        this.listener = factory;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public int getActionCode() {
        return this.actionCode;
    }

    /**
     * Example: a DvcIdIntent with a packet gets action ACTION_SVC_DVCID and calls
     * createIntent(action, packet).
     */
    public Intent buildIntent() {
        if (this.listener != null) {
            String action = getAction();
            return (this.message == null) ? this.listener.createIntent(action) : this.listener.createIntent(action, this.message);
        } else {
            return null;
        }
    }
}
