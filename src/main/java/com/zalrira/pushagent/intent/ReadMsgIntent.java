/*
 * PushIntent with result code 200 and action code 1400 (ACTION_SVC_READ_MSG); ReadMsgIntentFactory
 * builds its intent from the packet's pushId.
 */
package com.zalrira.pushagent.intent;

import com.zalrira.pushagent.appsuit.PacketData;

public class ReadMsgIntent extends PushIntent {

    static final String TAG = "k";

    private final IntentFactory factory;

    public ReadMsgIntent(PacketData message) {
        super(200, 1400, message);
        this.factory = new ReadMsgIntentFactory(this);
        setListener(this.factory);
    }
}
