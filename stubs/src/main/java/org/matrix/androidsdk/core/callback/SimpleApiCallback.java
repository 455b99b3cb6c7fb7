// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served): a callback whose failures
// go to a given failure callback, or are shown as a toast on a given activity, or are logged.
package org.matrix.androidsdk.core.callback;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import org.matrix.androidsdk.core.model.MatrixError;

public abstract class SimpleApiCallback<T> implements ApiCallback<T> {
    private Activity mActivity;
    private ApiFailureCallback mFailureCallback;

    public SimpleApiCallback() {
    }

    public SimpleApiCallback(Activity activity) {
        mActivity = activity;
    }

    public SimpleApiCallback(ApiFailureCallback failureCallback) {
        mFailureCallback = failureCallback;
    }

    private void display(String message) {
        Log.e("SimpleApiCallback", message);
        if (mActivity != null) {
            Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onNetworkError(Exception e) {
        if (mFailureCallback != null) mFailureCallback.onNetworkError(e);
        else display("Network Error: " + e.getLocalizedMessage());
    }

    @Override
    public void onMatrixError(MatrixError e) {
        if (mFailureCallback != null) mFailureCallback.onMatrixError(e);
        else display("Matrix Error: " + e.getLocalizedMessage());
    }

    @Override
    public void onUnexpectedError(Exception e) {
        if (mFailureCallback != null) mFailureCallback.onUnexpectedError(e);
        else display("Unexpected Error: " + e.getLocalizedMessage());
    }
}
