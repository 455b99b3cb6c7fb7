package com.midafen.im.ux.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.midafen.im.core.matrix.Matrix;

import org.matrix.androidsdk.MXSession;
import org.matrix.androidsdk.core.model.MatrixError;

/**
 * Base of the chat screens: onCreate sets the layout of {@link #getLayoutRes()}, then calls
 * {@link #initUiAndData()}; the options menu of {@link #getMenuRes()} is shown when it is not -1.
 */
public abstract class NIMActionBarActivity extends AppCompatActivity {
    /**
     * Null on a first creation. isFirstCreation relies on that.
     */
    private Bundle mSavedInstanceState;
    private View mWaitingView;
    /**
     * An inner-class instance, so its dialogs are built on this activity.
     */
    private final ConsentNotGivenHelper mConsentNotGivenHelper = new ConsentNotGivenHelper();

    public abstract int getLayoutRes();

    public int getMenuRes() {
        // -1 means no menu, and onCreateOptionsMenu then falls back to the superclass.
        return -1;
    }

    public void initUiAndData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before initUiAndData, so subclasses can call getSavedInstanceState or
        // isFirstCreation from it.
        mSavedInstanceState = savedInstanceState;
        // The layout is set before initUiAndData, so the views exist when that method looks them
        // up.
        setContentView(getLayoutRes());
        initUiAndData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getMenuRes() != -1) {
            getMenuInflater().inflate(getMenuRes(), menu);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    public boolean isFirstCreation() {
        return null == mSavedInstanceState;
    }

    public Bundle getSavedInstanceState() {
        return mSavedInstanceState;
    }

    public void setWaitingView(View waitingView) {
        mWaitingView = waitingView;
    }

    /**
     * Does nothing until setWaitingView has been given a view.
     */
    public void showWaitingView() {
        if (null != mWaitingView) {
            mWaitingView.setVisibility(View.VISIBLE);
        }
    }

    public void hideWaitingView() {
        if (null != mWaitingView) {
            mWaitingView.setVisibility(View.GONE);
        }
    }

    /** The session of the intent's EXTRA_MATRIX_ID, else the default session. */
    public MXSession getSession(Intent intent) {
        // The intent must not be null. Without the extra, null is passed to getSession.
        return Matrix.getInstance(this).getSession(intent.getStringExtra("EXTRA_MATRIX_ID"));
    }

    public ConsentNotGivenHelper getConsentNotGivenHelper() {
        return mConsentNotGivenHelper;
    }

    /** Tells the user that the homeserver refused a request until its terms are accepted. */
    public class ConsentNotGivenHelper {
        public void displayDialog(MatrixError matrixError) {
            // The activity must still be alive, since the dialog is attached to it. The OK button
            // only dismisses the dialog.
            new AlertDialog.Builder(NIMActionBarActivity.this)
                    .setMessage(matrixError.getLocalizedMessage())
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }
}
