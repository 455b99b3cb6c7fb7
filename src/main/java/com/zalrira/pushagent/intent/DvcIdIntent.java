/*
 * PushIntent with result code 200 and action code 1100 (ACTION_SVC_DVCID), whose intent
 * DvcIdIntentFactory builds from the packet's dvcId.
 */
package com.zalrira.pushagent.intent;

import com.zalrira.pushagent.appsuit.PacketData;

public class DvcIdIntent extends PushIntent {

    static final String TAG = "c";

    private final IntentFactory factory;

    public DvcIdIntent(PacketData message) {
        super(200, 1100, message);
        this.factory = new DvcIdIntentFactory(this);
        setListener(this.factory);
    }
}
