/*
 * Displays a static guide screen: a title from resources and two guide texts whose string
 * resources are parsed as HTML. Only the right title button is active, and it leaves the screen
 * through onBackPressed; the left one is hidden and has no listener. A Handler is set up so that
 * success or failure messages dismiss the progress dialog. Each resume calls
 * DataManager.getLoginTimestamp before anything else.
 */
package com.lantelin.offmessenger.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lantelin.offmessenger.R;
import com.lantelin.offmessenger.ext.manager.DataManager;
import com.lantelin.offmessenger.ext.rest.WasRestClient;

public class MoreGuideActivity extends AppCompatActivity {

    private DataManager dataManager;
    private WasRestClient restClient;
    private ProgressDialog progressDialog;

    private static final String TAG = MoreGuideActivity.class.getSimpleName();

    private ImageButton     leftButton;
    private ImageButton     rightButton;
    private TextView        titleView;
    private TextView        guideTextOne;
    private TextView        guideTextTwo;

    private void handleLeftClick() {
    }

    private void handleRightClick() {
        onBackPressed();
    }

    /**
     * Routes by view id. In onCreate only rightButton is given this listener.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_title_left:
                    handleLeftClick();
                    break;
                case R.id.btn_title_right:
                    handleRightClick();
                    break;
            }
        }
    };

    /**
     * Null or empty messages are dropped so no blank toast appears.
     */
    private void showToast(final String msg) {
        if (null != msg && !msg.isEmpty()) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    private void showToastRes(final int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    // ===== 메시지 처리

    private final int       msgNone = 0;
    private final int       msgSuccess = 800;
    private final int       msgFail = 900;

    /**
     * Logs only the code, then dismisses the spinner; the payload is not read.
     */
    private void handleMsgSuccess(final int code, final Object obj) {
        Log.d(TAG, "_handleMSG_SUCCESS(" + code + ", ...)");

        this.progressDialog.dismiss();
    }

    /**
     * Failure ends the same way as success: the code is logged and the spinner dismissed.
     */
    private void handleMsgFail(final int code, final Object obj) {
        Log.w(TAG, "_handleMSG_FAIL(" + code + ", ...)");

        this.progressDialog.dismiss();
    }

    /**
     * Bound to the thread that constructs the activity. Message types other than msgSuccess and
     * msgFail fall through the switch and are ignored.
     */
    private final Handler handler
            = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case msgSuccess: {
                    handleMsgSuccess(msg.arg1, msg.obj);
                    break;
                }
                case msgFail: {
                    handleMsgFail(msg.arg1, msg.obj);
                    break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 화면 캡춰 금지처리
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_more_guide);

        progressDialog = new ProgressDialog(this, R.style.AppDialog_Transparent);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);

        leftButton = findViewById(R.id.btn_title_left);
        // The listener is cleared and the button hidden, so the left side takes no taps.
        leftButton.setOnClickListener(null);
        leftButton.setVisibility(View.INVISIBLE);

        rightButton = findViewById(R.id.btn_title_right);
        rightButton.setOnClickListener(clickListener);
        rightButton.setVisibility(View.VISIBLE);

        titleView = findViewById(R.id.tv_title);
        titleView.setText(R.string.more_guide_title);
        titleView.setVisibility(View.VISIBLE);

        guideTextOne = findViewById(R.id.tv_more_guide_04_01);
        guideTextTwo = findViewById(R.id.tv_more_guide_04_02);

        // Html.fromHtml turns the markup inside the string resources into styled text before it is
        // shown.
        guideTextOne.setText(Html.fromHtml(getResources().getString(R.string.more_guide_04_01)));
        guideTextTwo.setText(Html.fromHtml(getResources().getString(R.string.more_guide_04_02)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window does not outlive the activity.
        if (null != progressDialog) {
            progressDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    protected void onPause()
    {

        super.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();

        // getLoginTimestamp is called on every resume, but its result only decides an early
        // return, and nothing follows it.
        if (DataManager.getLoginTimestamp(this)) { return; }

    }
}
