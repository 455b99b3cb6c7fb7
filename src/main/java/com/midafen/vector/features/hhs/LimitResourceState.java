package com.midafen.vector.features.hhs;

import org.matrix.androidsdk.core.model.MatrixError;

/**
 * Whether the homeserver reported that a resource limit is exceeded.
 */
public class LimitResourceState {

    /**
     * Normal carries no error, so softErrorOrNull returns null for it.
     */
    public static final LimitResourceState Normal = new LimitResourceState(null);

    private final MatrixError softError;

    /**
     * A null error means normal state.
     */
    public LimitResourceState(MatrixError softError) {
        this.softError = softError;
    }

    public MatrixError softErrorOrNull() {
        return softError;
    }
}
