// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served): a request callback.
package org.matrix.androidsdk.core.callback;

public interface ApiCallback<T> extends ApiFailureCallback {
    void onSuccess(T info);
}
