/*
 * Drives the app's startup sequence as a chain of Handler messages, each step posting MSG_SUCCESS
 * or MSG_FAIL with the finished step's code in arg1. The first onResume fetches a push token and
 * then, after 500 ms, either opens the permission screen or starts the app-version request. A
 * successful version check leads to an optional or forced update dialog, or moves on through the
 * app-suit and VGuard checks to a login request. The login result opens either the login screen or
 * the sign-in screen, and this activity then finishes. The startup steps share the DataManager and
 * WasRestClient fields, which stay null until the version step runs, and a progress dialog that
 * each request shows and the success or failure handler dismisses.
 */
package com.lantelin.offmessenger.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.zalrira.pushagent.agent.NTPAgent;
import com.lantelin.offmessenger.R;
import com.lantelin.offmessenger.ext.manager.DataManager;
import com.lantelin.offmessenger.ext.rest.WasRestClient;
import com.lantelin.offmessenger.ext.rest.dao.ItemApp;
import com.lantelin.offmessenger.ext.rest.dao.ItemAppTx;
import com.lantelin.offmessenger.ext.rest.dao.ItemCommon;
import com.lantelin.offmessenger.ext.rest.dao.ItemCustomer;
import com.lantelin.offmessenger.ext.rest.dao.ItemParam;
import com.lantelin.offmessenger.ext.rest.dao.ReqAppVersion;
import com.lantelin.offmessenger.ext.rest.dao.ReqLogin;
import com.lantelin.offmessenger.ext.rest.dao.RspCommon;
import com.lantelin.offmessenger.ext.support.NTCrypto;
import com.lantelin.offmessenger.ext.support.NTDevice;
import com.lantelin.offmessenger.ext.support.NTGlide;
import com.lantelin.offmessenger.ext.support.NTLog;
import com.lantelin.offmessenger.ext.support.NTPermission;
import com.lantelin.offmessenger.ext.support.NTPreference;
import com.lantelin.offmessenger.ext.support.NTString;
import com.lantelin.offmessenger.vguard2.RealtimeScanningService;

import kr.co.zenvenix.vguard2.VGuard;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.CommonDialog;
import unnamed.NotificationHelper;
import unnamed.PushAgentHelper;

/**
 * Each step runs only inside handleMessage, so network callbacks never call the next step
 * directly. They post a message, and the destroyed check in the handler can drop it.
 */
public class SplashActivity extends AuthCompatActivity {
	public static final String TAG = SplashActivity.class.getSimpleName();

	/** Data Manager */
	public DataManager         dataManager;
	/** REST API */
	public WasRestClient       wasRestClient;

	/** Permission */
	public NTPermission        permission;
	/**
	 * Set on the first onResume so that later resumes, such as the return from PermissionActivity,
	 * do not start the chain a second time.
	 */
	public boolean             permissionRequested;

	/** Progress Bar */
	public ProgressDialog      progressDialog;
	/** Image */
	public ImageView           splashImage;

	// listener
	public final View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch(view.getId()) {
			}
		}
	};
	//----------------------------------------------------------------------
	// handle messages
	//----------------------------------------------------------------------
	public final int MSG_NONE				= 0;
	/**
	 * These codes appear both as msg.what, which selects a step, and as arg1 of MSG_SUCCESS or
	 * MSG_FAIL, which names the step that just ended. For example, what=800 with arg1=401 means
	 * the version request succeeded.
	 */
	public final int MSG_START_PERMISSION	= 200;
	public final int MSG_START_LOGIN 		= 201;
	public final int MSG_START_REGISTER	= 202;
	public final int MSG_API_APP_VERSION	= 401;
	public final int MSG_API_LOGIN			= 410;
	public final int MSG_CHECK_APPSUIT 	= 100;
	public final int MSG_CHECK_VGUARD      = 110;
	public final int MSG_SUCCESS			= 800;
	public final int MSG_FAIL				= 900;

	/** Set in onDestroy so that late callbacks no longer drive the startup chain. */
	private boolean destroyed;

	/**
	 * Created with no Looper argument during instance setup, so the handler binds to the thread
	 * that builds the activity, the main thread. Every step therefore runs on the UI thread and
	 * can touch views and dialogs.
	 */
	public final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// After onDestroy, any message that is still delivered, including one posted by a late
			// network callback, is ignored.
			if(destroyed) return;
			switch(msg.what) {
				case MSG_START_PERMISSION:
					handleMsgStartPermission(msg.arg1, msg.obj);
					break;
				case MSG_API_APP_VERSION:
					handleMsgApiAppVersion(msg.arg1, msg.obj);
					break;
				case MSG_CHECK_APPSUIT:
					handleMsgCheckAppSuit(msg.arg1, msg.obj);
					break;
				case MSG_CHECK_VGUARD:
					handleMsgCheckVguard(msg.arg1, msg.obj);
					break;
				case MSG_SUCCESS:
					handleMsgSuccess(msg.arg1, msg.obj);
					break;
				case MSG_API_LOGIN:
					requestLogin(msg.arg1, msg.obj);
					break;
				case MSG_START_LOGIN:
					handleMsgStartLogin(msg.arg1, msg.obj);
					break;
				case MSG_START_REGISTER:
					handleMsgStartRegister(msg.arg1, msg.obj);
					break;
				case MSG_FAIL:
					handleMsgFail(msg.arg1, msg.obj);
					break;
			}
		}
	};

	/**
	 * A null or empty text shows no toast. showToastRes performs no such check.
	 */
	public void showToast(String msg){
	    if(msg != null && !msg.isEmpty())
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

	public void showToastRes(int resId){
	    Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode) {
			// 1001 is the request code used by handleMsgStartPermission. Only RESULT_OK from that
			// screen continues to the version check. Any other result shows an error dialog whose
			// buttons close the app.
			case 1001: // permission request
				if(resultCode == RESULT_OK)
					handler.sendEmptyMessage(MSG_API_APP_VERSION);
				else
					showPermissionError();
				break;
			default:
				NTLog.v(TAG, "onActivityResult(" + requestCode + ", " + resultCode + ", data)");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 캡처 막기
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

		// set view
		setContentView(R.layout.activity_splash);

        // notification channel
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper.createNotificationChannel(this);
        }

		// progress bar - indeterminate
		progressDialog = new ProgressDialog(this, R.style.AppDialog_Transparent);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// The user cannot cancel the spinner. Only handleMsgSuccess, handleMsgFail or onDestroy
		// dismisses it.
		progressDialog.setCancelable(false);
		
		splashImage = findViewById(R.id.iv_splash);

		// Both fields stay null until handleMsgApiAppVersion assigns them. openMarket and
		// requestLogin therefore depend on the version step having run first.
		dataManager = null;
		wasRestClient = null;
		permissionRequested = false;
	}

	@Override
	public void onDestroy() {
		destroyed = true;
		// Removes pending delayed messages, such as the 500 ms START_LOGIN or START_REGISTER, so
		// they cannot open a screen after this activity is gone.
		handler.removeCallbacksAndMessages(null);
		if(progressDialog != null) {
			// Dismissed here so that a spinner still showing during a request does not outlive its
			// activity window.
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if(!permissionRequested) {
			// FCM Token
			fetchFcmToken();

			NTPermission.clearInstance();
			permission = NTPermission.getInstance(this);
			NTGlide.setAnimationGif(this, splashImage, null, R.drawable.anim_splash);
			permissionRequested = true;
			// With needPermission() true, the permission screen opens after 500 ms. Otherwise the
			// version request starts directly after the same delay, while the splash animation
			// plays.
			handler.sendEmptyMessageDelayed(permission.needPermission() ? MSG_START_PERMISSION : MSG_API_APP_VERSION, 500L);
		}
	}

	//----------------------------------------------------------------------
	// show dialog
	//----------------------------------------------------------------------
	private void showUpdateDialog(final int updateType) {
		// For an optional update (updateType 1), BUTTON2 and BUTTON3 skip the update and continue
		// with the app-suit check, and BUTTON1 opens the store. For any other type, all three
		// buttons open the store, which also finishes this activity.
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch(which) {
					case DialogInterface.BUTTON3:
					case DialogInterface.BUTTON2:
						dialog.dismiss();
						if(1 == updateType) {
							// skip update
							handler.sendEmptyMessage(MSG_CHECK_APPSUIT);
							break;
						}
						openMarket();
						break;
					case DialogInterface.BUTTON1:
						dialog.dismiss();
						openMarket();
						break; // open market
				}
			}
		};
		
		// Only type 1 is treated as optional. Every other nonzero value from needUpdate gets the
		// forced-update text and a single confirm button.
		String title = "";
		String message = "";
		String description = null;
		String strLRButton = getResources().getString(R.string.btn_confirm), strRButton = null;
		// 1: optional update
		if(1 == updateType) {
			title = "최신버전 업데이트안내";
			message = "최신 업데이트 버전이 있습니다.\n최적화 된 환경에서 메신저를 이용할 수 있도록\n최신 버전으로 업데이트 후 이용하시기 바랍니다.";
			strLRButton = getResources().getString(R.string.btn_app_skip);
			strRButton = getResources().getString(R.string.btn_app_update);
		} else {
			title = "필수 업데이트안내";
			message = "최신 필수업데이트 버전이 있습니다.\n최적화 된 환경에서 메신저를 이용할 수 있도록\n최신 버전으로 업데이트 후 이용하시기 바랍니다.";
			// The extra description appears only in the forced case, since strRButton stays null
			// there and the confirm button is the only way out.
			description = "[확인] 버튼을 클릭 시 필수 업데이트가 진행되며,\n앱은 자동종료됩니다.";
		}
		// The skip or confirm label is passed in the first button slot and the update label in the
		// second. The listener above maps the resulting button ids to skip or update.
		CommonDialog.showDialog(this, false, R.drawable.icon_popup_info, false, title, message, description, strLRButton, strRButton, listener);
	}

	private void showNetworkError(Object arg) {
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch(which) {
					case DialogInterface.BUTTON1:
					case DialogInterface.BUTTON2:
					case DialogInterface.BUTTON3:
                        dialog.dismiss();
                        finish();
                        break;
				}
			}
		};
		String title = getResources().getString(R.string.popup_err_network);
		String message = null;
		String description = null;
		String strLRButton = null, strRButton = getResources().getString(R.string.btn_finish_app);

		// The finish label is passed in the first button slot and the second slot is null, so one
		// button appears. Any button dismisses the dialog and finishes the activity.
		CommonDialog.showDialog(this, false, R.drawable.icon_popup_info, false, title, message, description, strRButton, strLRButton, listener);
	}

	private void showSimError() {
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch(which) {
					case DialogInterface.BUTTON1:
					case DialogInterface.BUTTON2:
					case DialogInterface.BUTTON3:
                        dialog.dismiss();
                        finish();
                        break;
				}
			}
		};
		String title = getResources().getString(R.string.popup_err_sim);
		String message = null;
		String description = null;
		String strLRButton = null, strRButton = getResources().getString(R.string.btn_finish_app);

		CommonDialog.showDialog(this, false, R.drawable.icon_popup_info, false, title, message, description, strRButton, strLRButton, listener);
	}

	private void showPermissionError() {
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch(which) {
					case DialogInterface.BUTTON1:
					case DialogInterface.BUTTON2:
					case DialogInterface.BUTTON3:
                        dialog.dismiss();
                        finish();
                        break;
				}
			}
		};
		String title = getResources().getString(R.string.popup_err_permission);
		String message = null;
		String description = null;
		String strLRButton = null, strRButton = getResources().getString(R.string.btn_finish_app);

		CommonDialog.showDialog(this, false, R.drawable.icon_popup_info, false, title, message, description, strRButton, strLRButton, listener);
	}

	//----------------------------------------------------------------------
	// handle messages
	//----------------------------------------------------------------------
	private void handleMsgStartPermission(int arg1, Object arg) {
		Log.i(TAG, "_handleMSG_START_PERMISSION(...)");
		// The result returns through onActivityResult under the same code 1001.
		startActivityForResult(new Intent(this, PermissionActivity.class), 1001);
	}

	private void handleMsgStartRegister(int arg1, Object arg) {
		Log.i(TAG, "_handleMSG_START_REGISTER(...)");
		startActivity(new Intent(this, SigninActivity.class));
		finish();
	}

	private void handleMsgStartLogin(int arg1, Object arg) {
		Log.i(TAG, "_handleMSG_START_LOGIN(...)");
		// The login screen is reached through an implicit action string rather than a class. An
		// activity in the app must declare this action, or startActivity throws.
		Intent intent = new Intent("com.lantelin.offmessenger.action.LOGIN");
		// CLEAR_TOP with SINGLE_TOP reuses an existing login activity in the task, if there is
		// one, and removes the screens above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		finish();
	}

	private void openMarket() {
		String uri = dataManager.app.uri;
		NTLog.i(TAG, "_openMarket(" + uri + ")");
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
			startActivity(intent);
		} catch (Exception e) {
			NTLog.printStackTrace(e);
		}
		// The activity finishes whether or not the store opened, so a forced update always ends
		// this screen.
		finish();
	}
	private void requestLogin(int arg1, Object arg) {
		// 1회 초기설정 확인
		if(needsInitialSetup()) {
			// Without the initial-setup value, no request is sent. A login failure is reported
			// instead, which handleMsgFail turns into the sign-in screen after 500 ms.
			Message msg = handler.obtainMessage(MSG_FAIL);
			msg.arg1 = MSG_API_LOGIN;
			msg.obj = "";
			handler.sendMessage(msg);
			return;
		}

		// callback - listener
		Callback<RspCommon> cb = new Callback<RspCommon>() {
			@Override
			public void onResponse(Call<RspCommon> call, Response<RspCommon> response) {
				RspCommon body = response.body();
				if (body != null && body.resultCode != null) {
					Message msg;
					// Only this exact code, after trimming, counts as success. Any other code, or
					// a missing body or code, is reported as a login failure.
					if ("2S000000".equals(body.resultCode.trim())) {
					    // store data
                        dataManager.session = body.resultData.session;
					    dataManager.pass = body.resultData.pass;
					    dataManager.chat = body.resultData.chat;

					    // customer
                        if(dataManager.customer == null) dataManager.customer = new ItemCustomer();
                        dataManager.customer.name = body.resultData.customer.name;
                        dataManager.customer.termYN = body.resultData.customer.termYN;

                        // secure-key 복호화
                        String secureKey = NTCrypto.decode(dataManager.session.secureKey);
                        // The decoded key replaces the stored one only when decoding changed it.
                        // This must happen before the password step, which reads
                        // session.secureKey.
                        if(!secureKey.equals(dataManager.session.secureKey)) {
                            dataManager.session.secureKey = secureKey;
                        }
                        // The chat password is decrypted with the key just decoded. As with the
                        // key, the stored value is replaced only when decryption returned
                        // something different.
                        String passwd = NTCrypto.decrypt(dataManager.session.secureKey, dataManager.chat.passwd);
                        if(!passwd.equals(dataManager.chat.passwd)) {
                            NTLog.i(TAG, "MSG_API_LOGIN: passwd decrypted");
                            dataManager.chat.passwd = passwd;
                        }

						// message
						msg = handler.obtainMessage(MSG_SUCCESS);
						msg.arg1 = MSG_API_LOGIN;
						msg.obj = body.resultMsg;
					} else {
						// message
						msg = handler.obtainMessage(MSG_FAIL);
						msg.arg1 = MSG_API_LOGIN;
						// Prefixing "" turns a null resultMsg into the text "null", so msg.obj is
						// never null on this path.
						msg.obj = "" + body.resultMsg;
					}
                    // send message
                    handler.sendMessage(msg);
                } else {
                    // message
                    Message msg = handler.obtainMessage(MSG_FAIL);
                    msg.arg1 = MSG_API_LOGIN;
                    // A fixed message is used when the response has no body or no result code.
                    msg.obj = "응답 정보 없음";
                    // send message
                    handler.sendMessage(msg);
                }
            }
            @Override
            public void onFailure(Call<RspCommon> call, Throwable t) {
				// message
				Message msg = handler.obtainMessage(MSG_FAIL);
				msg.arg1 = MSG_API_LOGIN;
				msg.obj = "네트워크 상태가 원활하지 않습니다.\n네트워크 상태를 확인 후 이용해 주세요.";
				// send message
				handler.sendMessage(msg);
            }
        };
        // request
        progressDialog.show();
        ReqLogin req = new ReqLogin();
        req.common = new ItemCommon();
        req.common.apiId = "CLIENT_LOGIN";
        req.common.device = dataManager.device;
        req.param = new ItemParam();
        req.param.udid = dataManager.device.udid;
        // pushId is read from preferences at the moment the request is built. If the asynchronous
        // token fetch started in onResume has not yet stored a token, the default empty string is
        // sent.
        req.param.regId = NTPAgent.PREFERENCES.getDVCID(this);

        // PushId 등록
        // FCM Token
        req.param.pushId = NTPreference.getInstance().getString(this, "FCMToken", "");
        req.param.appVer = dataManager.appVersion;

        // A transaction id from DataManager is passed with each request, alongside the request
        // body.
        String transId = dataManager.getTransactionId(null);
        Call<RspCommon> call = wasRestClient.mService.postLOGIN(transId, req);
        // enqueue runs the call asynchronously. Both callback paths only post messages, so the
        // chain continues through the handler.
        call.enqueue(cb);
	}

	private void fetchFcmToken(){
	    // request 'FCM Token'
        if(NTString.isEmpty(NTPreference.getInstance().getString(this, "FCMToken", ""))) {
            // A token is requested only when none is stored yet. On failure the problem is only
            // logged, and the next onResume that reaches this method with no stored token tries
            // again.
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                @Override
                public void onComplete(Task<InstanceIdResult> task) {
                    if (!task.isSuccessful()) {
                        Log.w(TAG, "getInstanceId failed", task.getException());
                    } else {
                        String token = task.getResult().getToken();
                        // The application context is used because this callback can complete after
                        // the activity has been destroyed.
                        NTPreference.getInstance().putString(getApplicationContext(), "FCMToken", token);
                        NTPreference.getInstance().putBoolean(getApplicationContext(), "_vntl_xhzms_sb", true);
                    }
                }
            });
        }
    }

	private boolean needsInitialSetup() {
		// check if needs initial setup
		String data = NTPreference.getInstance().getString(this, "_dpsxlTl_eldkdlel", "");
		// A missing key returns the default "", so both an absent and an empty value mean setup is
		// needed.
		if(NTString.isEmpty(data)) {
			return true;
		} else
			return false;
	}

	private void handleMsgApiAppVersion(int arg1, Object arg) {
		Log.i(TAG, "_handleMSG_API_APP_VERSION(...)");

		// initialize data manager
		dataManager = DataManager.getInstance(this);
		// DataManager and WasRestClient are first assigned here, on the first step that talks to
		// the server.
		wasRestClient = WasRestClient.createInstance(this);

		// check msin
		NTPAgent.DEVICE.setMSIN(getApplicationContext(),NTDevice.getInstance().getMSIN(getApplicationContext()));
		// The push agent receives the MSIN and a start broadcast before the SIM check, so it is
		// notified even when the check below stops startup.
		PushAgentHelper.sendStartBroadcast(this, DataManager.getDOMAIN_SENDER(getApplicationContext()),  null);

		// check sim
		if(NTString.isEmpty(NTDevice.getInstance().getMSIN(this))) {
			// An empty MSIN ends startup with a dialog whose buttons finish the activity. No
			// version request is sent.
			showSimError();
			return;
		}
		// callback - listener
		Callback<RspCommon> cb = new Callback<RspCommon>() {
		    @Override
		    public void onResponse(Call<RspCommon> call, Response<RspCommon> response) {
		        Message msg;
	            RspCommon body = response.body();
	            if(body != null && body.resultCode != null) {
	                if ("2S000000".equals(body.resultCode.trim())) {
	                    // application info
						dataManager.app = new ItemApp();
	                    // The server's app information is copied field by field into a fresh
	                    // ItemApp. openMarket later reads uri from it, and needUpdate presumably
	                    // reads version and enforce.
	                    dataManager.app.version     = body.resultData.app.version;
	                    dataManager.app.description = body.resultData.app.description;
	                    dataManager.app.enforce     = body.resultData.app.enforce;
	                    dataManager.app.uri         = body.resultData.app.uri;
	                    // message
	                    msg = handler.obtainMessage(MSG_SUCCESS);
	                    msg.arg1 = MSG_API_APP_VERSION;
	                    msg.obj = body.resultMsg;
	                } else {
	                    // message
	                    msg = handler.obtainMessage(MSG_FAIL);
	                    msg.arg1 = MSG_API_APP_VERSION;
	                    msg.obj = "" + body.resultMsg;
	                }
	                // send message
	                handler.sendMessage(msg);
	            } else {
					// message
					msg = handler.obtainMessage(MSG_FAIL);
					msg.arg1 = MSG_API_APP_VERSION;
					msg.obj = "응답 정보 없음";
					// send message
					handler.sendMessage(msg);
				}
		    }
            @Override
            public void onFailure(Call<RspCommon> call, Throwable t) {
				// message
				Message msg = handler.obtainMessage(MSG_FAIL);
				msg.arg1 = MSG_API_APP_VERSION;
				msg.obj = "네트워크 상태가 원활하지 않습니다.\n네트워크 상태를 확인 후 이용해 주세요.";
				// send message
				handler.sendMessage(msg);
            }
        };
        // request
        progressDialog.show();
        // The request carries the device's OS and the app version from DataManager, so the server
        // can tell whether an update exists.
        ReqAppVersion req = new ReqAppVersion();
        req.common = new ItemCommon();
        req.common.apiId = "CLIENT_APP_VERSION";
        req.common.device = dataManager.device;
        req.param = new ItemParam();
        req.param.app = new ItemAppTx();
        req.param.app.os = dataManager.device.os;
        req.param.app.version = dataManager.appVersion;

        String transId = dataManager.getTransactionId(null);
        // A missing body or result code, or a non-success code, sends MSG_FAIL for this step.
        // handleMsgFail then shows the network error dialog for all of these, not only for
        // transport failures.
        Call<RspCommon> call = wasRestClient.mService.postAPP_VERSION(transId, req);
        call.enqueue(cb);
	}

    private void handleMsgCheckAppSuit(int arg1, Object arg) {
        Log.i(TAG, "_handleMSG_CHECK_APPSUIT(...)");
        // message
        Message msg = handler.obtainMessage(MSG_SUCCESS);
        // This step does no checking and always reports success, so the chain moves straight on to
        // the VGuard step.
        msg.arg1 = MSG_CHECK_APPSUIT;
        msg.obj = null;
        // send message
        handler.sendMessage(msg);
    }

    private void handleMsgCheckVguard(int arg1, Object arg) {
        Log.i(TAG, "_handleMSG_CHECK_VGUARD(...)");

        // vguard check
        progressDialog.show();
        try {
            // A failure to create the instance is logged and does not stop startup.
            VGuard.createInstance(getApplicationContext());
        } catch (Exception e) {
            NTLog.printStackTrace(e);
        }

        // 최초구동체크 데이터 초기화
        VGuard.isFirstRealscanEnded = false;

        // getInstance is checked for null because the creation above may have failed. In that case
        // no scanning service is started.
        if (VGuard.getInstance() != null) {
            if (!VGuard
                    .getInstance()
                    .isRunningRealtimeScaningService(this)) {
                VGuard.getInstance()
                        .startRealtimeScanningService(
                                this, RealtimeScanningService.class);
            }
        }

        // message
        Message msg = handler.obtainMessage(MSG_SUCCESS);
        // Success is posted whether or not the scanning service was started, so login always
        // follows this step.
        msg.arg1 = MSG_CHECK_VGUARD;
        msg.obj = null;
        // send message
        handler.sendMessage(msg);

    }

    private void handleMsgSuccess(int arg1, Object arg) {
		Log.d(TAG, "_handleMSG_SUCCESS(" + arg1 + ", ...)");
		// Each step's success hides the spinner. The next request shows it again.
		progressDialog.dismiss();

		// message to next
		switch(arg1) {
			case MSG_API_APP_VERSION:
				// check update
				int upType = dataManager.needUpdate();
				// needUpdate returning 0 means no update and continues the chain. Any other value
				// opens the update dialog, which decides whether startup can continue.
				if(upType == 0) {
					handler.sendEmptyMessage(MSG_CHECK_APPSUIT);
				} else {
					// show dialog
					showUpdateDialog(upType);
				}
				break;
			case MSG_CHECK_APPSUIT:
                handler.sendEmptyMessage(MSG_CHECK_VGUARD);
			    break;
			case MSG_CHECK_VGUARD:
                handler.sendEmptyMessage(MSG_API_LOGIN);
                break;

			case MSG_API_LOGIN:
				// The 500 ms delay before the login screen can be cancelled by onDestroy, which
				// removes pending messages.
				handler.sendEmptyMessageDelayed(MSG_START_LOGIN, 500L);
				break;
		}
	}
	
	private void handleMsgFail(int arg1, Object arg) {
		Log.w(TAG, "_handleMSG_FAIL(" + arg1 + ", ...)");
		progressDialog.dismiss();

		switch(arg1) {
			case MSG_API_APP_VERSION:
				// A version-step failure of any kind ends in the network error dialog, whose
				// buttons finish the activity.
				showNetworkError(arg);
				break;
			case MSG_API_LOGIN:
				// Any login failure, including a missing initial setup, leads to the sign-in
				// screen after 500 ms, not to an error.
				handler.sendEmptyMessageDelayed(MSG_START_REGISTER, 500L);
				break;
			// A failure reported for the app-suit or VGuard step continues the chain exactly as
			// success would.
			case MSG_CHECK_APPSUIT:
			    handler.sendEmptyMessage(MSG_CHECK_VGUARD);
			    break;
            case MSG_CHECK_VGUARD:
                handler.sendEmptyMessage(MSG_API_LOGIN);
                break;
		}
	}
}
