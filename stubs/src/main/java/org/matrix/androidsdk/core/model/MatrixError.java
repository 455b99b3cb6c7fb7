// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served): an error answer of the homeserver.
package org.matrix.androidsdk.core.model;

public class MatrixError {
    public static final String FORBIDDEN = "M_FORBIDDEN";
    public static final String UNKNOWN_TOKEN = "M_UNKNOWN_TOKEN";

    public String errcode;
    public String error;

    public MatrixError() {
    }

    public MatrixError(String errcode, String error) {
        this.errcode = errcode;
        this.error = error;
    }

    public String getLocalizedMessage() {
        return (error != null && !error.isEmpty()) ? error : errcode;
    }
}
