/*
 * PushIntent for action code 1000 (ACTION_SVC_ERROR) that carries the given error as its result
 * code and no packet.
 */
package com.zalrira.pushagent.intent;

public class ErrorIntent extends PushIntent {

    static final String TAG = "e";

    private final IntentFactory factory;

    public ErrorIntent(int error) {
        super(error, 1000, null);
        this.factory = new ErrorIntentFactory(this);
        setListener(this.factory);
    }
}
