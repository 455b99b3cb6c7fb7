// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served): carries an HttpError.
package org.matrix.androidsdk.core.model;

public class HttpException extends Exception {
    private final HttpError mHttpError;

    public HttpException(HttpError httpError) {
        super(httpError.toString());
        mHttpError = httpError;
    }

    public HttpError getHttpError() {
        return mHttpError;
    }
}
