// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served): an HTTP error answer that is no Matrix error.
package org.matrix.androidsdk.core.model;

public class HttpError {
    private final String mErrorBody;
    private final int mHttpCode;

    public HttpError(String errorBody, int httpCode) {
        mErrorBody = errorBody;
        mHttpCode = httpCode;
    }

    public int getHttpCode() {
        return mHttpCode;
    }

    @Override
    public String toString() {
        return mHttpCode + " " + mErrorBody;
    }
}
