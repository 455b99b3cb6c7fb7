/*
 * Keeps the resource limit state of one session together with its data handler and a callback
 * whose single method signals a change of that state; the state starts as Normal, whose soft error
 * is null.
 */
package com.midafen.vector.features.hhs;

import org.matrix.androidsdk.MXDataHandler;
import org.matrix.androidsdk.listeners.MXEventListener;

/**
 * Follows the resource limit state of a session.
 */
public class ResourceLimitEventListener extends MXEventListener {

    public interface Callback {
        void onResourceLimitStateChanged();
    }

    private final MXDataHandler dataHandler;
    private final Callback callback;
    private LimitResourceState limitResourceState = LimitResourceState.Normal;

    public ResourceLimitEventListener(MXDataHandler dataHandler, Callback callback) {
        this.dataHandler = dataHandler;
        this.callback = callback;
    }

    public LimitResourceState getLimitResourceState() {
        return limitResourceState;
    }
}
