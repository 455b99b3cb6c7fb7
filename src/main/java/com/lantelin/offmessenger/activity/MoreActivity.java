/*
 * Drives a settings-style menu screen: it loads a short notice list from the server, rotates the
 * notice titles in a text switcher, and shows "new" badges for notices and for chat rooms with a
 * closing countdown. Button clicks and server results pass through one Handler, whose message code
 * selects the action and whose arg1 holds the request code a result belongs to. Shared state lives
 * in the DataManager singleton (session, notice list, employees, app version) and in NTPreference
 * flags for biometrics, push, the last-viewed notice time and the last-seen close countdown.
 * onResume's first-time branch must run before any click, because it loads the singletons and
 * attaches the listeners.
 */
package com.lantelin.offmessenger.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;

import com.zalrira.pushagent.agent.NTPAgent;
import com.lantelin.offmessenger.R;
import com.lantelin.offmessenger.ext.manager.DataManager;
import com.lantelin.offmessenger.ext.rest.WasRestClient;
import com.lantelin.offmessenger.ext.rest.dao.ItemAppTx;
import com.lantelin.offmessenger.ext.rest.dao.ItemCommon;
import com.lantelin.offmessenger.ext.rest.dao.ItemCommonS;
import com.lantelin.offmessenger.ext.rest.dao.ItemCustomer;
import com.lantelin.offmessenger.ext.rest.dao.ItemDeviceS;
import com.lantelin.offmessenger.ext.rest.dao.ItemEmployee;
import com.lantelin.offmessenger.ext.rest.dao.ItemNoticeTx;
import com.lantelin.offmessenger.ext.rest.dao.ItemParam;
import com.lantelin.offmessenger.ext.rest.dao.ReqLogin;
import com.lantelin.offmessenger.ext.rest.dao.ReqNoticeSearch;
import com.lantelin.offmessenger.ext.rest.dao.RspCommon;
import com.lantelin.offmessenger.ext.support.NTCrypto;
import com.lantelin.offmessenger.ext.support.NTDate;
import com.lantelin.offmessenger.ext.support.NTFingerprint;
import com.lantelin.offmessenger.ext.support.NTLog;
import com.lantelin.offmessenger.ext.support.NTPreference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.CommonDialog;
import unnamed.PushAgentHelper;

public class MoreActivity extends AppCompatActivity {
    public static final String TAG = MoreActivity.class.getSimpleName();

    // 상태 메시지
    public final int msgNone = 0;
    /**
     * These codes serve both as Handler message codes and as arg1 tags on success or error
     * messages. They must stay final with constant initializers, because the handler and result
     * switches use them as case labels.
     */
    public final int loginCode = 401;
    public final int noticeCode = 416;
    public final int noticeStartCode = 501;
    public final int guideStartCode = 502;
    public final int closeStartCode = 503;
    public final int pushStartCode = 505;
    public final int lockStartCode = 506;
    public final int terminationStartCode = 507;
    public final int noticeRotateCode = 701;
    public final int successCode = 800;
    public final int errorCode = 900;

    // 핸들러 메시지
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The Handler uses the no-argument constructor and is built while the activity is
            // constructed, so it runs on the main thread's looper. Codes 401 and 416 start
            // requests, 501 to 507 open screens or toasts, 701 moves the notice rotation on, and
            // 800/900 carry a finished request whose own code is in arg1.
            switch (msg.what) {
                case loginCode:
                    requestLogin(msg.arg1, msg.obj);
                    break;
                case noticeCode:
                    requestNotice(msg.arg1, msg.obj);
                    break;
                case noticeStartCode:
                    handleStartNotice(msg.arg1, msg.obj);
                    break;
                case guideStartCode:
                    handleStartGuide(msg.arg1, msg.obj);
                    break;
                case closeStartCode:
                    handleStartClose(msg.arg1, msg.obj);
                    break;
                case pushStartCode:
                    handleStartPush(msg.arg1, msg.obj);
                    break;
                case lockStartCode:
                    handleStartLock(msg.arg1, msg.obj);
                    break;
                case terminationStartCode:
                    handleStartTermination(msg.arg1, msg.obj);
                    break;
                case noticeRotateCode:
                    rotateNotice();
                    break;
                case successCode:
                    handleMsgSuccess(msg.arg1, msg.obj);
                    break;
                case errorCode:
                    handleMsgFail(msg.arg1, msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    // 레이아웃 객체
    public ProgressDialog progressDialog;
    public ImageButton leftButton;
    public ImageButton rightButton;
    public TextView titleView;
    public RelativeLayout noticeLayout;
    public TextSwitcher noticeSwitcher;
    public ImageView noticeNewIcon;
    public ImageView closeNewIcon;
    public RelativeLayout noticeButton;
    public RelativeLayout agreeInfoButton;
    public RelativeLayout guideButton;
    public RelativeLayout closeButton;
    public ImageButton fingerButton;
    public ImageButton pushButton;
    public RelativeLayout lockButton;
    public RelativeLayout versionButton;
    public RelativeLayout terminationButton;

    // 로컬 변수
    public int noticeIndex;
    /**
     * remainDays holds the largest countdown found among rooms with status "09" on the last notice
     * success. handleStartClose saves it, and the close badge then stays hidden until a larger
     * value appears. noticeIndex is the position of the next title rotateNotice will show.
     */
    public int remainDays;

    /**
     * Left null by onCreate and set on the first onResume, which uses the null check to tell a
     * first resume from a later one.
     */
    public DataManager dataManager;
    public WasRestClient restClient;
    public NTPreference preference;
    public NTFingerprint fingerprint;

    // 버튼 클릭 리스너
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        private short count = 0;

        @Override
        public void onClick(View view) {
            int id = view.getId();
            // Some buttons act at once, while the notice, guide, close and termination clicks only
            // queue a handler message, so their screen change happens on a later pass of the
            // message loop. The right title button is made invisible and its case does nothing.
            switch(id) {
                case R.id.btn_title_left:
                    goBack();
                    break;
                case R.id.btn_title_right:
                    doNothing();
                    break;
                case R.id.text_switcher:
                    openNotice();
                    break;
                case R.id.btn_more_notice:
                    sendNoticeStart();
                    break;
                case R.id.btn_more_agree_info:
                    openAgreeInfo();
                    break;
                case R.id.btn_more_guide:
                    sendGuideStart();
                    break;
                case R.id.btn_more_close:
                    sendCloseStart();
                    break;
                case R.id.btn_more_finger:
                    toggleFingerprint();
                    break;
                case R.id.btn_more_push:
                    togglePush();
                    break;
                case R.id.btn_more_lock:
                    requestLock();
                    break;
                case R.id.btn_more_version:
                    checkVersion();
                    break;
                case R.id.btn_more_termination:
                    sendTerminationStart();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps the window out of screenshots and screen recordings and off non-secure
        // displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_more);

        // 프로그레스 대화창
        progressDialog = new ProgressDialog(this, R.style.AppDialog_Transparent);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so the spinner stays until handleMsgSuccess or handleMsgFail dismisses
        // it after a request finishes.
        progressDialog.setCancelable(false);

        // 레이아웃 객체
        leftButton = findViewById(R.id.btn_title_left);
        leftButton.setVisibility(View.VISIBLE);

        rightButton = findViewById(R.id.btn_title_right);
        rightButton.setVisibility(View.INVISIBLE);

        titleView = findViewById(R.id.tv_title);
        titleView.setText("더보기");
        titleView.setVisibility(View.VISIBLE);

        noticeLayout = findViewById(R.id.rl_more_notice);
        noticeSwitcher = findViewById(R.id.text_switcher);
        noticeNewIcon = findViewById(R.id.iv_more_notice_new);
        closeNewIcon = findViewById(R.id.iv_more_close_new);
        noticeButton = findViewById(R.id.btn_more_notice);
        agreeInfoButton = findViewById(R.id.btn_more_agree_info);
        guideButton = findViewById(R.id.btn_more_guide);
        closeButton = findViewById(R.id.btn_more_close);
        fingerButton = findViewById(R.id.btn_more_finger);
        pushButton = findViewById(R.id.btn_more_push);
        lockButton = findViewById(R.id.btn_more_lock);
        versionButton = findViewById(R.id.btn_more_version);
        terminationButton = findViewById(R.id.btn_more_termination);

        // 멤버 변수
        dataManager = null;
        // Clearing both references makes the next onResume take its first-time branch.
        restClient = null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Dismissing here avoids a leaked-window error if the activity is destroyed while a
        // request still shows the spinner.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // 최초 수행
        if (dataManager == null) {
            // First resume only: fetch the singletons, attach listeners, sync the toggles with
            // stored flags and queue the notice request. Later resumes only restart the notice
            // rotation that onPause removed.
            dataManager = DataManager.getInstance(this);
            restClient = WasRestClient.getInstance(this);
            preference = NTPreference.getInstance();
            fingerprint = NTFingerprint.getInstance();

            // 뒤로 가기
            leftButton.setOnClickListener(clickListener);

            // 안내 메시지
            noticeSwitcher.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_up));
            noticeSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_up));
            noticeSwitcher.setText("");
            noticeButton.setOnClickListener(clickListener);

            // 동의정보 확인
            agreeInfoButton.setOnClickListener(clickListener);

            // 이용안내
            guideButton.setOnClickListener(clickListener);

            // 채팅종료
            closeButton.setOnClickListener(clickListener);

            // 지문인식
            if (fingerprint.hasSystem(this)) {
                // The biometric toggle is shown only when NTFingerprint reports system support;
                // otherwise it is removed from the layout.
                fingerButton.setOnClickListener(clickListener);
                fingerButton.setVisibility(View.VISIBLE);
                // 로컬 상태 확인
                if (preference.getBoolean(this, "_dbwm_vldrjvmflsxm", false)) {
                    // 시스템 우선
                    if (fingerprint.canAuthenticate(this) == BiometricManager.BIOMETRIC_SUCCESS) {
                        // Writing true again leaves the flag as it was. When authentication is no
                        // longer possible, the else branch below shows the button off but does not
                        // clear the stored flag.
                        preference.putBoolean(this, "_dbwm_vldrjvmflsxm", true);
                        fingerButton.setSelected(true);
                    }
                    else {
                        fingerButton.setSelected(false);
                    }
                }
                else {
                    fingerButton.setSelected(false);
                }
            }
            else {
                fingerButton.setVisibility(View.GONE);
            }

            // 푸시
            pushButton.setOnClickListener(clickListener);
            // The push toggle only mirrors the stored flag here; no registration call is made on
            // resume.
            if (preference.getBoolean(this, "_dbwm_vntldkffla", false)) {
                pushButton.setSelected(true);
            }
            else {
                pushButton.setSelected(false);
            }

            // 잠금
            lockButton.setOnClickListener(clickListener);

            // 버전
            TextView versionNameLabel = this.findViewById(R.id.tv_version_name);
            versionNameLabel.setText("Ver." + dataManager.appVersion);

            TextView versionTagLabel = this.findViewById(R.id.tv_version_tag);
            // The tag shows the latest label only when dataManager.app.version equals the running
            // app version; any other string shows the selected update label. dataManager.app must
            // be non-null at this point.
            if (dataManager.app.version.equals(dataManager.appVersion)) {
                versionTagLabel.setText("최신");
                versionTagLabel.setSelected(false);
            }
            else {
                versionTagLabel.setText("업데이트");
                versionTagLabel.setSelected(true);
            }
            versionButton.setOnClickListener(clickListener);

            // 채팅삭제
            terminationButton.setOnClickListener(clickListener);

            // 공지사항 조회
            handler.sendEmptyMessage(noticeCode);
        }
        else {
            // 타이머 기동
            this.startNoticeTimer();
        }

        DataManager.getLoginTimestamp(this);
    }

    @Override
    public void onPause() {
        // 타이머 해제
        this.stopNoticeTimer();

        // The rotation message is removed before pausing, so no title change runs while the screen
        // is hidden.
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is ignored; the toggle is selected only if a fresh canAuthenticate check
        // succeeds. toggleFingerprint already stored true before showing the enrollment popup, so
        // only the button state and toast change here.
        if (requestCode == NTFingerprint.REQ_CODE_FINGER_SET) {
            if (fingerprint.canAuthenticate(this) == BiometricManager.BIOMETRIC_SUCCESS) {
                fingerButton.setSelected(true);
                showToast("생체인증이 활성화되었습니다.");
            }
        }
        else {
            // Other request codes, including 1002 from the notice web page, are only logged.
            NTLog.v(TAG, "onActivityResult(" + requestCode + ", " + resultCode + ", data)");
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /*****************************************************************************************
     * Private Methods
     *****************************************************************************************/
    private void handleMsgSuccess(int code, Object obj) {
        // Only a noticeCode result updates the screen. For any other arg1 value, such as
        // loginCode, the method only dismisses the spinner.
        Log.d(TAG, "_handleMSG_SUCCESS(" + code + ", ...)");

        // 프로그레스 대화창 종료
        progressDialog.dismiss();

        // 응답코드 확인
        switch (code) {
            case noticeCode: {
                long millis = 0L;
                long diff = 0L;
                // 4 × 7 × 24 × 60 × 60 × 1000 = 2,419,200,000 ms. The first factor is a long, so
                // the whole product is computed in long arithmetic.
                long remove_margin = 4L * 7L * 24L * 60L * 60L * 1000L;    // 4 주

                // Start from the hidden state, so a null or empty list leaves the notice strip
                // gone and no badge shown.
                noticeNewIcon.setVisibility(View.INVISIBLE);
                noticeLayout.setVisibility(View.GONE);
                noticeSwitcher.setText("");

                // Only the first notice's title is shown at first, and its date is treated as the
                // newest. The rotation timer starts only when there is at least one notice.
                if (dataManager.notice != null && dataManager.notice.size() > 0) {
                    noticeLayout.setVisibility(View.VISIBLE);
                    noticeSwitcher.setText(dataManager.notice.get(0).title);
                    noticeSwitcher.setOnClickListener(clickListener);

                    // 확인 시간
                    millis = preference.getLong(this, "_sbshxltm", 0L);
                    long msecs0 = NTDate.getDateTimeMillis("yyyyMMddHHmmss", dataManager.notice.get(0).date);

                    // The stored time is the newest notice date saved when the notice page was
                    // last opened. With nothing stored, diff is the age of the newest notice;
                    // otherwise it is how much later the newest notice is than the one last
                    // viewed. Example: last viewed notice dated D and newest now D + 3 days gives
                    // diff 259,200,000 ms, which lies between 0 and the margin, so the badge
                    // shows; if the newest is still D, diff is 0 and the badge stays hidden.
                    if (millis <= 0) {
                        diff = System.currentTimeMillis() - msecs0;
                    }
                    else {
                        diff = msecs0 - millis;
                    }

                    NTLog.d(TAG, "notice _msecsX = " + millis);
                    NTLog.d(TAG, "notice _msecs0 = " + msecs0);
                    NTLog.d(TAG, "notice _diff = " + diff);

                    // 최신 표시(4주 양수)
                    if (0 < diff && diff < remove_margin) {
                        NTLog.d(TAG, "notice View.VISIBLE");
                        noticeNewIcon.setVisibility(View.VISIBLE);
                    }

                    // 타이머 기동
                    this.startNoticeTimer();
                }

                // 채팅종료
                closeNewIcon.setVisibility(View.INVISIBLE);
                // Recomputed from scratch on each notice success. It stays 0 when the employee
                // list is null or empty or no room has status "09".
                remainDays = 0;

                if (dataManager.employees != null && dataManager.employees.size() > 0) {
                    for (ItemEmployee item : dataManager.employees) {
                        if ("09".equals(item.room.status)) {
                            // getTimeRemainDay receives the room date, its pattern and 30. The
                            // largest value across all matching rooms is kept.
                            int day = NTDate.getTimeRemainDay("yyMMddHHmmss", item.room.date, 30L);
                            if (day > remainDays) {
                                remainDays = day;
                            }
                        }
                    }
                }
                if (remainDays > 0) {
                    // The badge shows when no countdown was ever saved (0 or less) or when the
                    // current maximum is larger than the saved one. Example: saved 12 and current
                    // 12 keeps it hidden; current 20 shows it.
                    int days = preference.getInt(this, "_sbzmffhwm", 0);
                    if ((days <= 0) || (remainDays > days)) {
                        closeNewIcon.setVisibility(View.VISIBLE);
                    }
                }
            }
            break;
        }
    }

    private void handleMsgFail(int code, Object obj) {
        // The message text in obj is not displayed. Login failures get a fixed toast, and notice
        // failures hide the notice strip and its badge.
        Log.w(TAG, "_handleMSG_FAIL(" + code + ", ...)");

        // 프로그레스 대화창 종료
        progressDialog.dismiss();

        // 응답코드 확인
        switch (code) {
            case loginCode:
                showToast("서비스로그인 실패");
                break;
            case noticeCode:
                // This hides the strip even if an earlier successful load had shown it.
                noticeLayout.setVisibility(View.GONE);
                noticeSwitcher.setText("");
                noticeNewIcon.setVisibility(View.INVISIBLE);
                break;
        }
    }

    // 세션 종료 핸들러
    private boolean handleSessionEnd(int code, String resultCode, String resultMsg) {
        // Returns false unless the trimmed resultCode is "4S001001", which lets the caller report
        // a normal error. On a match it logs in again and returns true. The callback then either
        // re-sends the original code as an empty message, which makes the handler run that request
        // again, or reports an error built from the first response's code and text. resultCode
        // must be non-null; requestNotice checks this before calling.
        NTLog.w(TAG, "_handleERR_SESSION_END(" + code + ", " + resultCode + ", " + resultMsg + ")");

        if (!"4S001001".equals(resultCode.trim())) {
            return false;
        }

        // 결과 콜백 정의
        Callback<RspCommon> callback = new Callback<RspCommon>() {
            @Override
            public void onResponse(Call<RspCommon> call, Response<RspCommon> response) {
                RspCommon rsp = response.body();
                boolean result = false;
                if (rsp != null) {
                    if (rsp.resultCode != null) {
                        // Only the session is refreshed here, while requestLogin also replaces the
                        // pass, chat and customer data.
                        if ("2S000000".equals(rsp.resultCode.trim())) {
                            result = true;
                            // 세션
                            dataManager.session = rsp.resultData.session;
                            // The key is replaced only when decode returns a different string.
                            String decode = NTCrypto.decode(dataManager.session.secureKey);
                            if (!decode.equals(dataManager.session.secureKey)) {
                                dataManager.session.secureKey = decode;
                            }
                        }
                    }
                }

                // Any non-success reply, including a null body, reports the original session-end
                // code and message, not the login response's.
                sendResultMessage(result, code, resultCode, resultMsg);
            }

            @Override
            public void onFailure(Call<RspCommon> call, Throwable t) {
                sendResultMessage(false, code, resultCode, resultMsg);
            }
        };

        // 서비스 로그인
        progressDialog.show();
        // Builds the same login request as requestLogin, from the shared device record, the push
        // agent's device ID, the stored FCM token (empty if absent) and the app version.
        ReqLogin req = new ReqLogin();
        req.common = new ItemCommon();
        req.common.apiId = "CLIENT_LOGIN";
        req.common.device = dataManager.device;
        req.param = new ItemParam();
        req.param.udid = dataManager.device.udid;
        req.param.regId = NTPAgent.PREFERENCES.getDVCID(this);
        req.param.pushId = NTPreference.getInstance().getString(this, "FCMToken", "");
        req.param.appVer = dataManager.appVersion;
        String transactionId = dataManager.getTransactionId(null);
        restClient.mService.postLOGIN(transactionId, req).enqueue(callback);
        // True tells the caller not to send its own message; the outcome arrives later through
        // sendResultMessage.
        return true;
    }

    // 결과 공지 핸들러
    private void sendResultMessage(boolean result, int code, String resultCode, String resultMsg) {
        // On success the code is sent again through the handler switch, so for noticeCode
        // requestNotice runs again. On failure the result code in brackets, a newline and the
        // message text go into an errorCode message tagged with the code.
        if (result) {
            handler.sendEmptyMessage(code);
        }
        else {
            Message msg = handler.obtainMessage(errorCode);
            msg.arg1 = code;
            msg.obj = "[" + resultCode + "]\n" + resultMsg;
            handler.sendMessage(msg);
        }
    }

    // 공지사항 열기
    private void openNotice() {
        if (dataManager.notice != null) {
            if (dataManager.notice.size() > 0) {
                try {
                    // noticeIndex points one past the title on screen, so subtracting 1 gives the
                    // notice being shown. Example with 3 notices: right after startNoticeTimer
                    // noticeIndex is 1 and notice 0 opens; after two rotations it is 3 and notice
                    // 2 opens.
                    int index = (noticeIndex - 1) % dataManager.notice.size();
                    Intent intent = new Intent("com.lantelin.offmessenger.action.MORE_NOTICE");
                    intent.putExtra("notice.idx", index);
                    this.startActivity(intent);
                }
                catch (Exception e) {
                    // If the intent cannot be started, such as when no activity handles the
                    // action, the exception is logged and this screen stays.
                    NTLog.printStackTrace(e);
                }
            }
        }
    }

    // 공지사항 시작
    private void sendNoticeStart() {
        // Routed through the handler like the guide, close and termination buttons;
        // handleStartNotice does the work.
        handler.sendEmptyMessage(noticeStartCode);
    }

    // 동의정보 보기
    private void openAgreeInfo() {
        Intent intent = new Intent("com.lantelin.offmessenger.action.AGREE_INFO");
        this.startActivity(intent);
    }

    // 이용 안내 시작
    private void sendGuideStart() {
        handler.sendEmptyMessage(guideStartCode);
    }

    // 채팅 종료 시작
    private void sendCloseStart() {
        handler.sendEmptyMessage(closeStartCode);
    }

    // 생체인증 토글
    private void toggleFingerprint() {
        // Turning off clears both the flag and the selection. Turning on stores true first, then
        // keeps it only if the device can authenticate.
        String message = null;
        if (fingerButton.isSelected()) {
            preference.putBoolean(this, "_dbwm_vldrjvmflsxm", false);
            fingerButton.setSelected(false);
            message = "생체인증이 비활성화되었습니다.";
        }
        else {
            preference.putBoolean(this, "_dbwm_vldrjvmflsxm", true);
            int code = fingerprint.canAuthenticate(this);
            if (code == BiometricManager.BIOMETRIC_SUCCESS) {
                fingerButton.setSelected(true);
                message = "생체인증이 활성화되었습니다.";
            }
            else {
                // With no biometrics enrolled, the stored flag stays true and the button stays
                // unselected. The popup offers enrollment, onActivityResult selects the button if
                // that succeeds, and the return skips the toast.
                if (code == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED) {
                    // 생체인증 미등록
                    showFingerprintPopup();
                    return;
                }
                else {
                    // Any other failure code sets the stored flag back to false.
                    preference.putBoolean(this, "_dbwm_vldrjvmflsxm", false);
                    message = "생체인증을 사용할 수 없습니다.";
                }
            }
        }

        this.showToast(message);
    }

    // 푸시 토글
    private void togglePush() {
        // The selection and the stored flag always change together, and each direction shows its
        // own toast.
        String message = null;
        if (pushButton.isSelected()) {
            preference.putBoolean(this, "_dbwm_vntldkffla", false);
            pushButton.setSelected(false);
            message = "알림설정이 해제되었습니다.";
        }
        else {
            preference.putBoolean(this, "_dbwm_vntldkffla", true);
            pushButton.setSelected(true);
            message = "알림설정이 활성화되었습니다.";

            // Registration is requested only when enabling; disabling just clears the stored flag.
            registerPush();
        }
        this.showToast(message);
    }

    // 푸시 등록
    private void registerPush() {
        Log.i(TAG, "_postPUSH_REGISTER(...)");
        // This local Handler hides the activity's field and is bound to the main looper, so the
        // registration runs on a later main-thread pass rather than inside the click.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                PushAgentHelper.requestDvcInfoRegistration(getApplicationContext(), true, null);
            }
        });
    }

    // 잠금 요청
    private void requestLock() {
        // Locking happens only after the user confirms the popup.
        showLockPopup();
    }

    // 버전 확인
    private void checkVersion() {
        // Same comparison as the version tag in onResume: equal strings give a toast, and anything
        // else offers the update popup.
        if (dataManager.app.version.equals(dataManager.appVersion)) {
            showToast("최신버전입니다.");
        }
        else {
            showUpdatePopup();
        }
    }

    // 채팅 삭제 시작
    private void sendTerminationStart() {
        handler.sendEmptyMessage(terminationStartCode);
    }

    // 서비스 로그인
    private void requestLogin(int code, Object obj) {
        // 결과 콜백 정의
        Callback<RspCommon> callback = new Callback<RspCommon>() {
            @Override
            public void onResponse(Call<RspCommon> call, Response<RspCommon> response) {
                // A null body or null resultCode falls through to the fixed "no response" error
                // below.
                RspCommon rsp = response.body();
                if (rsp != null) {
                    if (rsp.resultCode != null) {
                        Message msg;

                        if ("2S000000".equals(rsp.resultCode.trim())) {
                            // 로그인 데이터 확보
                            dataManager.session = rsp.resultData.session;
                            // Assumes resultData and its session, chat and customer are all
                            // present on a success reply.
                            dataManager.pass = rsp.resultData.pass;
                            dataManager.chat = rsp.resultData.chat;
                            // An existing customer object is reused, and only its name and termYN
                            // fields are overwritten.
                            if (dataManager.customer == null) {
                                dataManager.customer = new ItemCustomer();
                            }
                            dataManager.customer.name = rsp.resultData.customer.name;
                            dataManager.customer.termYN = rsp.resultData.customer.termYN;
                            // 복호화
                            String decode = NTCrypto.decode(dataManager.session.secureKey);
                            // The secure key is decoded first because the chat password decryption
                            // below uses it as the key.
                            if (!decode.equals(dataManager.session.secureKey)) {
                                dataManager.session.secureKey = decode;
                            }
                            decode = NTCrypto.decrypt(dataManager.session.secureKey, dataManager.chat.passwd);
                            // As with the key, the password is replaced only when decryption
                            // changes it.
                            if (!decode.equals(dataManager.chat.passwd)) {
                                NTLog.i(TAG, "MSG_API_LOGIN: chat password decrypted");
                                dataManager.chat.passwd = decode;
                            }

                            // Success is tagged with loginCode in arg1. handleMsgSuccess has no
                            // branch for that code, so the spinner is dismissed and nothing else
                            // changes.
                            msg = handler.obtainMessage(successCode);
                            msg.arg1 = loginCode;
                            msg.obj = rsp.resultMsg;
                        }
                        else {
                            // The "" + prefix turns a null resultMsg into the string "null".
                            msg = handler.obtainMessage(errorCode);
                            msg.arg1 = loginCode;
                            msg.obj = "" + rsp.resultMsg;
                        }

                        handler.sendMessage(msg);
                        return;
                    }
                }

                // 실패 메시지
                Message msg = handler.obtainMessage(errorCode);
                msg.arg1 = loginCode;
                msg.obj = "응답 정보 없음";
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(Call<RspCommon> call, Throwable t) {
                // Transport failures carry a fixed network message, but handleMsgFail shows its
                // own login-failure toast for this code in any case.
                Message msg = handler.obtainMessage(errorCode);
                msg.arg1 = loginCode;
                msg.obj = "네트워크 상태가 원활하지 않습니다.\n네트워크 상태를 확인 후 이용해 주세요.";
                handler.sendMessage(msg);
            }
        };

        // 서비스 로그인
        progressDialog.show();
        // dataManager.device must be non-null; its udid is sent both inside the device record and
        // as a separate parameter.
        ReqLogin req = new ReqLogin();
        req.common = new ItemCommon();
        req.common.apiId = "CLIENT_LOGIN";
        req.common.device = dataManager.device;
        req.param = new ItemParam();
        req.param.udid = dataManager.device.udid;
        req.param.regId = NTPAgent.PREFERENCES.getDVCID(this);
        req.param.pushId = NTPreference.getInstance().getString(this, "FCMToken", "");
        req.param.appVer = dataManager.appVersion;
        String transactionId = dataManager.getTransactionId(null);
        restClient.mService.postLOGIN(transactionId, req).enqueue(callback);
    }

    // 공지사항 조회
    private void requestNotice(int code, Object obj) {
        // 결과 콜백 정의
        Callback<RspCommon> callback = new Callback<RspCommon>() {
            @Override
            public void onResponse(Call<RspCommon> call, Response<RspCommon> response) {
                RspCommon rsp = response.body();
                if (rsp != null) {
                    if (rsp.resultCode != null) {
                        Message msg;

                        // Only an exact "2S000000" after trimming counts as success. The paging
                        // fields and the notice list are copied into the shared DataManager, where
                        // the success handler, openNotice and rotateNotice read them.
                        if ("2S000000".equals(rsp.resultCode.trim())) {
                            dataManager.page = rsp.resultData.page;
                            dataManager.size = rsp.resultData.size;
                            dataManager.totalPage = rsp.resultData.totalPage;
                            dataManager.totalSize = rsp.resultData.totalSize;
                            dataManager.notice = rsp.resultData.notice;

                            msg = handler.obtainMessage(successCode);
                            msg.arg1 = noticeCode;
                            msg.obj = rsp.resultMsg;
                        }
                        else if (!handleSessionEnd(noticeCode, rsp.resultCode, rsp.resultMsg)) {
                            // Not a session end: report the server message as a notice error.
                            msg = handler.obtainMessage(errorCode);
                            msg.arg1 = noticeCode;
                            msg.obj = "" + rsp.resultMsg;
                        }
                        else {
                            // Session end handled: handleSessionEnd sends the follow-up message
                            // later, so nothing is sent here.
                            return;
                        }

                        handler.sendMessage(msg);
                        return;
                    }
                }

                // 실패 메시지
                Message msg = handler.obtainMessage(errorCode);
                msg.arg1 = noticeCode;
                msg.obj = "응답 정보 없음";
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(Call<RspCommon> call, Throwable t) {
                // Transport failures also end as a notice error, which hides the notice strip.
                Message msg = handler.obtainMessage(errorCode);
                msg.arg1 = noticeCode;
                msg.obj = "네트워크 상태가 원활하지 않습니다.\n네트워크 상태를 확인 후 이용해 주세요.";
                handler.sendMessage(msg);
            }
        };

        // API 호출
        progressDialog.show();
        // The notice request carries a reduced device record (os, version, model, carrier, ip)
        // instead of the full one, plus the app's os and version.
        ReqNoticeSearch req = new ReqNoticeSearch();
        req.common = new ItemCommonS();
        req.common.apiId = "CLIENT_NOTICE_SEARCH";
        req.common.device = new ItemDeviceS();
        req.common.device.os = dataManager.device.os;
        req.common.device.version = dataManager.device.version;
        req.common.device.model = dataManager.device.model;
        req.common.device.carrier = dataManager.device.carrier;
        req.common.device.ip = dataManager.device.ip;
        req.param = new ItemParam();
        req.param.app = new ItemAppTx();
        req.param.app.os = dataManager.device.os;
        req.param.app.version = dataManager.appVersion;
        req.param.notice = new ItemNoticeTx();
        // Requests page 1 with a page size of 3; the rotation then cycles through whatever list
        // comes back.
        req.param.notice.page = 1;
        req.param.notice.size = 3;
        String transactionId = dataManager.getTransactionId(null);
        // The session id is sent with the transaction id, so dataManager.session must already be
        // set when the first notice request runs.
        restClient.mService.postNOTICE_SEARCH(transactionId, dataManager.session.id, req).enqueue(callback);
    }

    // 공지사항 보기 시작
    private void handleStartNotice(int code, Object obj) {
        Log.i(TAG, "_handleMSG_START_NOTICE(...)");

        // 확인 시간
        try {
            // Saves the newest notice's date as the last-viewed time, so the next badge check
            // computes a diff of 0 for that notice. If the list is null or empty, the exception is
            // logged and the web page still opens.
            long millis = NTDate.getDateTimeMillis("yyyyMMddHHmmss", dataManager.notice.get(0).date);
            preference.putLong(this, "_sbshxltm", millis);
            noticeNewIcon.setVisibility(View.INVISIBLE);
        }
        catch (Exception e) {
            NTLog.printStackTrace(e);
        }

        // 공지사항 웹 페이지
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("page.idx", 2);
        startActivityForResult(intent, 1002);
    }

    // 이용안내 보기 시작
    private void handleStartGuide(int code, Object obj) {
        Log.i(TAG, "_handleMSG_START_GUIDE(...)");

        Intent intent = new Intent("com.lantelin.offmessenger.action.MORE_GUIDE");
        this.startActivity(intent);
    }

    // 채팅종료 보기 시작
    private void handleStartClose(int code, Object obj) {
        Log.i(TAG, "_handleMSG_START_CLOSE(...)");

        // Saving the current maximum countdown hides the close badge until a later notice success
        // finds a larger one.
        preference.putInt(this, "_sbzmffhwm", remainDays);
        closeNewIcon.setVisibility(View.INVISIBLE);

        Intent intent = new Intent("com.lantelin.offmessenger.action.MORE_CLOSE");
        this.startActivity(intent);
    }

    // 푸시 시작
    private void handleStartPush(int code, Object obj) {
        Log.i(TAG, "_handleMSG_START_PUSH(...)");

        // This start code only shows a fixed toast; the push button itself is handled by
        // togglePush.
        String msg = "준비중 입니다.";
        showToast(msg);
    }

    // 잠금 시작
    private void handleStartLock(int code, Object obj) {
        Log.i(TAG, "_handleMSG_START_LOCK(...)");

        // 로그인 화면
        Intent intent = new Intent("com.lantelin.offmessenger.action.LOGIN");
        // CLEAR_TOP with SINGLE_TOP removes the activities above an existing login screen in the
        // task and reuses that instance instead of making a new one. finish then closes this
        // screen as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    // 채팅 삭제 시작
    private void handleStartTermination(int code, Object obj) {
        Log.i(TAG, "_handleMSG_START_TERMINATION(...)");

        Intent intent = new Intent("com.lantelin.offmessenger.action.MORE_TERMINATION");
        this.startActivity(intent);
    }

    // 팝업 노출
    private void showLockPopup() {
        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        dialog.dismiss();
                        // Confirming queues lockStartCode, so the login screen opens on the next
                        // message-loop pass after the dialog is dismissed.
                        handler.sendEmptyMessage(lockStartCode);
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                    case DialogInterface.BUTTON_NEUTRAL:
                        dialog.dismiss();
                        break;
                }
            }
        };

        CommonDialog.showDialog(
                this,
                false,
                CommonDialog.NO_ICON,
                false,
                this.getResources().getString(R.string.popup_more_lock),
                null,
                null,
                this.getResources().getString(R.string.btn_cancel),
                this.getResources().getString(R.string.btn_confirm),
                clickListener);
    }

    // 업데이트
    private void showUpdatePopup() {
        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        dialog.dismiss();
                        // Confirming opens the store link, which also finishes this screen.
                        openMarket();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                    case DialogInterface.BUTTON_NEUTRAL:
                        dialog.dismiss();
                        break;
                }
            }
        };

        CommonDialog.showDialog(
                this,
                false,
                R.drawable.icon_popup_info,
                false,
                "최신버전 업데이트안내",
                "최신 업데이트 버전이 있습니다.\n최적화 된 환경에서 메신저를 이용할 수 있도록\n최신 버전으로 업데이트 후 이용하시기 바랍니다.",
                null,
                this.getResources().getString(R.string.btn_app_skip),
                this.getResources().getString(R.string.btn_app_update),
                clickListener);
    }

    /**
     * Offers biometric enrollment when none is enrolled. Confirming calls fingerprint.register,
     * and onActivityResult re-checks authentication when a result with
     * NTFingerprint.REQ_CODE_FINGER_SET arrives.
     */
    private void showFingerprintPopup() {
        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        dialog.dismiss();
                        // MoreActivity.this is needed because inside the anonymous listener plain
                        // this refers to the listener.
                        fingerprint.register(MoreActivity.this);
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                    case DialogInterface.BUTTON_NEUTRAL:
                        dialog.dismiss();
                        break;
                }
            }
        };

        CommonDialog.showDialog(
                this,
                false,
                R.drawable.icon_popup_finger,
                false,
                "단말에 등록된 생체인증정보가 없습니다.",
                "설정 > 일반 > 잠금화면 및 보안에서\n생체인증정보등록 후 설정이 가능합니다.",
                null,
                this.getResources().getString(R.string.btn_close),
                this.getResources().getString(R.string.btn_reg_finger),
                clickListener);
    }

    // 마켓 열기
    private void openMarket() {
        // The store address comes from dataManager.app.uri as given; if building or starting the
        // intent throws, the error is logged.
        String uri = dataManager.app.uri;

        NTLog.i(TAG, "_openMarket(" + uri + ")");

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            startActivity(intent);
        }
        catch (Exception e) {
            NTLog.printStackTrace(e);
        }

        // finish runs whether or not the store page opened.
        finish();
    }

    // 뒤로 가기
    private void goBack() {
        this.onBackPressed();
    }

    // 아무 것도 하지 않음.
    private void doNothing() {
        return;
    }

    /*****************************************************************************************
     * Public Methods
     *****************************************************************************************/
    public void showToast(String message) {
        // Null or empty messages are skipped without a toast.
        if ((message != null) && (!message.isEmpty())) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToastRes(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    // 타이머 기동
    public void startNoticeTimer() {
        // Resets to position 1 because position 0 is the title shown when notices arrive, then
        // schedules the first change 5 seconds later.
        noticeIndex = 1;
        handler.sendEmptyMessageDelayed(noticeRotateCode, 5000L);
    }

    // 타이머 동작
    public void rotateNotice() {
        // Each call shows the title at noticeIndex modulo the list size and schedules itself again
        // in 5 seconds. Example with 3 notices: positions 1, 2, 3, 4 show notices 1, 2, 0, 1. A
        // null or empty list ends the cycle because nothing is rescheduled.
        if (dataManager.notice != null) {
            if (dataManager.notice.size() > 0) {
                int index = noticeIndex % dataManager.notice.size();
                noticeSwitcher.setText(dataManager.notice.get(index).title);
                noticeIndex++;
                handler.sendEmptyMessageDelayed(noticeRotateCode, 5000L);
            }
        }
    }

    // 타이머 해제
    public void stopNoticeTimer() {
        // Removes every pending rotation message, so the cycle stays stopped until
        // startNoticeTimer runs again.
        handler.removeMessages(noticeRotateCode);
    }
}
