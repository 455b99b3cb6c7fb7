package com.lantelin.offmessenger.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lantelin.offmessenger.R;

/**
 * Terms screen for action AGREE_INFO (sign-up's agreement rows, the settings' terms entry): shows
 * the terms text; back returns to the caller.
 */
public class AgreeInfoActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout is set, so back uses the default finish and returns to the caller.
        setContentView(R.layout.activity_agree_info);
    }
}
