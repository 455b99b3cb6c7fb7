/*
 * PushIntent for message-info packets, built by MsgInfoIntentFactory. The packet-only constructor
 * fixes result 200 and action 1200; the other takes both codes from the caller.
 */
package com.zalrira.pushagent.intent;

import com.zalrira.pushagent.appsuit.PacketData;

public class MsgInfoIntent extends PushIntent {

    static final String TAG = "i";

    private final IntentFactory factory;

    public MsgInfoIntent(int error, int actionC, PacketData message) {
        super(error, actionC, message);
        this.factory = new MsgInfoIntentFactory(this);
        setListener(this.factory);
    }

    public MsgInfoIntent(PacketData message) {
        super(200, 1200, message);
        this.factory = new MsgInfoIntentFactory(this);
        setListener(this.factory);
    }
}
