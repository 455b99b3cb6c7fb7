/*
 * Gets a Matrix session ready, then opens the home screen. If a live session already exists for
 * the stored login id, it goes straight to splash mode. Otherwise it reads the stored id and
 * password and asks the homeserver for its login flows. It then logs in with the password, or
 * opens a fallback registration page when RegistrationManager reports an unsupported stage, and
 * moves to splash mode. Splash mode may turn on lazy loading, puts a listener on each session
 * whose initial sync is not complete, starts the event stream service, and fires the home intent
 * once every listener has reported ready. mMode chooses which step onResume and the connectivity
 * receiver run again, mStepStartedBeforeResume stops onResume from repeating a step that
 * onNewIntent or onActivityResult already began, and failures show a toast and finish the
 * activity.
 */
package com.midafen.im.ux.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.midafen.im.core.NIMCore;
import com.midafen.im.core.R;
import com.midafen.im.core.matrix.ErrorListener;
import com.midafen.im.core.matrix.LoginHandler;
import com.midafen.im.core.matrix.Matrix;
import com.midafen.im.core.matrix.RegistrationManager;
import com.midafen.im.core.repositories.ServerUrlsRepository;
import com.midafen.im.core.services.EventStreamService;
import com.midafen.im.core.util.PreferencesManager;
import com.midafen.vector.activity.FallbackAuthenticationActivity;
import com.midafen.vector.ui.badge.BadgeProxy;
import com.lantelin.offmessenger.ext.manager.DataManager;
import com.lantelin.offmessenger.ext.support.NTLog;
import com.lantelin.offmessenger.ext.support.NTPreference;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

import org.matrix.androidsdk.HomeServerConnectionConfig;
import org.matrix.androidsdk.MXSession;
import org.matrix.androidsdk.core.callback.ApiCallback;
import org.matrix.androidsdk.core.callback.SimpleApiCallback;
import org.matrix.androidsdk.core.model.HttpException;
import org.matrix.androidsdk.core.model.MatrixError;
import org.matrix.androidsdk.listeners.IMXEventListener;
import org.matrix.androidsdk.listeners.MXEventListener;
import org.matrix.androidsdk.login.AutoDiscovery;
import org.matrix.androidsdk.rest.model.login.Credentials;
import org.matrix.androidsdk.rest.model.login.LoginFlow;

public class NIMSplashActivity extends NIMActionBarActivity {

    private static final String LOG_TAG = NIMSplashActivity.class.getSimpleName();

    private static final String NEED_TO_CLEAR_CACHE_BEFORE_81200 = "NEED_TO_CLEAR_CACHE_BEFORE_81200";

    /**
     * Key under which onSaveInstanceState stores mMode; restoreSavedData reads it back and falls
     * back to MODE_LOGIN when it is absent.
     */
    private static final String SAVED_MODE = "SAVED_MODE";
    private static final String SAVED_CREATION_EMAIL_THREEPID = "SAVED_CREATION_EMAIL_THREEPID";
    /**
     * Holds MODE_LOGIN or MODE_SPLASH. initUiAndData, onNewIntent and restoreSavedData set it, and
     * so do the first lines of reqMODE_LOGIN_FLOW, reqMODE_LOGIN and reqMODE_SPLASH. onResume and
     * the connectivity receiver read it to decide which step to repeat.
     */
    private int mMode;

    // request codes
    private static final int REQUEST_LOGIN_COUNTRY = 5678;
    private static final int REQUEST_REGISTRATION_COUNTRY = 1245;

    private static final int REGISTER_POLLING_PERIOD = 10 * 1000;

    // initial sync Server listeners
    // one per session
    // the listeners are cleared when there are initial sync
    private Map<MXSession, IMXEventListener> mListeners = new HashMap<>();
    /**
     * Sessions whose listener has reported ready move here from mListeners. onReady checks this
     * map to ignore repeat callbacks, and onDestroy detaches these listeners as well. Inside
     * startEventStreamService the two maps are read and written under a lock on LOG_TAG.
     */
    private Map<MXSession, IMXEventListener> mDoneListeners = new HashMap<>();

    // save the current display time
    private final long mLaunchTime = System.currentTimeMillis();

    private Map<String, AutoDiscovery.DiscoveredClientConfig> autoDiscoveredDomainCache = new HashMap<>();
    private Handler mHandler;

    /**
     * Built only in the branch without a live session, from the intent extras on first creation or
     * from the saved state otherwise. getHsConfig, rspMODE_LOGIN_FLOW and onActivityResult
     * dereference it, so they need that branch to have run first.
     */
    private RegistrationManager mRegistrationManager;
    /**
     * Login id and password taken from DataManager's chat data. hasCredentials looks up the
     * session by mUserId, reqMODE_LOGIN sends both to the login call, and onSaveInstanceState
     * writes both to the bundle.
     */
    private String mUserId;
    private String mUserPw;
    /**
     * The two modes use distinct values, so the switch in onResume and the check in the network
     * receiver can tell them apart.
     */
    final private int MODE_LOGIN = 64;
    final private int MODE_SPLASH = 128;
    /**
     * Built lazily by getHsConfig and reused afterwards. Cancelling the fallback page sets it back
     * to null, so the next getHsConfig call builds it again from the current URLs.
     */
    private HomeServerConnectionConfig mHomeserverConnectionConfig;
    private String mHomeServerUrl = null;
    private String mIdentityServerUrl = null;
    /**
     * One handler serves both the login-flow query in reqMODE_LOGIN_FLOW and the password login in
     * reqMODE_LOGIN.
     */
    private final LoginHandler mLoginHandler = new LoginHandler();
    // set when onNewIntent or onActivityResult already started the step of the next onResume
    private boolean mStepStartedBeforeResume = false;


    public NIMSplashActivity() {
    }

    @Override
    public int getLayoutRes() {
        return R.layout.nim_activity_splash;
    }

    /**
     * Only chooses the starting mode and loads the credentials. The network work waits until
     * onResume runs the step for that mode, unless the activity finishes here for lack of a stored
     * id or password.
     */
    @Override
    public void initUiAndData() {
        if (null == getIntent()) {
            Log.d(LOG_TAG, "## initUiAndData(): IN with no intent");
        } else {
            Log.d(LOG_TAG, "## initUiAndData(): IN with flags " + Integer.toHexString(getIntent().getFlags()));
        }

        NIMActivityUtils.onApplicationStarted(this);

        Intent intent = getIntent();

        mHomeServerUrl = getHomeServerUrl();
        mIdentityServerUrl = getIdentityServerUrl();

        if (hasCredentials()) {
            Log.d(LOG_TAG, "## initUiAndData(): credentials are already provided.");
            mMode = MODE_SPLASH;
        } else {
            // On a fresh start the intent extras seed the registration manager. On recreation the
            // saved bundle seeds it, and restoreSavedData also restores the mode and credentials.
            if (isFirstCreation()) {
                Bundle aSavedBundle = (null != intent) ? intent.getExtras() : null;
                mRegistrationManager = new RegistrationManager(aSavedBundle);
            } else {
                Bundle aSavedBundle = getSavedInstanceState();
                mRegistrationManager = new RegistrationManager(aSavedBundle);
                restoreSavedData(aSavedBundle);
            }

            // Set after restoreSavedData, so it overrides any restored MODE_SPLASH: without a live
            // session the activity always starts again from the login flow.
            mMode = MODE_LOGIN;

            // These DataManager values replace whatever restoreSavedData has just read from the
            // bundle.
            mUserId = DataManager.getInstance(this).chat.getLoginId();
            mUserPw = DataManager.getInstance(this).chat.passwd;

            // Both values must be non-empty. If so, the badge count is cleared to 0, the id is
            // stored in NTPreference under a fixed key, and a main-thread handler is created; if
            // not, there is nothing to log in with and the activity finishes.
            if (!mUserId.isEmpty() && !mUserPw.isEmpty()) {
                BadgeProxy.INSTANCE.updateBadgeCount(this, 0);
                NTPreference.getInstance().putString(this, "_dpsxlTl_eldkdlel", mUserId);
                mHandler = new Handler(getMainLooper());
            } else {
                Log.e(LOG_TAG, "## initUiAndData(): none user info.");
                NIMSplashActivity.this.finish();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        removeNetworkStateNotificationListener();
        // Empties the auto-discovery cache on every pause, so nothing is kept in it between
        // visible periods.
        autoDiscoveredDomainCache.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(LOG_TAG, "## onResume(): IN");

        // The invalid-credentials extra only logs a warning, and only on first creation; it does
        // not change the flow.
        if (isFirstCreation() && getIntent().getBooleanExtra("EXTRA_RESTART_FROM_INVALID_CREDENTIALS", false)) {
            NTLog.w(LOG_TAG, NIMSplashActivity.this.getString(R.string.invalid_or_expired_credentials));
        }

        // The mode set in initUiAndData, onNewIntent or restoreSavedData decides the work on a
        // resume, unless onNewIntent or onActivityResult already started it. MODE_LOGIN queries
        // the login flows; MODE_SPLASH starts the sessions.
        if (mStepStartedBeforeResume) {
            mStepStartedBeforeResume = false;
            return;
        }
        // Any mMode value other than the two constants falls through the switch and starts
        // nothing.
        switch (mMode) {
            case MODE_LOGIN:
                reqMODE_LOGIN_FLOW();
                break;
            case MODE_SPLASH:
                reqMODE_SPLASH();
                break;
        }
    }

    /**
     * Detaches the listeners in both maps and clears the failure callbacks, so sessions that
     * outlive this activity no longer call back into it. Sessions that are no longer alive are
     * skipped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // cancel pending listeners
        // and cancel events listeners
        for (MXSession session : mDoneListeners.keySet()) {
            if (session.isAlive()) {
                session.getDataHandler().removeListener(mDoneListeners.get(session));
                session.setFailureCallback(null);
            }
        }
        for (MXSession session : mListeners.keySet()) {
            if (session.isAlive()) {
                session.getDataHandler().removeListener(mListeners.get(session));
                session.setFailureCallback(null);
            }
        }
    }

    /**
     * Repeats the decision made in initUiAndData but starts the chosen step at once. It sets
     * mStepStartedBeforeResume first, so the onResume that follows returns without running the
     * step a second time. The checks on the extras only log.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Log.d(LOG_TAG, "## onNewIntent(): IN ");

        if (null == intent) {
            Log.w(LOG_TAG, "## onNewIntent(): Unexpected value - aIntent=null ");
        } else {
            Bundle bundle = intent.getExtras();

            if (null == bundle) {
                Log.w(LOG_TAG, "## onNewIntent(): Unexpected value - extras are missing");
            } else if (bundle.containsKey("EXTRA_EMAIL_VALIDATION_PARAMS")) {
                Log.w(LOG_TAG, "## onNewIntent() Login activity started by email verification for registration");
            }
        }

        // A live session skips the login entirely; reqMODE_SPLASH starts the sync wait right away.
        if (hasCredentials()) {
            Log.w(LOG_TAG, "## onNewIntent(): credentials are already provided.");
            mMode = MODE_SPLASH;
            mStepStartedBeforeResume = true;

            reqMODE_SPLASH();
        } else {
            if (isFirstCreation()) {
                Bundle aSavedBundle = (null != intent) ? intent.getExtras() : null;
                mRegistrationManager = new RegistrationManager(aSavedBundle);
            } else {
                Bundle aSavedBundle = getSavedInstanceState();
                mRegistrationManager = new RegistrationManager(aSavedBundle);
                restoreSavedData(aSavedBundle);
            }

            mMode = MODE_LOGIN;

            mUserId = DataManager.getInstance(this).chat.getLoginId();
            mUserPw = DataManager.getInstance(this).chat.passwd;

            // Same credential check as initUiAndData. An empty id or password finishes the
            // activity instead of querying the flows.
            if (!mUserId.isEmpty() && !mUserPw.isEmpty()) {
                BadgeProxy.INSTANCE.updateBadgeCount(this, 0);
                mHandler = new Handler(getMainLooper());
                mStepStartedBeforeResume = true;
                reqMODE_LOGIN_FLOW();
            } else {
                Log.e(LOG_TAG, "## onNewIntent(): none user info.");
                NIMSplashActivity.this.finish();
            }
        }
    }

    /**
     * Handles three request codes: 316 (captcha), 317 (terms) and 314 (fallback authentication). A
     * RESULT_OK for captcha or terms records the answer and queries the login flows again. Any
     * other result resets the registration manager and finishes the activity.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d(LOG_TAG, "## onActivityResult(): IN - requestCode=" + requestCode + " resultCode=" + resultCode);

        if ((RESULT_OK == resultCode) && (REQUEST_REGISTRATION_COUNTRY == requestCode)) {
        } else if ((RESULT_OK == resultCode) && (REQUEST_LOGIN_COUNTRY == requestCode)) {
        } else if (316 == requestCode) {
            if (resultCode == RESULT_OK) {
                Log.d(LOG_TAG, "## onActivityResult(): CAPTCHA_CREATION_ACTIVITY_REQUEST_CODE => RESULT_OK");
                String captchaResponse = data.getStringExtra("response");
                mRegistrationManager.setCaptchaResponse(captchaResponse);
                mStepStartedBeforeResume = true;
                reqMODE_LOGIN_FLOW();
            } else {
                Log.e(LOG_TAG, "## onActivityResult(): CAPTCHA_CREATION_ACTIVITY_REQUEST_CODE => RESULT_KO");
                mRegistrationManager.reset();
                NIMSplashActivity.this.finish();
            }
        } else if (317 == requestCode) {
            if (resultCode == RESULT_OK) {
                Log.d(LOG_TAG, "## onActivityResult(): TERMS_CREATION_ACTIVITY_REQUEST_CODE => RESULT_OK");
                mRegistrationManager.setTermsApproved();
                mStepStartedBeforeResume = true;
                reqMODE_LOGIN_FLOW();
            } else {
                Log.d(LOG_TAG, "## onActivityResult(): TERMS_CREATION_ACTIVITY_REQUEST_CODE => RESULT_KO");
                mRegistrationManager.reset();
                NIMSplashActivity.this.finish();
            }
        } else if (314 == requestCode) {
            if (resultCode == RESULT_OK) {
                Log.d(LOG_TAG, "## onActivityResult(): FALLBACK_ACTIVITY => RESULT_OK");
                // Builds a session from the credentials that the fallback page returned, registers
                // it with Matrix and enters splash mode. A failure in setCredentials is only
                // logged, and the session is still created.
                final HomeServerConnectionConfig hsConfig = getHsConfig();
                Credentials credentials = FallbackAuthenticationActivity.Companion.getResultCredentials(data);
                try {
                    hsConfig.setCredentials(credentials);
                } catch (Exception e) {
                    Log.d(LOG_TAG, "hsConfig setCredentials failed " + e.getLocalizedMessage());
                }
                MXSession session = Matrix.getInstance(getApplicationContext()).createSession(hsConfig);
                Matrix.getInstance(getApplicationContext()).addSession(session);
                mStepStartedBeforeResume = true;
                reqMODE_SPLASH();
            } else if (resultCode == RESULT_CANCELED) {
                Log.d(LOG_TAG, "## onActivityResult(): fallback cancelled");
                mHomeserverConnectionConfig = null;
                mRegistrationManager.reset();
                finish();
            }
        }
    }

    /**
     * Save the current login state.
     *
     * @param savedInstanceState the place to save it to.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Writes the mode and the plain id and password under the same keys that restoreSavedData
        // reads.
        super.onSaveInstanceState(savedInstanceState);

        Log.d(LOG_TAG, "## onSaveInstanceState(): IN");

        if (null != mRegistrationManager) {
            mRegistrationManager.saveInstanceState(savedInstanceState);
        }
        savedInstanceState.putInt(SAVED_MODE, mMode);
        savedInstanceState.putString("EXTRA_USER_ID", mUserId);
        savedInstanceState.putString("EXTRA_USER_PW", mUserPw);
    }

    /**
     * The caller must pass a non-null bundle. Missing keys fall back to MODE_LOGIN and to the
     * current DataManager credentials.
     */
    private void restoreSavedData(Bundle savedInstanceState) {
        Log.i(LOG_TAG, "## restoreSavedData(): IN");
        mMode = savedInstanceState.getInt(SAVED_MODE, MODE_LOGIN);
        mUserId = savedInstanceState.getString("EXTRA_USER_ID", DataManager.getInstance(this).chat.getLoginId());
        mUserPw = savedInstanceState.getString("EXTRA_USER_PW", DataManager.getInstance(this).chat.passwd);
    }


    /**
     * Returns true only when Matrix holds a live session for mUserId. If the lookup throws, it
     * queues a logout and finish on the UI thread and returns false, so a caller may go on into
     * the login branch while the activity is already being closed.
     */
    private boolean hasCredentials() {
        try {
            MXSession session = Matrix.getInstance(this).getSession(mUserId);
            if(session != null && session.isAlive())
                return true;
        } catch (Exception e) {
            Log.e(LOG_TAG, "## Exception: " + e.getMessage(), e);
            Log.e(LOG_TAG, "## hasCredentials()");
            NIMSplashActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        NIMActivityUtils.logout(NIMSplashActivity.this, true);
                        NIMSplashActivity.this.finish();
                    } catch (Exception e) {
                        Log.w(LOG_TAG, "## Exception: " + e.getMessage(), e);
                    }
                }
            });
        }
        return false;
    }

    // check the supported login flows
    private void reqMODE_LOGIN_FLOW() {
        // The mode is set before the query, so a connectivity retry from mNetworkReceiver repeats
        // this same step.
        mMode = MODE_LOGIN;
        Log.i(LOG_TAG, "## reqMODE_LOGIN_FLOW()");

        try {
            HomeServerConnectionConfig hsConfig = getHsConfig();
            if (null != hsConfig) {
                mLoginHandler.getSupportedLoginFlows(this, hsConfig, new SimpleApiCallback<List<LoginFlow>>() {

                            @Override
                            public void onSuccess(List<LoginFlow> flows) {
                                // The server has answered, so the connectivity retry registered by
                                // a previous network error is no longer needed.
                                removeNetworkStateNotificationListener();

                                // supported Login Flow
                                boolean isSupported = false;

                                // Only "m.login.password" marks the server as supported; SSO and
                                // CAS are matched but ignored. For example, flows [m.login.sso,
                                // m.login.password] lead to rspMODE_LOGIN_FLOW(), while
                                // [m.login.sso] alone leads to an M_UNKNOWN error and the activity
                                // finishes.
                                for (LoginFlow flow : flows) {
                                    Log.i(LOG_TAG, "login flow: " + flow.type);
                                    switch (flow.type) {
                                        case "m.login.password":
                                            isSupported = true;
                                            break;
                                        case "m.login.sso":
                                            break;
                                        case "m.login.cas":
                                            break;
                                    }
                                }

                                if (isSupported) {
                                    rspMODE_LOGIN_FLOW();
                                } else {
                                    rspMODE_LOGIN_FLOW(new MatrixError("M_UNKNOWN", "M_UNKNOWN"));
                                }
                            }

                            // Wraps the text in an M_UNKNOWN MatrixError. No errcode branch in
                            // rspMODE_LOGIN_FLOW(error) matches that code, so the message comes
                            // from the error's localized message, after which the activity
                            // finishes.
                            private void onError(String errorMessage) {
                                Log.e(LOG_TAG, "login flow: " + errorMessage);
                                MatrixError error = new MatrixError("M_UNKNOWN", errorMessage);
                                rspMODE_LOGIN_FLOW(error);
                            }

                            @Override
                            public void onNetworkError(Exception e) {
                                Log.e(LOG_TAG, "Network Error: " + e.getMessage(), e);
                                // Only network errors other than unknown host and SSL handshake
                                // register the connectivity receiver before the error is reported.
                                if (e instanceof UnknownHostException) {
                                    onError(getString(R.string.login_error_unknown_host));
                                } else if (e instanceof SSLHandshakeException) {
                                    onError(getString(R.string.login_error_ssl_handshake));
                                } else {
                                    addNetworkStateNotificationListener();
                                    onError(getString(R.string.login_error_unable_login) + " : " + e.getLocalizedMessage());
                                }
                            }

                            @Override
                            public void onUnexpectedError(Exception e) {
                                // An HTTP 404 from the flow query is reported as "homeserver not
                                // found". Any other unexpected error gets the generic login
                                // message with the exception text.
                                if ((e instanceof HttpException) && (((HttpException) e).getHttpError().getHttpCode() == 404)) {
                                    onError(getString(R.string.login_error_homeserver_not_found));
                                } else {
                                    onError(getString(R.string.login_error_unable_login) + " : " + e.getLocalizedMessage());
                                }
                            }

                            @Override
                            public void onMatrixError(MatrixError e) {
                                rspMODE_LOGIN_FLOW(e);
                            }
                        }
                );
                // Returning here skips the toast below. That toast is reached only when
                // getHsConfig returned null or something in this block threw.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Toast.makeText(
                getApplicationContext(),
                getString(R.string.login_error_invalid_home_server),
                Toast.LENGTH_SHORT).show();

        NIMSplashActivity.this.finish();
    }

    /**
     * If the registration manager reports a stage it cannot handle, this opens the fallback
     * registration page for the homeserver URL with request code 314, whose result comes back to
     * onActivityResult. Otherwise it goes on to the password login.
     */
    private void rspMODE_LOGIN_FLOW() {
        final String TAG = "rspMODE_LOGIN_FLOW";
        Log.i(LOG_TAG, "## " + TAG + "(): IN");

        if (mRegistrationManager.hasNonSupportedStage()) {
            boolean isHttpUrl = false;
            String fallbackUrl = getHomeServerUrl();

            try {
                Uri uri = Uri.parse(fallbackUrl);
                isHttpUrl = "http".equals(uri.getScheme()) || "https".equals(uri.getScheme());
            } catch (Exception e) {
                Log.e(LOG_TAG, "## Exception: " + e.getMessage(), e);
            }


            if (!isHttpUrl) {
                Toast.makeText(NIMSplashActivity.this, getString(R.string.login_error_invalid_home_server), Toast.LENGTH_SHORT).show();
                NIMSplashActivity.this.finish();
            } else {
                Intent intent = FallbackAuthenticationActivity.Companion.getIntentToRegister(this, fallbackUrl);
                startActivityForResult(intent, 314);
            }
        } else {
            reqMODE_LOGIN();
        }
    }

    /**
     * Maps the known errcodes to string resources and uses the error's localized message for any
     * other code, including a null one, because TextUtils.equals accepts null. Every path shows a
     * long toast and finishes the activity.
     */
    private void rspMODE_LOGIN_FLOW(MatrixError error) {
        String errorCode = error.errcode;

        final String message;
        if (TextUtils.equals(errorCode, "M_RESOURCE_LIMIT_EXCEEDED")) {
            message = getString(R.string.resource_limit_exceeded_title);
        } else if (TextUtils.equals(errorCode, "M_FORBIDDEN")) {
            message = getString(R.string.login_error_forbidden);
        } else if (TextUtils.equals(errorCode, "M_UNKNOWN_TOKEN")) {
            message = getString(R.string.login_error_unknown_token);
        } else if (TextUtils.equals(errorCode, "M_BAD_JSON")) {
            message = getString(R.string.login_error_bad_json);
        } else if (TextUtils.equals(errorCode, "M_NOT_JSON")) {
            message = getString(R.string.login_error_not_json);
        } else if (TextUtils.equals(errorCode, "M_LIMIT_EXCEEDED")) {
            message = getString(R.string.login_error_limit_exceeded);
        } else if (TextUtils.equals(errorCode, "M_USER_IN_USE")) {
            message = getString(R.string.login_error_user_in_use);
        } else if (TextUtils.equals(errorCode, "M_LOGIN_EMAIL_URL_NOT_YET")) {
            message = getString(R.string.login_error_login_email_not_yet);
        } else {
            message = error.getLocalizedMessage();
        }

        Log.e(LOG_TAG, "## rspMODE_LOGIN_FLOW(" + error.errcode + "): Msg= " + message);

        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();

        NIMSplashActivity.this.finish();
    }

    /**
     * Logs in with mUserId and mUserPw and passes two empty strings for the other two arguments.
     * The result arrives in callbackLogin. If an exception is thrown here, it shows a toast but
     * does not finish the activity.
     */
    private void reqMODE_LOGIN() {
        mMode = MODE_LOGIN;
        Log.i(LOG_TAG, "## reqMODE_LOGIN()");

        try {
            HomeServerConnectionConfig hsConfig = getHsConfig();
            mLoginHandler.login(this, hsConfig, mUserId, "", "", mUserPw, callbackLogin);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.login_error_invalid_home_server), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On success it moves to splash mode. Network, unexpected and Matrix errors each show a long
     * toast with their own message and finish the activity.
     */
    final private SimpleApiCallback callbackLogin = new SimpleApiCallback<Void>(NIMSplashActivity.this) {
        @Override
        public void onSuccess(Void info) {
            Log.i(LOG_TAG, "callbackLogin.onSuccess()");
            reqMODE_SPLASH();
        }

        @Override
        public void onNetworkError(Exception e) {
            Log.e(LOG_TAG, "callbackLogin : Network Error: " + e.getMessage(), e);
            Toast.makeText(getApplicationContext(), NIMSplashActivity.this.getString(R.string.login_error_network_error), Toast.LENGTH_LONG).show();
            NIMSplashActivity.this.finish();
        }

        @Override
        public void onUnexpectedError(Exception e) {
            Log.e(LOG_TAG, "callbackLogin : onUnexpectedError" + e.getMessage(), e);
            String msg = NIMSplashActivity.this.getString(R.string.login_error_unable_login) + " : " + e.getMessage();
            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            NIMSplashActivity.this.finish();
        }

        @Override
        public void onMatrixError(MatrixError e) {
            Log.e(LOG_TAG, "callbackLogin : onMatrixError " + e.getLocalizedMessage());
            String msg = NIMSplashActivity.this.getString(R.string.login_error_unable_login) + " : " + e.getLocalizedMessage();
            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            NIMSplashActivity.this.finish();
        }
    };


    /**
     * True exactly while mNetworkReceiver is registered. The add and remove methods change it only
     * after registerReceiver or unregisterReceiver succeeds, which prevents a double registration
     * or an unregister without a registration.
     */
    private boolean mIsWaitingNetworkConnection = false;
    /**
     * When the network becomes connected while a retry is pending, repeats the step for mMode:
     * MODE_LOGIN queries the flows again, and any other mode goes to reqMODE_SPLASH. The receiver
     * stays registered until the flow query succeeds or the activity pauses.
     */
    final private BroadcastReceiver mNetworkReceiver = new BroadcastReceiver() {
        private int dummy;

        /**
         * {@inheritDoc}
         */
        @Override
        public void onReceive(final Context context, final Intent intent) {
            try {
                // A null network info or a disconnected state is ignored, and any exception is
                // only logged, so a broadcast never crashes the activity.
                ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = conn.getActiveNetworkInfo();

                if ((networkInfo != null) && networkInfo.isConnected()) {
                    if (mIsWaitingNetworkConnection) {
                        if (MODE_LOGIN == mMode) {
                            reqMODE_LOGIN_FLOW();
                        } else
                            reqMODE_SPLASH();
                    } else {
                        removeNetworkStateNotificationListener();
                    }
                }
            } catch (Exception e) {
                Log.e(LOG_TAG, "## BroadcastReceiver onReceive failed " + e.getMessage(), e);
            }
        }
    };

    /**
     * Registers only when a Matrix instance exists and no retry is already pending.
     */
    private void addNetworkStateNotificationListener() {
        if (null != Matrix.getInstance(getApplicationContext())) {
            if (!mIsWaitingNetworkConnection) {
                try {
                    registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                    mIsWaitingNetworkConnection = true;
                } catch (Exception e) {
                    Log.e(LOG_TAG, "## addNetworkStateNotificationListener : " + e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Unregisters only when a retry is pending, so it can be called freely from onPause and from
     * the flow callback.
     */
    private void removeNetworkStateNotificationListener() {
        if (null != Matrix.getInstance(getApplicationContext())) {
            if (mIsWaitingNetworkConnection) {
                try {
                    unregisterReceiver(mNetworkReceiver);
                    mIsWaitingNetworkConnection = false;
                } catch (Exception e) {
                    Log.e(LOG_TAG, "## removeNetworkStateNotificationListener : " + e.getMessage(), e);
                }
            }
        }
    }

    /**
     * A null session list finishes the activity. An empty list reaches startEventStreamService
     * with nothing to wait for, so onFinish runs at once.
     */
    private void reqMODE_SPLASH() {
        mMode = MODE_SPLASH;
        Log.i(LOG_TAG, "## reqMODE_SPLASH()");
        List<MXSession> sessions = Matrix.getInstance(getApplicationContext()).getSessions();

        if (null != sessions) {
            checkLazyLoadingStatus(sessions);
        } else {
            Log.e(LOG_TAG, "reqMODE_SPLASH no Sessions");
            finish();
        }
    }

    /**
     * Checks that no live session has a corrupted store. It then forwards this activity's extras
     * to the home intent, moves the shared-intent extra across, and adds room-jump parameters only
     * when both the room id and the Matrix id are present. A corrupted store leads to a logout
     * instead.
     */
    private void onFinish() {
        System.currentTimeMillis();

        if (!hasCorruptedStore()) {
            Log.i(LOG_TAG, "##onFinish() : start HomeActivity");

            Intent intent = new Intent("kr.plea.midafen.action.NTC_HOME");

            Bundle receivedBundle = getIntent().getExtras();
            if (null != receivedBundle) {
                intent.putExtras(receivedBundle);
            }

            if (getIntent().hasExtra("EXTRA_SHARED_INTENT_PARAMS")) {
                intent.putExtra("EXTRA_SHARED_INTENT_PARAMS", (Intent) getIntent().getParcelableExtra("EXTRA_SHARED_INTENT_PARAMS"));
                // Removed from this activity's own intent after it is copied, so a later call here
                // no longer finds it.
                getIntent().removeExtra("EXTRA_SHARED_INTENT_PARAMS");
            }

            if (getIntent().hasExtra("EXTRA_ROOM_ID") && getIntent().hasExtra("EXTRA_MATRIX_ID")) {
                Map<String, String> params = new HashMap<>();
                params.put("EXTRA_MATRIX_ID", getIntent().getStringExtra("EXTRA_MATRIX_ID"));
                params.put("EXTRA_ROOM_ID", getIntent().getStringExtra("EXTRA_ROOM_ID"));

                // Cast to HashMap because putExtra needs a Serializable, and the Map interface is
                // not Serializable.
                intent.putExtra("EXTRA_JUMP_TO_ROOM_PARAMS", (HashMap<String, String>) params);
            }

            intent.putExtra("EXTRA_CALLER_IS_SPLASH", true);

            startActivity(intent);
            finish();
        } else {
            Log.w(LOG_TAG, "##onFinish() : has Corrupted");
            NIMActivityUtils.logout(NIMSplashActivity.this, true);
            finish();
        }
    }

    // avoid launching the home screen if there is a corrupted store
    private boolean hasCorruptedStore() {
        // ORs the corruption flag over the live sessions only; one corrupted store is enough. For
        // example, stores [false, true] give true.
        boolean hasStoreCorrupted = false;

        Collection<MXSession> sessions = Matrix.getMXSessions(this);
        for (MXSession s : sessions) {
            if (s.isAlive()) {
                hasStoreCorrupted |= s.getDataHandler().getStore().isCorrupted();
            }
        }

        return hasStoreCorrupted;
    }

    /**
     * Enables lazy loading if the server supports it, then starts the event stream.
     */
    private void checkLazyLoadingStatus(final List<MXSession> sessions) {
        if (sessions.size() != 1) {
            // Support of lazy loading with multi account is not handled at the moment, fallback to the original behaviour
            startEventStreamService(sessions);
        } else {
            // If already done, consider lazy loading is enabled
            if (PreferencesManager.useLazyLoading(this)) {
                startEventStreamService(sessions);
            } else {
                // Lazy loading is not in use yet. A stored refusal goes straight to the event
                // stream without asking the server.
                boolean hasUserRefusedLazyLoading = PreferencesManager.hasUserRefusedLazyLoading(this);
                if (hasUserRefusedLazyLoading) {
                    startEventStreamService(sessions);
                } else {
                    // else check if the API call is available
                    sessions.get(0).canEnableLazyLoading(new ApiCallback<Boolean>() {
                        @Override
                        public void onNetworkError(Exception e) {
                            // will try next time
                            startEventStreamService(sessions);
                        }

                        @Override
                        public void onMatrixError(MatrixError e) {
                            startEventStreamService(sessions);
                        }

                        @Override
                        public void onUnexpectedError(Exception e) {
                            startEventStreamService(sessions);
                        }

                        @Override
                        public void onSuccess(Boolean isAvailable) {
                            // When the server supports lazy loading, the preference is saved and
                            // the sessions are reloaded. This branch does not call
                            // startEventStreamService itself.
                            if (isAvailable) {
                                PreferencesManager.setUseLazyLoading(NIMSplashActivity.this, true);
                                // reload sessions after updating lazy loading preference
                                Matrix.getInstance(NIMSplashActivity.this).reloadSessions(NIMSplashActivity.this, true);
                            } else {
                                startEventStreamService(sessions);
                            }
                        }
                    });
                }
            }
        }
    }

    // EventStream
    private void startEventStreamService(Collection<MXSession> sessions) {
        // start initial sync if none
        List<String> matrixIds = new ArrayList<>();
        // Builds one listener per session. Only sessions that still need their initial sync are
        // registered and waited on.
        for (final MXSession session : sessions) {
            IMXEventListener listener = new MXEventListener() {

                // Runs on the first live-events chunk or on initial sync completion. Later calls
                // for the same session stop at the mDoneListeners check. The lock is the static
                // LOG_TAG object, which every instance of this activity shares. When the last
                // waiting session is moved, only that session is added to NIMCore's syncing
                // sessions before onFinish runs.
                private void onReady() {
                    boolean isReady = false;

                    synchronized (LOG_TAG) {
                        if (mDoneListeners.containsKey(session)) {
                            isReady = true;
                        }
                    }

                    if (!isReady) {
                        synchronized (LOG_TAG) {
                            Log.e(LOG_TAG, "Session " + session.getCredentials().userId + " is initialized");

                            mDoneListeners.put(session, mListeners.get(session));
                            mListeners.remove(session);

                            boolean isDone = (mListeners.size() == 0);
                            if (isDone) {
                                NIMCore.addSyncingSession(session);

                                onFinish();
                            }
                        }
                    }
                }

                @Override
                public void onLiveEventsChunkProcessed(String fromToken, String toToken) {
                    onReady();
                }

                @Override
                public void onInitialSyncComplete(String toToken) {
                    onReady();
                }
            };


            // only wait for sessions whose initial sync is not complete
            if (!session.getDataHandler().isInitialSyncComplete()) {
                // Opens the session's store and attaches the listener and a failure callback. The
                // session is recorded in mListeners so that onReady and onDestroy can find its
                // listener.
                session.getDataHandler().getStore().open();
                mListeners.put(session, listener);

                session.getDataHandler().addListener(listener);
                session.setFailureCallback(new ErrorListener(session, this));

                matrixIds.add(session.getCredentials().userId);
            }
        }

        // When the shared Matrix instance is marked as disconnected, the flag is reset to false
        // here.
        if (Matrix.getInstance(this).mHasBeenDisconnected) {
            List<String> disconnectedUserIds = new ArrayList<>();

            for (MXSession session : sessions) {
                disconnectedUserIds.add(session.getCredentials().userId);
            }

            Matrix.getInstance(this).mHasBeenDisconnected = false;
        }

        // Starts the event stream service and runs a deep check of push registration on every
        // splash pass, whether or not any session is still syncing.
        EventStreamService.Companion.onApplicationStarted(this);
        Matrix.getInstance(getApplicationContext()).getPushManager().deepCheckRegistration(this);

        // When no session was waiting, onFinish runs right away; otherwise the last onReady calls
        // it. Example: with two sessions, one already synced, mListeners holds one entry and the
        // home screen opens only after that session reports ready.
        boolean isDone;
        synchronized (LOG_TAG) {
            isDone = (mListeners.size() == 0);
        }

        if (isDone) {
            Log.e(LOG_TAG, "nothing to do");
            onFinish();
        }
    }

    /**
     * Reads the URL from DataManager on every call and does not cache it.
     */
    private String getHomeServerUrl() {
        String defaultHomeServerUrl = DataManager.getDOMAIN_IM(NIMSplashActivity.this);
        Log.i(LOG_TAG, "getHomeServerUrl() return " + defaultHomeServerUrl);
        return defaultHomeServerUrl;
    }

    private String getIdentityServerUrl() {
        String defaultIdentityServerUrl = ServerUrlsRepository.INSTANCE.getDefaultIdentityServerUrl(NIMSplashActivity.this);
        Log.i(LOG_TAG, "getIdentityServerUrl() return " + defaultIdentityServerUrl);
        return defaultIdentityServerUrl;
    }

    private HomeServerConnectionConfig getHsConfig() {
        if (mHomeserverConnectionConfig == null) {
            String hsUrl = getHomeServerUrl();

            //  validate homeserver URL format if any
            if (TextUtils.isEmpty(hsUrl) || !hsUrl.startsWith("http") || TextUtils.equals(hsUrl, "http://") || TextUtils.equals(hsUrl, "https://")) {
                displayError(getString(R.string.login_error_must_start_http));
                return null;
            }

            // Check that the homeserver url contains an scheme
            if(!hsUrl.startsWith("http://") && !hsUrl.startsWith("https://")) {
                // Default to https
                hsUrl = "https://" + hsUrl;
            }

            String siUrl = getIdentityServerUrl();

            if (((!TextUtils.isEmpty(siUrl) && !siUrl.startsWith("http")))
                    || TextUtils.equals(siUrl, "http://") || TextUtils.equals(siUrl, "https://")
                    ) {
                displayError(getString(R.string.login_error_must_start_http));
                return null;
            }

            if (!TextUtils.isEmpty(siUrl)) {
                // Check that the Identity Server url contains an scheme
                if (!siUrl.startsWith("http://") && !siUrl.startsWith("https://")) {
                    // Default to https
                    siUrl = "https://" + siUrl;
                }
            }

            try {
                mHomeserverConnectionConfig = null;
                mHomeserverConnectionConfig = new HomeServerConnectionConfig.Builder()
                        .withHomeServerUri(Uri.parse(hsUrl))
                        .build();
            } catch (Exception e) {
                Log.e(LOG_TAG, "getHsConfig fails " + e.getLocalizedMessage(), e);
            }
        }

        // Runs on every call, even when the config is cached or null after a failed build, so
        // mRegistrationManager must already exist.
        mRegistrationManager.setHsConfig(mHomeserverConnectionConfig);
        return mHomeserverConnectionConfig;
    }

    /**
     * Shows a short toast only; callers still have to return null or stop themselves.
     */
    private void displayError(String errorMsg) {
        Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
    }
}
