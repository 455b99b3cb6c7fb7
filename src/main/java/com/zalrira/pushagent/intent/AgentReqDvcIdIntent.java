/*
 * PushIntent with result code 200 and action code 1800, which getAction maps to
 * ACTION_AGENT_REQ_DVCID; AgentReqDvcIdIntentFactory builds its intent.
 */
package com.zalrira.pushagent.intent;

import com.zalrira.pushagent.appsuit.PacketData;

public class AgentReqDvcIdIntent extends PushIntent {

    static final String TAG = "g";

    private final IntentFactory factory;

    public AgentReqDvcIdIntent(PacketData message) {
        super(200, 1800, message);
        this.factory = new AgentReqDvcIdIntentFactory(this);
        setListener(this.factory);
    }
}
