/*
 * Asks the user to grant the runtime permissions that NTPermission reports as missing, and then
 * closes. A confirm-button click posts MSG_CHECK to messageHandler. handleMsgCheck either starts a
 * request round or closes with RESULT_OK. Each system reply calls requestMissingPermissions again,
 * so the screen keeps asking until nothing is missing, and only then sets RESULT_OK. Leaving with
 * back returns RESULT_CANCELED instead.
 */
package com.lantelin.offmessenger.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lantelin.offmessenger.R;
import com.lantelin.offmessenger.ext.support.NTPermission;

import java.util.ArrayList;

public class PermissionActivity extends AuthCompatActivity {
    //region VARIABLEs

    public static final int REQUEST_CODE_PERMISSIONS = 10001;

    public static final String TAG = PermissionActivity.class.getSimpleName();

    public ProgressDialog progressDialog;
    public Button confirmButton;
    /**
     * Stays null from onCreate until the first onResume fetches it, and the click listener is
     * attached only then, so a confirm click always finds it set.
     */
    public NTPermission permissionManager;
    /**
     * Replaced on each request round with the items still missing; each item's count field is
     * bumped once per round in which it is requested.
     */
    public ArrayList<NTPermission.ItemPermission> permissionItems;
    public TextView permissionText;

    //endregion

    //region WIDGET EVENT HANDLERS

    public final View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.btn_confirm) {
                onClickConfirm();
            }
        }
    };

    //endregion

    //region MSGs for Handler's
    public final int msgNone = 0;
    public final int MSG_CHECK = 120;
    public final int MSG_SUCCESS = 800;
    public final int MSG_FAIL = 900;

    /**
     * Dispatches by msg.what; arg1 and obj are passed through, but handleMsgCheck does not read
     * them.
     */
    public final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CHECK:
                    handleMsgCheck(msg.arg1, msg.obj);
                    break;
                case MSG_SUCCESS:
                    handleMsgSuccess(msg.arg1, msg.obj);
                    break;
                case MSG_FAIL:
                    handleMsgFail(msg.arg1, msg.obj);
                    break;
            }
        }
    };


    private void handleMsgCheck(int REQUEST, Object obj) {
        // needPermission decides whether a request round runs at all; if nothing is needed, the
        // screen closes at once with RESULT_OK.
        if (permissionManager.needPermission()) {
            requestMissingPermissions();
        } else {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    private void handleMsgSuccess(int regue, Object obj) {
        Log.d(TAG, "_handleMSG_SUCCESS(" + regue + ", ...)");
    }

    private void handleMsgFail(int regue, Object obj) {
        Log.w(TAG, "_handleMSG_FAIL(" + regue + ", ...)");
    }

    private void onClickConfirm() {
        Log.d(TAG, "_onClickBTN_CONFIRM()");
        // Posting the check, rather than calling handleMsgCheck directly, runs it on a later turn
        // of the handler's message loop instead of inside the click callback.
        messageHandler.sendEmptyMessage(MSG_CHECK);
    }

    //endregion

    //region Util

    private void requestMissingPermissions() {
        // The permission strings are copied into an array in list order, for example two missing
        // items give a two-element array and each item's count rises by one. An empty list means
        // everything is granted, so the activity finishes with RESULT_OK.
        permissionItems = permissionManager.checkPermission();
        if (0 < permissionItems.size()) {
            String[] permissions = new String[permissionItems.size()];
            for (int ix = 0; ix < permissionItems.size(); ix++) {
                permissions[ix] = permissionItems.get(ix).permission;
                permissionItems.get(ix).count += 1;
            }

            // Runtime requests exist only from Android M on; on older versions no request is made
            // and the activity stays open.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(permissions, REQUEST_CODE_PERMISSIONS);
            }
        } else {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }


    public void showToast(String strMessage) {
        // Null or empty text is dropped so that no blank toast is shown.
        if (strMessage == null || strMessage.isEmpty()) {
            return;
        }

        Toast.makeText(PermissionActivity.this, strMessage, Toast.LENGTH_SHORT).show();
    }

    public void showToastResId(int nMessageID) {
        Toast.makeText(PermissionActivity.this, nMessageID, Toast.LENGTH_SHORT).show();
    }

    //endregion

    //region Override Methods

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed finishes the activity, so the caller sees
        // RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window out of screenshots and non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_permission);

        confirmButton = findViewById(R.id.btn_confirm);

        permissionText = findViewById(R.id.tv_permission_02_02);
        permissionText.setText(Html.fromHtml(getResources().getString(R.string.permission_02_02)));

        // Progress bar : create progress-dialog
        this.progressDialog = new ProgressDialog(this, R.style.AppDialog_Transparent);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progressDialog.setCancelable(false);

        permissionManager = null;
    } // end method

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_PERMISSIONS: {
                // grantResults is not read; re-checking through the manager either asks again for
                // what is still denied or closes once all are granted.
                requestMissingPermissions();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the first resume creates the manager and attaches the click listener, so later
        // resumes don't register the listener again.
        if (permissionManager == null) {
            permissionManager = NTPermission.getInstance(this);

            this.confirmButton.setOnClickListener(this.confirmClickListener);
        }

    } // end method

    //endregion

} // end PermissionActivity
