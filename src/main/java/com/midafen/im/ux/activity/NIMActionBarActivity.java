package com.midafen.im.ux.activity;

import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the chat screens: onCreate sets the layout of {@link #getLayoutRes()}, then calls
 * {@link #initUiAndData()}; the options menu of {@link #getMenuRes()} is shown when it is not -1.
 */
public abstract class NIMActionBarActivity extends AppCompatActivity {
    private Bundle mSavedInstanceState;

    public abstract int getLayoutRes();

    public int getMenuRes() {
        return -1;
    }

    public void initUiAndData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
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
}
