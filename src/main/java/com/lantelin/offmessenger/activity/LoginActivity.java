/*
 * Runs the app's unlock screen: a six-digit passcode typed on a secure keypad, or a biometric
 * prompt, then the server calls that must finish before the home flow starts. Every step runs as a
 * message on one Handler. Each request method posts msgSuccess or msgFailure with its own request
 * code in arg1, and handleSuccess or handleFailure uses that code to pick the next request. On a
 * normal start the chain is settings detail then notice search; after passcode or biometric
 * success it is account sync, employee search, an optional partner-change dialog, then startHome.
 * A session-expiry result code makes updateSession log in again and re-post the original request,
 * while shared results are kept in the DataManager singleton.
 */
package com.lantelin.offmessenger.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;

import com.midafen.im.ux.activity.NIMActivityUtils;
import com.zalrira.pushagent.agent.NTPAgent;
import com.softsecurity.transkey.ITransKeyActionListener;
import com.softsecurity.transkey.ITransKeyActionListenerEx;
import com.softsecurity.transkey.TransKeyActivity;
import com.softsecurity.transkey.TransKeyCipher;
import com.softsecurity.transkey.TransKeyCtrl;
import com.lantelin.offmessenger.NTApp;
import com.lantelin.offmessenger.R;
import com.lantelin.offmessenger.ext.manager.DataManager;
import com.lantelin.offmessenger.ext.rest.WasRestClient;
import com.lantelin.offmessenger.ext.rest.dao.ItemAccount;
import com.lantelin.offmessenger.ext.rest.dao.ItemAppTx;
import com.lantelin.offmessenger.ext.rest.dao.ItemCommon;
import com.lantelin.offmessenger.ext.rest.dao.ItemCommonS;
import com.lantelin.offmessenger.ext.rest.dao.ItemDeviceS;
import com.lantelin.offmessenger.ext.rest.dao.ItemEmployee;
import com.lantelin.offmessenger.ext.rest.dao.ItemNoticeTx;
import com.lantelin.offmessenger.ext.rest.dao.ItemParam;
import com.lantelin.offmessenger.ext.rest.dao.ItemPass;
import com.lantelin.offmessenger.ext.rest.dao.ItemPassTx;
import com.lantelin.offmessenger.ext.rest.dao.ReqAcctSync;
import com.lantelin.offmessenger.ext.rest.dao.ReqEmplSearch;
import com.lantelin.offmessenger.ext.rest.dao.ReqLogin;
import com.lantelin.offmessenger.ext.rest.dao.ReqNoticeSearch;
import com.lantelin.offmessenger.ext.rest.dao.ReqPassVerify;
import com.lantelin.offmessenger.ext.rest.dao.ReqSetDetail;
import com.lantelin.offmessenger.ext.rest.dao.RspCommon;
import com.lantelin.offmessenger.ext.support.NTCrypto;
import com.lantelin.offmessenger.ext.support.NTDate;
import com.lantelin.offmessenger.ext.support.NTFingerprint;
import com.lantelin.offmessenger.ext.support.NTLog;
import com.lantelin.offmessenger.ext.support.NTPreference;
import com.lantelin.offmessenger.ext.support.NTString;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.CommonDialog;
import unnamed.NotificationHelper;

/**
 * Setup is split in two: onCreate binds views and nulls the services, and onResume does the
 * one-time service and keypad setup on the first resume, keyed on dataManager still being null.
 */
public class LoginActivity
	extends AuthCompatActivity
{
	/**
	 * Intent extra whose presence marks arrival from the sign-in screen; onResume removes it once
	 * read, so later reads of the same intent take the normal path.
	 */
	public final static String FROM_SIGNIN_EXTRA = "_from_signin";
	public final static String tag = LoginActivity.class.getSimpleName();

    /**
     * Singletons fetched in onResume; they stay null until the first resume, and that null is what
     * gates the one-time setup there.
     */
    public DataManager dataManager;
    public WasRestClient restClient;
	/**
	 * Every request method shows this spinner, and handleSuccess, handleFailure and onDestroy
	 * dismiss it; it is non-cancelable, so the user cannot back out while a request is running.
	 */
	public ProgressDialog progressDialog;

	public NTFingerprint fingerprint;
	public LinearLayout passcodeLayout;
	public RelativeLayout inputLayout;
	public HorizontalScrollView keyScrollView;
	public EditText inputEditText;
	public FrameLayout keypadContainer;
	public RelativeLayout keypadBalloon;
	/**
	 * Six dots mirror how many characters have been typed: transKeyListenerEx fills them left to
	 * right and clears them right to left, and every reset path clears all six after ClearAllData.
	 */
	public ImageView pinDot1, pinDot2, pinDot3, pinDot4, pinDot5, pinDot6;
	public TextSwitcher noticeSwitcher;
	/**
	 * Secure keypad controller; it stays null if its constructor throws in onResume.
	 */
	public TransKeyCtrl transKeyCtrl;

	public TextView fingerLabel;
	public ImageButton fingerButton;
	public Button changePasswordButton;

	/**
	 * Keypad state: showKeypad writes VISIBLE or GONE, and the keypad listeners write INVISIBLE on
	 * cancel or done.
	 */
	public int keypadVisibility;
	/**
	 * Next index into dataManager.notice for rotateNotice; startNoticeRotation resets it to 1
	 * because the title at index 0 is already shown when the notice search succeeds.
	 */
	public int noticeIndex;

    /**
     * Handler message codes. The request codes (203 and 412 to 416) are sent directly to run that
     * step; msgSuccess and msgFailure wrap a result and carry the request code in arg1 and an
     * optional text in obj; msgNoticeRotate drives the timed notice switcher.
     */
    public final int msgNone = 0;
    public final int msgStartHome = 203;
    public final int msgPassVerify = 412;
    public final int msgSetDetail = 413;
    public final int msgAcctSync = 414;
    public final int msgEmplSearch = 415;
    public final int msgNoticeSearch = 416;
    public final int msgNoticeRotate = 701;
    public final int msgSuccess = 800;
    public final int msgFailure = 900;

    /**
     * Written by the keypad's done callback and read by verifyPasscode. Because they are fields, a
     * retry after session renewal re-sends the same cipher text; the plain value is used only for
     * the length check and is never sent.
     */
    public String encryptedPasscode;
    public String plainPasscode;

    /**
     * One listener for the pin dots, the change-password button, the fingerprint button and the
     * notice switcher, dispatching on view id. The dots and change button get it in onResume, the
     * fingerprint button in setPasscodeMode mode 2, and the switcher only once rotateNotice has
     * notices.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener()
	{
		public short pressedFlag;
		@Override
		public void onClick(View view)
		{
			switch(view.getId())
			{
				case R.id.iv_splash_pw_01:
				case R.id.iv_splash_pw_02:
				case R.id.iv_splash_pw_03:
				case R.id.iv_splash_pw_04:
				case R.id.iv_splash_pw_05:
				case R.id.iv_splash_pw_06:
				// A tap on any of the six dots opens the keypad; which dot was tapped makes no
				// difference.
				onClickPinDot();
				break;
				case R.id.btn_splash_pw_change:
				onClickChangePassword();
				break;
				case R.id.btn_splash_pw_finger:
				onClickFingerprint();
				break;
				case R.id.text_switcher:
				openMoreNotice();
				break;
			}
		}
	};

	/**
	 * Built with the no-arg constructor, so it binds to the looper of the thread that creates the
	 * activity, and every step below runs there. Network callbacks only post messages here instead
	 * of acting directly, which keeps all steps in one ordered queue.
	 */
	public final Handler handler = new Handler()
	{
		public int handlerFlag;

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what)
			{
				case msgPassVerify:
				verifyPasscode(msg.arg1, msg.obj);
				break;

				case msgSetDetail:
				setDetail(msg.arg1, msg.obj);
				break;

				case msgAcctSync:
				syncAccount(msg.arg1, msg.obj);
				break;

				case msgEmplSearch:
				searchEmployees(msg.arg1, msg.obj);
				break;

				case msgNoticeSearch:
				searchNotice(msg.arg1, msg.obj);
				break;

				case msgStartHome:
				startHome(msg.arg1, msg.obj);
				break;

				// Success and failure are routed by arg1, the request code, not by msg.what, so
				// the same two methods serve every request.
				case msgSuccess:
				handleSuccess(msg.arg1, msg.obj);
				break;

				case msgNoticeRotate:
				rotateNotice();
				break;

				case msgFailure:
				handleFailure(msg.arg1, msg.obj);
				break;

				default:
				break;
			}
		}
	};
	
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays
		// while the passcode screen is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		setContentView(R.layout.activity_login);
		passcodeLayout = findViewById(R.id.ll_splash_pw);

		inputLayout = findViewById(R.id.inputlayout01);
		inputEditText = inputLayout.findViewById(R.id.editText);
		keyScrollView = inputLayout.findViewById(R.id.keyscroll);

        keypadContainer = findViewById(R.id.keypadContainer);
        keypadBalloon = findViewById(R.id.keypadBallon);

		pinDot1 = findViewById(R.id.iv_splash_pw_01);
		pinDot2 = findViewById(R.id.iv_splash_pw_02);
		pinDot3 = findViewById(R.id.iv_splash_pw_03);
		pinDot4 = findViewById(R.id.iv_splash_pw_04);
		pinDot5 = findViewById(R.id.iv_splash_pw_05);
		pinDot6 = findViewById(R.id.iv_splash_pw_06);
		changePasswordButton = findViewById(R.id.btn_splash_pw_change);
		fingerLabel = findViewById(R.id.tv_splash_pw_finger);
		fingerButton = findViewById(R.id.btn_splash_pw_finger);
		noticeSwitcher = findViewById(R.id.text_switcher);

		// Transparent spinner used as a blocking overlay during network calls.
		progressDialog = new ProgressDialog(this, R.style.AppDialog_Transparent);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(false);

		// Explicit nulls make onResume's dataManager check run its one-time setup on the first
		// resume only.
		dataManager = null;
		restClient = null;
		transKeyCtrl = null;
        keypadVisibility = View.GONE;
	}

	@Override
	public void onDestroy()
	{
        // Dismisses a spinner that may still be showing, so it does not outlive the activity's
        // window.
        if(null != progressDialog) progressDialog.dismiss();
		super.onDestroy();
	}

	@Override
	public void onNewIntent(final Intent intent)
	{
		super.onNewIntent(intent);
        // Re-applies the login mode when the activity is brought back with a new intent. It passes
        // false, so no biometric prompt opens by itself and the user must tap the fingerprint
        // button.
        setPasscodeMode(isFingerprintEnabled() ? 2 : 1, false);
	}

	@Override
	public void onPause() {
		// Removes pending rotation messages so the switcher does not change while paused; onResume
		// restarts rotation from index 1.
		stopNoticeRotation();
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Runs only on the first resume, because dataManager is assigned inside; later resumes
		// skip to startNoticeRotation.
		if(null == dataManager)
		{
			dataManager = DataManager.getInstance(this);
			restClient = WasRestClient.getInstance(this);
			fingerprint = NTFingerprint.getInstance();

			pinDot1.setOnClickListener(clickListener);
			pinDot2.setOnClickListener(clickListener);
			pinDot3.setOnClickListener(clickListener);
			pinDot4.setOnClickListener(clickListener);
			pinDot5.setOnClickListener(clickListener);
			pinDot6.setOnClickListener(clickListener);
			changePasswordButton.setOnClickListener(clickListener);

			// If construction throws, the error is logged and transKeyCtrl stays null; the init
			// call on it is then caught by initKeypad's own try block.
			try
			{
				transKeyCtrl = new TransKeyCtrl(this);
			}
			catch(Exception e)
			{
				NTLog.printStackTrace(e);
			}
			
			// Keypad settings: type 4, which also adds the new-type-keyboard extra in
			// createTransKeyIntent; input type 2; empty label and hint; a maximum of 6 characters
			// with its overflow message; key margin 5; auto focus on. The views are looked up
			// again by the same ids as the fields.
			initKeypad(4
					, 2
					, ""
					, ""
					, 6
					, "최대 글자 6자를 입력하셨습니다."
					, 5
					, (FrameLayout)findViewById(R.id.keypadContainer)
					, (EditText)findViewById(R.id.inputlayout01).findViewById(R.id.editText)
					, (HorizontalScrollView)findViewById(R.id.inputlayout01).findViewById(R.id.keyscroll)
					, (LinearLayout)findViewById(R.id.inputlayout01).findViewById(R.id.keylayout)
					, (ImageButton)findViewById(R.id.inputlayout01).findViewById(R.id.clearall)
					, (RelativeLayout)findViewById(R.id.keypadBallon)
					, true
			);

			noticeSwitcher.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_up));
			noticeSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_up));
			noticeSwitcher.setText("");

			// 회원가입화면에서 넘어온 경우,
			// 생체인증으로그인 설정값 조회가 아니라 동기화를 수행
			final Intent i = getIntent();
			// After sign-in, both inputs are hidden (mode 3) and the flow goes straight to account
			// sync, which leads through employee search to startHome with no passcode. Otherwise
			// the screen shows biometric entry, prompting at once, or passcode entry, then loads
			// settings detail, which in turn loads notices.
			if(i.hasExtra(FROM_SIGNIN_EXTRA))
			{
				i.removeExtra(FROM_SIGNIN_EXTRA);
				setPasscodeMode(3, true);
				handler.sendEmptyMessage(msgAcctSync);
			}
			else
			{
				if(isFingerprintEnabled())
				{
					setPasscodeMode(2, true);
				}
				else
				{
					setPasscodeMode(1, false);
				}
				handler.sendEmptyMessage(msgSetDetail);
			}
		}

		// Runs on every resume, including those that skip setup, and restarts rotation at index 1.
		startNoticeRotation();
	}

	private void onClickPinDot()
	{
		NTLog.i(tag, "_onClickIV_SPLASH_PW(...)");
		// Type 4 matches the keypad type passed to initKeypad.
		showKeypad(View.VISIBLE, 4);
	}

	private void onClickChangePassword()
	{
		NTLog.i(tag, "_onClickBTN_SPLASH_PW_CHANGE(...)");
		// Opens the passcode change screen through an implicit action; the passcode error dialog
		// also calls this after five or more failures.
		startActivity(new Intent("com.lantelin.offmessenger.action.PASSCODE"));
	}

	private void onClickFingerprint()
	{
		NTLog.i(tag, "_onClickBTN_SPLASH_PW_FINGER(...)");
		// fingerprintCallback handles the prompt's result, the same callback setPasscodeMode uses.
		fingerprint.authenticate(this, fingerprintCallback);
	}

	private boolean isFingerprintEnabled()
	{
		// Both conditions must hold: the stored preference flag, which is false when never
		// written, and the biometric manager reporting BIOMETRIC_SUCCESS. If the device can no
		// longer authenticate, the screen falls back to passcode mode even with the flag on.
		return (NTPreference.getInstance().getBoolean(
				this, "_dbwm_vldrjvmflsxm", false))
				&& (fingerprint.canAuthenticate(this) == BiometricManager.BIOMETRIC_SUCCESS);
	}

	private void setPasscodeMode(int loginMode, boolean authenticate)
	{
		// Mode 1 shows the passcode dots, mode 2 the fingerprint button and label, and 3 or any
		// other value hides both, which is used while syncing after sign-in. The authenticate flag
		// only matters in mode 2.
		switch(loginMode)
		{
			case 1:
			passcodeLayout.setVisibility(View.VISIBLE);
			fingerButton.setVisibility(View.INVISIBLE);
			fingerLabel.setVisibility(View.INVISIBLE);
			break;

			case 2:
			passcodeLayout.setVisibility(View.INVISIBLE);
			fingerButton.setVisibility(View.VISIBLE);
			fingerLabel.setVisibility(View.VISIBLE);
			// Both branches attach the click listener; only the authenticate branch also opens the
			// prompt right away.
			if(authenticate)
			{
				fingerButton.setOnClickListener(clickListener);
				fingerprint.authenticate(this, fingerprintCallback);
			}
			else
			{
				fingerButton.setOnClickListener(clickListener);
			}
			break;

			case 3:
			default:
			passcodeLayout.setVisibility(View.INVISIBLE);
			fingerButton.setVisibility(View.INVISIBLE);
			fingerLabel.setVisibility(View.INVISIBLE);
			break;
		}
	}

	private void initKeypad(int kptype
			, int itype
			, String labelstr
			, String hint
			, int maxlength
			, String maxLengthMsg
			, int keymargin
			, FrameLayout ctrlboard
			, EditText inputlayout
			, HorizontalScrollView keyscroll
			, LinearLayout keylayout
			, ImageButton clearBtn
			, RelativeLayout keypadBallon
			, boolean use_auto_focusing)
	{
		// Any exception during setup, including a null controller, is logged, and the keypad is
		// left without its listeners.
		try{
			Intent intent = createTransKeyIntent(kptype
					, itype
					, labelstr
					, hint
					, maxlength
					, maxLengthMsg
					, keymargin
					, 20
					, use_auto_focusing
			);
			transKeyCtrl.init(intent,ctrlboard,inputlayout,keyscroll,keylayout,clearBtn,keypadBallon);
			transKeyCtrl.setTransKeyListener(transKeyListener);
			transKeyCtrl.setTransKeyListenerEx(transKeyListenerEx);
		}catch(Exception e){
			NTLog.printStackTrace(e);
		}
	}

	/**
	 * Builds the configuration Intent that the keypad controller reads in init; it is passed to
	 * transKeyCtrl.init and is not started as an activity here.
	 */
	public Intent createTransKeyIntent(int kptype
			, int itype
			, String labelstr
			, String hint
			, int maxlength
			, String maxLengthMsg
			, int keymargin
			, int editCharReduceRate
			, boolean use_auto_focusing
	) {

		Intent intent = new Intent(getApplicationContext(), TransKeyActivity.class);
		intent.putExtra("mTK_keypadType", kptype);
		intent.putExtra("mTK_inputType", itype);
		intent.putExtra("mTK_label", labelstr);
		intent.putExtra("mTK_disableSpace", false);
		intent.putExtra("mTK_maxLength", maxlength);
		intent.putExtra("mTK_use_auto_focusing", use_auto_focusing);
		intent.putExtra("mTK_maxLengthMessage", maxLengthMsg);
		// The secure key comes from DataManager with crypt type 1; the done callback later reads
		// the key back from the result intent to decrypt the entry.
		byte[] secureKey = dataManager.getSecureKey();
		intent.putExtra("mTK_cryptType", 1);
		intent.putExtra("mTK_secureKey", secureKey);

		intent.putExtra("mTK_setHint", hint);
		intent.putExtra("mTK_setHintTextSize", 0);  //mTK_setHint 시 힌트 텍스트 사이즈 지정
		intent.putExtra("mTK_showCursor", true);
		intent.putExtra("mTK_SetEditCharReduceRate", editCharReduceRate);
		intent.putExtra("mTK_disableSymbol",false);
		intent.putExtra("mTK_disableSymbolMessage", "심볼키는 사용할 수 없습니다.");

		intent.putExtra("mTK_SetKeypadMargin", keymargin);

		intent.putExtra("mTK_UseTalkBack",true);
		intent.putExtra("mTK_SupportSpeakPassword",true);
        intent.putExtra("mTK_NumpadUseCancelBtn",true);

        intent.putExtra("mTK_license_file_name","license_mtranskey");
        intent.putExtra("mTK_Use_Keypad_Animation", true);  //키패드 애니메이션 사용 여부 설정
		// Only keypad type 4, the type this screen uses, gets the extra keyboard-style flag.
		if(4 == kptype)
		{
			intent.putExtra("mTK_new_type_keyboard", 2);
		}
		return intent;
	}

	/**
	 * onOff is compared against View.VISIBLE, and any other value hides the container. Before
	 * showing, the controller's own secure key is set back onto it, then showKeypad opens the
	 * given type.
	 */
	private void showKeypad(int onOff, int type) {
		if(onOff == View.VISIBLE)
		{
			keypadVisibility = View.VISIBLE;

			keypadContainer.setVisibility(View.VISIBLE);
			transKeyCtrl.setSecureKey(transKeyCtrl.getSecureKey());
			transKeyCtrl.showKeypad(type);
		}
		else
		{
			keypadVisibility = View.GONE;
			keypadContainer.setVisibility(View.GONE);
		}
	}

    public final ITransKeyActionListener transKeyListener = new ITransKeyActionListener()
    {
    	/**
    	 * 취소버튼 누를 시 Call-Back 메소드
    	 */
        @Override
        public void cancel(final Intent intent)
        {
			// Cancel discards the typed data and clears all dots, leaving the screen ready for
			// another attempt; no request is sent.
			NTLog.w(tag, "ITransKeyActionListener.cancel(...)");
			keypadVisibility = View.INVISIBLE;
			transKeyCtrl.ClearAllData();
			pinDot1.setSelected(false);
			pinDot2.setSelected(false);
			pinDot3.setSelected(false);
			pinDot4.setSelected(false);
			pinDot5.setSelected(false);
			pinDot6.setSelected(false);
        }

    	/**
    	 * 완료버튼 눌렀을 시 Call-Back 메소드
    	 */
        @Override
        public void done(final Intent intent)
        {
			NTLog.w(tag, "ITransKeyActionListener.done(...)");
			keypadVisibility = View.INVISIBLE;
			// A null intent ends here; a zero length also returns before decryption, so an empty
			// entry never reaches verifyPasscode.
			if(null == intent) return;

            String plainData = "";

			String cipherData = intent.getStringExtra("mTK_cipherData");
			String dummyData = intent.getStringExtra("mTK_dummyData");

			// 암호화에 사용된 secureKey 값
			byte[] secureKey = intent.getByteArrayExtra("mTK_secureKey");

			int plainLength = intent.getIntExtra("mTK_dataLength", 0);
			if(0 == plainLength) return;

			try
			{
				// Decrypts with the SEED cipher and the key returned in the result intent into a
				// buffer of exactly mTK_dataLength bytes. For example, six typed digits give
				// plainLength 6, a 6-byte buffer and a 6-character string. If an exception is
				// thrown, plainData stays "" and verifyPasscode rejects it with the six-digit
				// toast.
				TransKeyCipher cipherObject = new TransKeyCipher("SEED");
				cipherObject.setSecureKey(secureKey);

				byte[] plainBuf = new byte[plainLength];

				boolean ret = cipherObject.getDecryptCipherData(cipherData, plainBuf);
				if(false == ret) plainData = "plainData decode fail...";
				else plainData = new String(plainBuf);

				NTLog.w(tag, "cipherData:" + cipherData);
			}
			catch(Exception e)
			{
				NTLog.printStackTrace(e);
			}

			// Stored before posting so that verifyPasscode on the handler reads them; posting
			// instead of calling directly runs verification after this callback returns.
			encryptedPasscode = cipherData;
			plainPasscode = plainData;
			handler.sendEmptyMessage(msgPassVerify);
        }

    };

	/*
	 * 키 입력마다 비밀번호 자리 표시를 갱신
	 */
	public final ITransKeyActionListenerEx transKeyListenerEx = new ITransKeyActionListenerEx()
	{
		@Override
		public void input(int input_type)
		{		
			// Codes as logged: 0 is a character key, 1 is backspace, 2 is clear-all. A character
			// selects the first unselected dot and backspace clears the last selected one. For
			// example, with dots 1 to 3 selected, backspace clears dot 3; a seventh character with
			// all six selected changes nothing.
			if(input_type == 0)
			{
				NTLog.w(tag, "ITransKeyActionListenerEx.input(INPUT_CHARACTER_KEY)");
				
				if (!pinDot1.isSelected()) pinDot1.setSelected(true);
				else if (!pinDot2.isSelected()) pinDot2.setSelected(true);
				else if (!pinDot3.isSelected()) pinDot3.setSelected(true);
				else if (!pinDot4.isSelected()) pinDot4.setSelected(true);
				else if (!pinDot5.isSelected()) pinDot5.setSelected(true);
				else
				{
					if (!pinDot6.isSelected()) pinDot6.setSelected(true);
				}
			} 
			else if(input_type == 1)
			{
				NTLog.w(tag, "ITransKeyActionListenerEx.input(INPUT_BACKSPACE_KEY)");
				if (pinDot6.isSelected()) pinDot6.setSelected(false);
				else if (pinDot5.isSelected()) pinDot5.setSelected(false);
				else if (pinDot4.isSelected()) pinDot4.setSelected(false);
				else if (pinDot3.isSelected()) pinDot3.setSelected(false);
				else if (pinDot2.isSelected()) pinDot2.setSelected(false);
				else if (pinDot1.isSelected()) pinDot1.setSelected(false);
			}
			else if(input_type == 2)
			{
				NTLog.w(tag, "ITransKeyActionListenerEx.input(INPUT_CLEARALL_BUTTON)");
				pinDot1.setSelected(false);
				pinDot2.setSelected(false);
				pinDot3.setSelected(false);
				pinDot4.setSelected(false);
				pinDot5.setSelected(false);
				pinDot6.setSelected(false);
			}
		}
	};

	/**
	 * (noticeIndex - 1) % size is the index of the title now on screen, since rotateNotice
	 * increments after showing. For example, with 3 notices and noticeIndex 3 after index 2 was
	 * shown, idx is 2; before the first rotation noticeIndex is 1, giving idx 0, the title set
	 * when the search succeeded.
	 */
	private void openMoreNotice() {
		if(null != dataManager.notice &&
				0 < dataManager.notice.size())
		{
			try {
				int idx = (noticeIndex - 1) % dataManager.notice.size();

				Intent i = new Intent("com.lantelin.offmessenger.action.MORE_NOTICE");
				i.putExtra("notice.idx", idx);
				startActivity(i);
			} catch(Exception e) {
				NTLog.printStackTrace(e);
			}
		}
	}

	/**
	 * Checks the stored fields, then sends CLIENT_PASS_VERIFY with type "01" and only the cipher
	 * text. "2S000000" resets failCount; "3C005002" adds one to it and shows the error dialog;
	 * "3C005003" sets it to 5, which gives the locked form of that dialog; any other code goes to
	 * updateSession, which either logs in again and retries or reports failure.
	 */
	private void verifyPasscode(final int what, final Object obj)
	{
		final Callback<RspCommon> callback = new Callback<RspCommon>()
		{
			@Override
			public void onFailure(Call<RspCommon> call, Throwable t) {
				final Message msg = handler.obtainMessage(msgFailure);
				msg.arg1 = msgPassVerify;
				msg.obj = "네트워크 상태가 원활하지 않습니다.\n네트워크 상태를 확인 후 이용해 주세요.";
				handler.sendMessage(msg);
			}

			@Override
			public void onResponse(Call<RspCommon> call, Response<RspCommon> response) {
				final RspCommon rspCommon = response.body();
				if(null != rspCommon &&
						null != rspCommon.resultCode)
				{
					Message msg;
					if("2S000000".equals(rspCommon.resultCode.trim()))
					{
						// Creates the ItemPass on demand, so failCount always has an owner before
						// it is written.
						if(null != dataManager.pass) dataManager.pass.failCount = 0;
						else (dataManager.pass = new ItemPass()).failCount = 0;

						msg = handler.obtainMessage(msgSuccess);
						msg.arg1 = msgPassVerify;
						msg.obj = rspCommon.resultMsg;
						handler.sendMessage(msg);
					}
					else if("3C005002".equals(rspCommon.resultCode.trim()))
					{
						if(null == dataManager.pass) dataManager.pass = new ItemPass();
						++dataManager.pass.failCount;

						// obj is null, so handleFailure clears the keypad without a toast and the
						// dialog below carries the message. The dialog opens now, inside the
						// callback; the failure message is handled afterwards.
						msg = handler.obtainMessage(msgFailure);
						msg.arg1 = msgPassVerify;
						msg.obj = null;
						handler.sendMessage(msg);
						showPasscodeError(dataManager.pass.failCount);
					}
					else if("3C005003".equals(rspCommon.resultCode.trim()))
					{
						// A fixed 5 is the threshold at which showPasscodeError switches to the
						// restricted message and the change-password button.
						if(null != dataManager.pass) dataManager.pass.failCount = 5;
						else (dataManager.pass = new ItemPass()).failCount = 5;

						msg = handler.obtainMessage(msgFailure);
						msg.arg1 = msgPassVerify;
						msg.obj = null;
						handler.sendMessage(msg);

						showPasscodeError(dataManager.pass.failCount);
					}
					else if(!updateSession(msgPassVerify, rspCommon.resultCode, rspCommon.resultMsg))
					{
						msg = handler.obtainMessage(msgFailure);
						msg.arg1 = msgPassVerify;
						msg.obj = "" + rspCommon.resultMsg;
						handler.sendMessage(msg);
					}
				}
				else
				{
					// A missing body or resultCode is a failure with fixed text; Retrofit's body()
					// is null for unsuccessful HTTP responses, so those land here too.
					final Message msg = handler.obtainMessage(msgFailure);
					msg.arg1 = msgPassVerify;
					msg.obj = "응답 정보 없음";
					handler.sendMessage(msg);
				}
			}
		};
		// The plain value's length is checked first: for example, a 4-digit entry gets the
		// six-digit toast, the keypad and dots are cleared, and no request is made.
		if(6 > plainPasscode.length())
		{
			showToast("앱접속비밀번호는 6자리 입니다.");
			transKeyCtrl.ClearAllData();
			pinDot1.setSelected(false);
			pinDot2.setSelected(false);
			pinDot3.setSelected(false);
			pinDot4.setSelected(false);
			pinDot5.setSelected(false);
			pinDot6.setSelected(false);
			return;
		}

		if(NTString.isEmpty(encryptedPasscode))
		{
			showToast("앱접속비밀번호를 입력하세요.");
			transKeyCtrl.ClearAllData();
			pinDot1.setSelected(false);
			pinDot2.setSelected(false);
			pinDot3.setSelected(false);
			pinDot4.setSelected(false);
			pinDot5.setSelected(false);
			pinDot6.setSelected(false);
			return;
		}

		// The spinner is shown only after both checks pass, so the early returns never leave it
		// open.
		progressDialog.show();

		// Same envelope as the other requests: an API id plus five device fields copied from
		// dataManager.device, a new transaction id for each call and the current session id.
		final ReqPassVerify req = new ReqPassVerify();
		req.common = new ItemCommonS();
		req.common.apiId = "CLIENT_PASS_VERIFY";
		req.common.device = new ItemDeviceS();
		req.common.device.os = dataManager.device.os;
		req.common.device.version = dataManager.device.version;
		req.common.device.model = dataManager.device.model;
		req.common.device.carrier = dataManager.device.carrier;
		req.common.device.ip = dataManager.device.ip;

		req.param = new ItemParam();
		req.param.pass = new ItemPassTx();
		req.param.pass.type = "01";
		req.param.pass.code = encryptedPasscode;

		// The session id is read at send time, so a retry after updateSession has replaced
		// dataManager.session uses the renewed id.
		final String trxNo = dataManager.getTransactionId(null);
		final String sessionId = dataManager.session.id;
		restClient.mService.postPASS_VERIFY(trxNo, sessionId, req).enqueue(callback);
	}

	/**
	 * Sends CLIENT_SET_DETAIL with the app's OS and version; on success it stores resultData.set
	 * in dataManager. handleSuccess then starts the notice search, while a failure only shows a
	 * toast.
	 */
	private void setDetail(final int what, final Object obj)
	{
		final Callback<RspCommon> callback = new Callback<RspCommon>()
		{
			@Override
			public void onFailure(Call<RspCommon> call, Throwable t) {
				final Message msg = handler.obtainMessage(msgFailure);
				msg.arg1 = msgSetDetail;
				msg.obj = "네트워크 상태가 원활하지 않습니다.\n네트워크 상태를 확인 후 이용해 주세요.";
				handler.sendMessage(msg);
			}

			@Override
			public void onResponse(Call<RspCommon> call, Response<RspCommon> response) {
				final RspCommon rspCommon = response.body();
				if(null != rspCommon &&
						null != rspCommon.resultCode)
				{
					Message msg;
					if("2S000000".equals(rspCommon.resultCode.trim()))
					{
						dataManager.set = rspCommon.resultData.set;
						msg = handler.obtainMessage(msgSuccess);
						msg.arg1 = msgSetDetail;
						msg.obj = rspCommon.resultMsg;
						handler.sendMessage(msg);
					}
					else if(!updateSession(msgSetDetail, rspCommon.resultCode, rspCommon.resultMsg))
					{
						msg = handler.obtainMessage(msgFailure);
						msg.arg1 = msgSetDetail;
						msg.obj = "" + rspCommon.resultMsg;
						handler.sendMessage(msg);
					}
				}
				else
				{
					final Message msg = handler.obtainMessage(msgFailure);
					msg.arg1 = msgSetDetail;
					msg.obj = "응답 정보 없음";
					handler.sendMessage(msg);
				}
			}
		};
		progressDialog.show();

		final ReqSetDetail req = new ReqSetDetail();
		req.common = new ItemCommonS();
		req.common.apiId = "CLIENT_SET_DETAIL";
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

		final String trxNo = dataManager.getTransactionId(null);
		final String sessionId = dataManager.session.id;
		restClient.mService.postSET_DETAIL(trxNo, sessionId, req).enqueue(callback);
	}

	/**
	 * Sends CLIENT_ACCT_SYNC with an empty param and stores nothing from the reply; both success
	 * and failure lead on to employee search.
	 */
	private void syncAccount(final int what, final Object obj)
	{
		final Callback<RspCommon> callback = new Callback<RspCommon>()
		{
			@Override
			public void onFailure(Call<RspCommon> call, Throwable t) {
				final Message msg = handler.obtainMessage(msgFailure);
				msg.arg1 = msgAcctSync;
				msg.obj = "네트워크 상태가 원활하지 않습니다.\n네트워크 상태를 확인 후 이용해 주세요.";
				handler.sendMessage(msg);
			}

			@Override
			public void onResponse(Call<RspCommon> call, Response<RspCommon> response) {
				final RspCommon rspCommon = response.body();
				if(null != rspCommon &&
						null != rspCommon.resultCode)
				{
					Message msg;
					if("2S000000".equals(rspCommon.resultCode.trim()))
					{
						msg = handler.obtainMessage(msgSuccess);
						msg.arg1 = msgAcctSync;
						msg.obj = rspCommon.resultMsg;
						handler.sendMessage(msg);
					}
					else if(!updateSession(msgAcctSync, rspCommon.resultCode, rspCommon.resultMsg))
					{
						msg = handler.obtainMessage(msgFailure);
						msg.arg1 = msgAcctSync;
						msg.obj = "" + rspCommon.resultMsg;
						handler.sendMessage(msg);
					}
				}
				else
				{
					final Message msg = handler.obtainMessage(msgFailure);
					msg.arg1 = msgAcctSync;
					msg.obj = "응답 정보 없음";
					handler.sendMessage(msg);
				}
			}
		};
		progressDialog.show();

		final ReqAcctSync req = new ReqAcctSync();
		req.common = new ItemCommonS();
		req.common.apiId = "CLIENT_ACCT_SYNC";
		req.common.device = new ItemDeviceS();
		req.common.device.os = dataManager.device.os;
		req.common.device.version = dataManager.device.version;
		req.common.device.model = dataManager.device.model;
		req.common.device.carrier = dataManager.device.carrier;
		req.common.device.ip = dataManager.device.ip;

		req.param = new ItemParam();

		final String trxNo = dataManager.getTransactionId(null);
		final String sessionId = dataManager.session.id;
		restClient.mService.postACCT_SYNC(trxNo, sessionId, req).enqueue(callback);
	}

	/**
	 * Sends CLIENT_EMPL_SEARCH and, on success, replaces dataManager.employees, which
	 * handleSuccess then scans for changed partners.
	 */
	private void searchEmployees(final int what, Object obj) {
		final Callback<RspCommon> callback = new Callback<RspCommon>()
		{
			@Override
			public void onFailure(Call<RspCommon> call, Throwable t) {
				final Message msg = handler.obtainMessage(msgFailure);
				msg.arg1 = msgEmplSearch;
				msg.obj = "네트워크 상태가 원활하지 않습니다.\n네트워크 상태를 확인 후 이용해 주세요.";
				handler.sendMessage(msg);
			}

			@Override
			public void onResponse(Call<RspCommon> call, Response<RspCommon> response) {
				final RspCommon rspCommon = response.body();
				if(null != rspCommon &&
						null != rspCommon.resultCode)
				{
					Message msg;
					if("2S000000".equals(rspCommon.resultCode.trim()))
					{
						dataManager.employees = rspCommon.resultData.employee;

						msg = handler.obtainMessage(msgSuccess);
						msg.arg1 = msgEmplSearch;
						msg.obj = rspCommon.resultMsg;
						handler.sendMessage(msg);
					}
					else if(!updateSession(msgEmplSearch, rspCommon.resultCode, rspCommon.resultMsg))
					{
						msg = handler.obtainMessage(msgFailure);
						msg.arg1 = msgEmplSearch;
						msg.obj = "" + rspCommon.resultMsg;
						handler.sendMessage(msg);
					}
				}
				else
				{
					final Message msg = handler.obtainMessage(msgFailure);
					msg.arg1 = msgEmplSearch;
					msg.obj = "응답 정보 없음";
					handler.sendMessage(msg);
				}
			}
		};
		progressDialog.show();

		final ReqEmplSearch req = new ReqEmplSearch();
		req.common = new ItemCommonS();
		req.common.apiId = "CLIENT_EMPL_SEARCH";
		req.common.device = new ItemDeviceS();
		req.common.device.os = dataManager.device.os;
		req.common.device.version = dataManager.device.version;
		req.common.device.model = dataManager.device.model;
		req.common.device.carrier = dataManager.device.carrier;
		req.common.device.ip = dataManager.device.ip;

		req.param = new ItemParam();

		final String trxNo = dataManager.getTransactionId(null);
		final String sessionId = dataManager.session.id;
		restClient.mService.postEMPL_SEARCH(trxNo, sessionId, req).enqueue(callback);
	}

	/**
	 * Requests page 1 with size 3; on success the paging numbers and the notice list in
	 * dataManager are all replaced.
	 */
	private void searchNotice(final int what, Object obj) {
		final Callback<RspCommon> callback = new Callback<RspCommon>()
		{
			@Override
			public void onFailure(Call<RspCommon> call, Throwable t) {
				final Message msg = handler.obtainMessage(msgFailure);
				msg.arg1 = msgNoticeSearch;
				msg.obj = "네트워크 상태가 원활하지 않습니다.\n네트워크 상태를 확인 후 이용해 주세요.";
				handler.sendMessage(msg);
			}

			@Override
			public void onResponse(Call<RspCommon> call, Response<RspCommon> response) {
				final RspCommon rspCommon = response.body();
				if(null != rspCommon &&
						null != rspCommon.resultCode)
				{
					Message msg;
					if("2S000000".equals(rspCommon.resultCode.trim()))
					{
						dataManager.page = rspCommon.resultData.page;
						dataManager.size = rspCommon.resultData.size;
						dataManager.totalPage = rspCommon.resultData.totalPage;
						dataManager.totalSize = rspCommon.resultData.totalSize;
						dataManager.notice = rspCommon.resultData.notice;

						msg = handler.obtainMessage(msgSuccess);
						msg.arg1 = msgNoticeSearch;
						msg.obj = rspCommon.resultMsg;
						handler.sendMessage(msg);
					}
					else if(!updateSession(msgNoticeSearch, rspCommon.resultCode, rspCommon.resultMsg))
					{
						msg = handler.obtainMessage(msgFailure);
						msg.arg1 = msgNoticeSearch;
						msg.obj = "" + rspCommon.resultMsg;
						handler.sendMessage(msg);
					}
				}
				else
				{
					final Message msg = handler.obtainMessage(msgFailure);
					msg.arg1 = msgNoticeSearch;
					msg.obj = "응답 정보 없음";
					handler.sendMessage(msg);
				}
			}
		};
		progressDialog.show();

		final ReqNoticeSearch req = new ReqNoticeSearch();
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
		req.param.notice.page = 1;
		req.param.notice.size = 3;

		final String trxNo = dataManager.getTransactionId(null);
		final String sessionId = dataManager.session.id;
		restClient.mService.postNOTICE_SEARCH(trxNo, sessionId, req).enqueue(callback);
	}

	/**
	 * Order matters here: create the core, record the login time, log out of chat if the login id
	 * changed, then start the splash action. CLEAR_TOP with SINGLE_TOP reuses an existing instance
	 * in the task and closes the activities above it; this activity is not finished here.
	 */
	private void startHome(final int what, Object obj) {
		Log.i(tag, "_handleMSG_START_HOME(...)");

		final Intent i;
		NTApp.getInstance().createNIMCore();
		DataManager.setLoginTimestamp(this);

		logoutIfAccountChanged();

		i = new Intent("kr.plea.midafen.action.NTC_SPLASH");
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

		startActivity(i);
	}

	/**
	 * Dismisses the spinner, then starts the next request for the step named in what, or ends the
	 * chain.
	 */
	private void handleSuccess(final int what, Object obj) {
		Log.d(tag, "_handleMSG_SUCCESS(" + what + ", ...)");
		progressDialog.dismiss();

		switch (what) {
			// Biometric success also arrives here, with obj "", so both login methods clear the
			// keypad and go on to account sync the same way.
			case msgPassVerify:
				transKeyCtrl.ClearAllData();
				pinDot1.setSelected(false);
				pinDot2.setSelected(false);
				pinDot3.setSelected(false);
				pinDot4.setSelected(false);
				pinDot5.setSelected(false);
				pinDot6.setSelected(false);
				handler.sendEmptyMessage(msgAcctSync);
				break;

			case msgAcctSync:
				handler.sendEmptyMessage(msgEmplSearch);
				break;

			case msgSetDetail:
				handler.sendEmptyMessage(msgNoticeSearch);
				break;

			// Collects accounts whose status is "08" and whose yyMMddHHmmss date passes
			// NTDate.isNew with 3L. If any match, the partner dialog is shown unless a positive
			// stored timestamp falls on today, so after "hide today" it appears at most once a
			// day.
			case msgEmplSearch:
				final ArrayList<ItemAccount> acctList = new ArrayList<ItemAccount>();
				for(final ItemEmployee empl : dataManager.employees)
				{
					for(final ItemAccount acct : empl.account)
					{
						if("08".equals(acct.status) &&
								NTDate.isNew("yyMMddHHmmss", acct.date, 3L))
						{
							acctList.add(acct);
						}
					}
				}
				if(0 < acctList.size())
				{
					// 단말에 기록된 시간을 구해서
					long partnerChangeMsgTs = NTPreference.getInstance().getLong(
							this, "_gkdlemxnepdl", 0L);
					// The stored value defaults to 0L when never written, and that shows the
					// dialog.
					if(0L >= partnerChangeMsgTs ||
							!NTDate.isToday(partnerChangeMsgTs))
					{
						showPartnerChangedDialog();
					}
					else
					{
						handler.sendEmptyMessage(msgStartHome);
					}
				}
				else
				{
					handler.sendEmptyMessage(msgStartHome);
				}
				break;

			// Shows the first title, then restarts rotation at index 1 so the next change shows
			// the second. With a single notice, rotateNotice shows index 1 % 1 = 0, the same title
			// again.
			case msgNoticeSearch:
				if(null != dataManager.notice &&
						0 < dataManager.notice.size())
				{
					noticeSwitcher.setText(dataManager.notice.get(0).title);
					startNoticeRotation();
				}
				break;
		}
	}

	/**
	 * Decides which failures stop the flow and which let it continue; a notice search failure has
	 * no case, so it only dismisses the spinner.
	 */
	private void handleFailure(final int what, Object obj)
	{
		Log.w(tag, "_handleMSG_FAIL(" + what + ", ...)");
		progressDialog.dismiss();

		switch (what)
		{
			case msgPassVerify:
				transKeyCtrl.ClearAllData();
				pinDot1.setSelected(false);
				pinDot2.setSelected(false);
				pinDot3.setSelected(false);
				pinDot4.setSelected(false);
				pinDot5.setSelected(false);
				pinDot6.setSelected(false);
				if(null != obj) showToast("앱비밀번호검증 요청 실패");
				break;

			case msgSetDetail:
				showToast("설정정보 요청 실패");
				break;

			// An account sync failure does not stop the flow; employee search runs anyway.
			case msgAcctSync:
				handler.sendEmptyMessage(msgEmplSearch);
				break;

			// An employee search failure shows a toast and still goes home, skipping the partner
			// check.
			case msgEmplSearch:
				showToast("파트너목록 요청 실패");
				handler.sendEmptyMessage(msgStartHome);
				break;
		}
	}

    /**
     * Stopping first keeps at most one rotate message pending; the first change comes after 5000
     * ms.
     */
    public void startNoticeRotation()
    {
        stopNoticeRotation();
        noticeIndex = 1;
		handler.sendEmptyMessageDelayed(msgNoticeRotate, 5000L);
    }

    /**
     * With 3 notices and noticeIndex 1, it shows index 1, then 2, then 0 (3 % 3), changing every 5
     * s. With no notices nothing is rescheduled, so rotation stops until startNoticeRotation runs
     * again, and the switcher gets its click listener only once this runs with notices.
     */
    public void rotateNotice()
    {
		if(null != dataManager.notice &&
				0 < dataManager.notice.size())
		{
			noticeSwitcher.setOnClickListener(clickListener);

			int cursor = (noticeIndex) % dataManager.notice.size();
			noticeSwitcher.setText(dataManager.notice.get(cursor).title);
			++noticeIndex;

			handler.sendEmptyMessageDelayed(msgNoticeRotate, 5000L);
		}
    }

    public void stopNoticeRotation()
    {
		handler.removeMessages(msgNoticeRotate);
    }

	/**
	 * Ignores null or empty text, so callers can pass a server message straight through.
	 */
	public void showToast(final String msg) {
		if(null != msg && !msg.isEmpty()) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}

	public void showToastResource(final int msgId) {
		Toast.makeText(this, msgId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Only "4S001001" triggers a re-login; it returns true when that is handled here
	 * asynchronously and false otherwise. The CLIENT_LOGIN request carries the full device object,
	 * udid, push registration id, stored FCM token (default "") and app version. On success it
	 * replaces the session and decodes its secureKey with NTCrypto.decode, storing the result when
	 * it differs; postResultMessage then retries or reports failure.
	 */
	private boolean updateSession(final int what, final String rspcd, final String rspmsg)
	{
		NTLog.w(tag, "_updateSession(" + what + ", " + rspcd + ", " + rspmsg + ")");
		// Callers have already checked that resultCode is non-null before passing it here.
		if("4S001001".equals(rspcd.trim()))
		{
			// 세션정보 갱신요청
			final Callback<RspCommon> callback = new Callback<RspCommon>()
			{
				@Override
				public void onFailure(Call<RspCommon> call, Throwable t) {
					postResultMessage(false, what, rspcd, rspmsg);
				}

				@Override
				public void onResponse(Call<RspCommon> call, Response<RspCommon> response) {
					final RspCommon rspCommon = response.body();
					boolean result = false;

					if(null != rspCommon &&
							null != rspCommon.resultCode &&
							"2S000000".equals(rspCommon.resultCode.trim()))
					{
						dataManager.session = rspCommon.resultData.session;
						String secureKey = NTCrypto.decode(dataManager.session.secureKey);
						if(!secureKey.equals(dataManager.session.secureKey))
						{
							dataManager.session.secureKey = secureKey;
						}

						result = true;
					}

					postResultMessage(result, what, rspcd, rspmsg);
				}
			};

			progressDialog.show();

			final ReqLogin req = new ReqLogin();
			req.common = new ItemCommon();
			req.common.apiId = "CLIENT_LOGIN";
			req.common.device = dataManager.device;

			req.param = new ItemParam();
			req.param.udid = dataManager.device.udid;
			req.param.regId = NTPAgent.PREFERENCES.getDVCID(this);
			req.param.pushId = NTPreference.getInstance().getString(
					this, "FCMToken", "");
			req.param.appVer = dataManager.appVersion;

			final String trxNo = dataManager.getTransactionId(null);
			// Unlike the other calls, postLOGIN takes no session id, since it is what creates a
			// new session.
			restClient.mService.postLOGIN(trxNo, req).enqueue(callback);
			return true;
		}
		return false;
	}

	/**
	 * On success it posts the bare request code, re-running the original method with arg1 0 and
	 * obj null. That is enough because those methods read their inputs from fields and
	 * dataManager. On failure it posts msgFailure with text built as "[code]\nmessage", for
	 * example "[4S001001]\n" followed by the original server message.
	 */
	private void postResultMessage(final boolean result
			, final int request, final String resultCode, final String resultMsg) {
		Message msg;

		if(result)
		{
			msg = handler.obtainMessage(request);
			handler.sendMessage(msg);
		}
		else
		{
			msg = handler.obtainMessage(msgFailure);
			msg.arg1 = request;
			msg.obj = "[" + resultCode + "]\n" + resultMsg;
			handler.sendMessage(msg);
		}
	}

	/**
	 * The stored last login id defaults to "", so when none is stored, any non-empty chat login id
	 * counts as changed. That cancels all notifications and calls the chat logout with false;
	 * exceptions are logged and startHome goes on.
	 */
	private void logoutIfAccountChanged()
	{
		final String lastLoginId = NTPreference.getInstance().getString(
				this, "_dpsxlTl_eldkdlel", "");
		if(!dataManager.chat.getLoginId().equals(lastLoginId))
		{
			try {
				NotificationHelper.cancelAllNotifications(this);

				NIMActivityUtils.logout(this, false);
			} catch(Exception e) {
				NTLog.printStackTrace(e);
			}
		}
	}

    /**
     * 접속비밀번호 입력오류 팝업창
     */
    private void showPasscodeError(final int failCount)
    {
        // Below 5 failures only a close button is shown. At 5 or more the restricted message and a
        // change button appear, and the positive button opens the passcode change screen.
        final DialogInterface.OnClickListener OnClickListener = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                switch(which)
                {
                    case DialogInterface.BUTTON_NEUTRAL:
					case DialogInterface.BUTTON_NEGATIVE:
					dialog.dismiss();
					break;

                    case DialogInterface.BUTTON_POSITIVE:
					dialog.dismiss();
					// failCount is the value captured when the dialog was built, not a later
					// count.
					if(5 <= failCount)
					{
						onClickChangePassword();
					}
					break;
                }
            }
        };

        // For example, failCount 2 gives the plain message with the count 2 and one close button,
        // while failCount 5 replaces it with the restricted message and adds the change button.
        String message = "접속비밀번호 " + failCount
                + "회 오류입니다.\n접속비밀번호를 재확인 후 다시 입력해 주세요.";
        String closeText = getResources().getString(R.string.btn_close);
        String changeText;
        String subMessage;
        if(5 <= failCount)
        {
            message = "접속비밀번호 입력 연속 오류가 " + failCount
                    + "회 이상으로\n로그인이 제한되었습니다.";
            changeText = getResources().getString(R.string.btn_change_appcode2);
            subMessage = "비밀번호 재설정을 통해 비밀번호를 변경하시면\n정상적으로 서비스를 이용하실 수 있습니다.";
        }
        else
        {
            subMessage = null;
            changeText = null;
        }

        CommonDialog.showDialog(
                this,
                false,
                R.drawable.icon_popup_info,
                false,
                "접속비밀번호 입력오류",
                message,
                subMessage,
                closeText,
                changeText,
                OnClickListener);
    }

    /**
     * 담당 파트너 변경 안내 팝업창
     */
    private void showPartnerChangedDialog()
    {
        // Each of the three listed buttons dismisses the dialog and then starts home; only the
        // positive one also records the current time, so the same-day check hides the dialog. Any
        // other button code returns without starting home.
        final DialogInterface.OnClickListener OnClickListener = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                switch(which)
                {
                    case DialogInterface.BUTTON_NEUTRAL:
					case DialogInterface.BUTTON_NEGATIVE:
					dialog.dismiss();
					break;

                    case DialogInterface.BUTTON_POSITIVE:
					dialog.dismiss();
					NTPreference.getInstance().putLong(LoginActivity.this
							, "_gkdlemxnepdl"
							, System.currentTimeMillis());
					break;

					default:
					return;
                }
	            handler.sendEmptyMessage(msgStartHome);
            }
        };

        CommonDialog.showDialog(
                this,
                false,
                R.drawable.icon_popup_info,
                false,
                "파트너 변경안내",
                "사용중인 계좌 중 담당 파트너가 변경되어\n사용중인 대화방은 종료되거나,\n새로운 대화방으로 개설되었습니다.",
                null,
                getResources().getString(R.string.btn_close),
                getResources().getString(R.string.btn_hide_today),
                OnClickListener);
    }

    /**
     * 생체인증로그인 설정이 비활성화된 상태임을 알리는 Dialog
     */
    private void showFingerprintDisabledDialog()
    {
        // Informational only: each of the three button codes just dismisses the dialog.
        final DialogInterface.OnClickListener OnClickListener = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                switch(which)
                {
                    case DialogInterface.BUTTON_NEUTRAL:
					case DialogInterface.BUTTON_NEGATIVE:
					case DialogInterface.BUTTON_POSITIVE:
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
                "생체인증로그인 설정이\n비활성화된 상태입니다.",
                "접속비밀번호로 로그인 한 후\n생체인증설정을 On으로 변경 후\n이용하실 수 있습니다.",
                null,
                getResources().getString(R.string.btn_close),
                null,
                OnClickListener);
    }

    /**
     * 생체인증이 Lock된 경우 사용자에게 Lock된 사실을 알리는 방법으로 Dialog 표시
     */
    private void showFingerprintLockedDialog()
    {
        // Shown from onAuthenticationError after the screen has already switched to passcode mode;
        // each button just dismisses it.
        final DialogInterface.OnClickListener OnClickListener = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                switch(which)
                {
                    case DialogInterface.BUTTON_NEUTRAL:
					case DialogInterface.BUTTON_NEGATIVE:
					case DialogInterface.BUTTON_POSITIVE:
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
                "생체인증 잠김",
                "생체인증 기능을 사용할 수 없습니다.\n접속비밀번호로 로그인 해주세요.",
                null,
                getResources().getString(R.string.btn_close),
                null,
                OnClickListener);
    }

    /**
     * 단말에 등록된 생체인증정보가 없음을 알리고 등록을 안내하는 Dialog
     */
    private void showFingerprintRegisterDialog()
    {
        // The positive button hands off to fingerprint.register after dismissing; the other
        // buttons only dismiss.
        final DialogInterface.OnClickListener OnClickListener = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                switch(which)
                {
                    case DialogInterface.BUTTON_NEUTRAL:
					case DialogInterface.BUTTON_NEGATIVE:
					dialog.dismiss();
					break;

                    case DialogInterface.BUTTON_POSITIVE:
					dialog.dismiss();
					fingerprint.register(LoginActivity.this);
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
                "설정 > 일반 > 잠금화면 및 보안에서\n생체인증등록 후 설정이 가능합니다.",
                null,
                getResources().getString(R.string.btn_close),
                getResources().getString(R.string.btn_reg_finger),
                OnClickListener);
    }

	/**
	 * Shared by onClickFingerprint and setPasscodeMode, so both prompt paths end in the same
	 * handling.
	 */
	public final BiometricPrompt.AuthenticationCallback fingerprintCallback = new BiometricPrompt.AuthenticationCallback()
	{
		@Override
		public void onAuthenticationError(int errorCode
				, CharSequence errString)
		{
			NTLog.w(tag, "onAuthenticationError(" + errorCode + ", " + errString + ")");
			// Only error codes 7 and 9 switch to passcode mode and show the locked dialog. Other
			// errors are only logged and leave biometric mode in place, so the button can open the
			// prompt again.
			if((7 == errorCode) || (9 == errorCode))
			{
				setPasscodeMode(1, false);
				showFingerprintLockedDialog();
			}
		}

		@Override
		public void onAuthenticationFailed()
		{
			// A single failed match is only logged; no state on this screen changes.
			NTLog.w(tag, "onAuthenticationFailed()");
		}

		@Override
		public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result)
		{
			NTLog.i(tag, "onAuthenticationSucceeded(" + result.toString() + ")");
			// Posts the same success as passcode verification (arg1 msgPassVerify, obj ""), so
			// biometric login makes no server verify call and goes straight to account sync.
			final Message msg = handler.obtainMessage(msgSuccess);
			msg.arg1 = msgPassVerify;
			msg.obj = "";
			handler.sendMessage(msg);
        }
	};
}
