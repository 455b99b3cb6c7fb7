package kr.co.zenvenix.vguard2;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class VGuard
{
	private static VGuard instance = null;
	private static Context appContext = null;
	private static String callbackTag = "invalid"; // 콜백 태그 값
	
	public static String AuthKey = "";
	public static String ServiceName = "";
	public static String VerSDK = "2.000.20200508.39688";
	
	public static String hostIP = "update.host.example";
	public static int hostPort = 8080;
	public static int hostClosureSSLPort = 8443;

	public static String hostAppname = "SDK";
	
	public static boolean isFirstRealscanEnded = false;
	public static boolean NonUIScanActivityMode = false;
	
	private static int lastFileCount = 0;

	public static byte realscan_state = 0x0;
	
	private static Intent realtimeIntent = null;
	
	// RealtimeService에 대한 상태 변수
	private static ServiceConnection serviceConnection = null;
	private static boolean serviceBound = false;
	
	// =====================================================================
	// 결과 값 목록
	
	// 업데이트 결과 값
	public static enum UpdateResult {
		OK, OLD_VERSION, LAST_VERSION, ERROR_UNKNOWN, ERROR_SOCKET, ERROR_TIMEOUT, ERROR_LICENSE;
	}
	public static enum UpdateType {
		VERSION_CHECK, UPDATE, AUTO, NONUI, BackgroundNonUI;
	}

	private static Lock mLock = new ReentrantLock();
	
	// =====================================================================
	// 네트워크 Option 	
	public static final int NETWORK_OPT_EXTERNAL = 0x01;
	public static final int NETWORK_OPT_INTERNAL = 0x00;		
		
		
	// =====================================================================
	// Scan 범위 Option 	
	public static final int SCAN_OPT_SDCARD = 0x02;
	/**
	 * The SYSTEM, USER and RUNNING options all include bit 0x01. ENTIRE is 0x08|0x10|0x04|0x01 =
	 * 0x1D.
	 */
	public static final int SCAN_OPT_ROOT = 0x04;
	public static final int SCAN_OPT_SYSTEM = 0x08 | 0x01;
	public static final int SCAN_OPT_USER = 0x10 | 0x01;
	public static final int SCAN_OPT_RUNNING = 0x20 | 0x01;
	public static final int SCAN_OPT_ENTIRE = SCAN_OPT_SYSTEM | SCAN_OPT_USER | SCAN_OPT_ROOT ;
	
	
	// =====================================================================

	/**
	 * 이 클래스는 객체를 생성할수 없도록 하기 위해 private로 선언하였습니다.<br>
	 * SDK를 사용하기 위해서 반드시 createInstance를 호출해 주셔야 합니다.
	 */
	private VGuard() {}

	
	
	/*****************************************************************************************************
	 * [KR] 초기화 처리 입니다. <br>
	 * 인자값으로 Context 값을 넘겨주면 네트워크, 라이선스 키, 권한, 엔진 설치 및 라이선스 인증을 검사합니다. <br>
	 *  <br>
	 * [EN] This is the initialization process. <br>
	 * It checks the network, the license key, the permission, the engine installation and the license authorization. <br>
	 * 
	 * @param ctx
	 *            <div dir="ltr" xml:lang="EN"> Application's Context </div> <div
	 *            dir="ltr" xml:lang="KR"> 응용 프로그램의 Context </div>
	 * 
	 * @return <div dir="ltr" xml:lang="EN"> VGuard instance, null if loading the engine failed </div>
	 *         <div dir="ltr" xml:lang="KR"> VGuard 인스턴스, 엔진 로드 실패 시 null </div>
	 * 
	 * @exception TimeoutException
	 *                <div dir="ltr" xml:lang="EN"> Engine check timed out </div>
	 *                <div dir="ltr" xml:lang="KR"> 엔진 확인 시간 초과 </div>
	 * 
	 * @exception IOException
	 *                <div dir="ltr" xml:lang="EN"> Engine check, engine add or DBA loading failed </div>
	 *                <div dir="ltr" xml:lang="KR"> 엔진 확인, 엔진 추가 또는 DBA 로드 실패 </div>
	 * 
	 * @exception NullPointerException
	 *                <div dir="ltr" xml:lang="EN"> Context is null </div>
	 * 
	 * @exception EssentialPermissionException
	 *                <div dir="ltr" xml:lang="EN"> READ_PHONE_STATE is not granted </div>
	 * 
	 * @exception ConnectivityException
	 *                <div dir="ltr" xml:lang="EN"> Network is not connected </div>
	 * 
	 * @exception LicenseExpireException
	 *                <div dir="ltr" xml:lang="EN"> Exception when the expiration date of the license has passed </div>
	 *                <div dir="ltr" xml:lang="KR"> 라이선스의 만료 일자가 지난 경우 예외 </div>
	 * 
	 * @exception IntegrityCheckException
	 *                <div dir="ltr" xml:lang="EN"> Exception when the engine files integrity can not be checked </div>
	 *                <div dir="ltr" xml:lang="KR"> 엔진 파일 무결성을 확인할 수 없는 경우 예외 </div>
	 * 
	 * @throws LicenseOverException
	 * 
	 * @throws LicenseInvalidException
	 * 
	 * @throws LicenseKeyNotFoundException
	 * 
	 * @see <div dir="ltr" xml:lang="EN"> <code><b>NOTE:</b><br> This method blocks the calling thread, so it should be called using another thread to speed up the operation of the application.</code>
	 *      </div> <div dir="ltr" xml:lang="KR"> <code><b>참고:</b><br> 이 메서드는 호출 스레드를 차단하므로 애플리케이션의 작업 속도를 높이기 위해 다른 스레드를 사용하여 호출해야 합니다.</code>
	 *      </div>
	 */

	private static VGuard initInstance(Context ctx)
			throws TimeoutException, IOException, NullPointerException,	EssentialPermissionException, ConnectivityException, IntegrityCheckException, LicenseExpireException, LicenseOverException, LicenseInvalidException, LicenseKeyNotFoundException
	{

		if (ctx == null) 
		{
			System.err.println("Context is null, returning NullpointerException");
			throw new NullPointerException("Context is null, returning NullpointerException");
		} 

		//Return Available Network State
		ConnectivityManager manager = (ConnectivityManager) ctx.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);		
		NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
		if (activeNetwork == null) 
		{
			System.err.println("Network is net Connected, returning ConnectivityException");
			throw new ConnectivityException("Network is net Connected, returning ConnectivityException");				
		}
		if (!activeNetwork.isConnected())
		{
			System.err.println("Network is net Connected, returning ConnectivityException");
			throw new ConnectivityException("Network is net Connected, returning ConnectivityException");						
		}

		// The Context is kept only after the null and network checks pass, so a failed init leaves
		// the earlier Context in place.
		appContext = ctx;

		// SDK 모드로 설정값을 불러옴
		ConfigFlags.setClosureMode(false);
		ConfigFlags.loadSettings(appContext);
		
		// Various setting table Initial
		ConfigFlags.setRealScanBusy(false);
		ConfigFlags.setUpdateBusy(false);
		ConfigFlags.setRootingBusy(false);		
		lastFileCount = 0;

		
		// License Key 파일 체크
		if (AuthKey.equals("")) 
		{
			int checkKey = checkLicenseKey(ctx);
			if (checkKey == 0) {
				System.err.println("Context is checked to null, returning NullpointerException");
				throw new NullPointerException("Context is checked to null, returning NullpointerException");
			} else if (checkKey == -1) {
				System.err.println("License key file's contents is Invalid condition 1, returning LicenseInvalidException");
				throw new LicenseInvalidException("License key file's contents is Invalid condition 1, returning LicenseInvalidException");
			} else if (checkKey <= -2) {
				System.err.println("License key file is not found, returning LicenseKeyNotFoundException");
				throw new LicenseKeyNotFoundException("License key file is not found, returning LicenseKeyNotFoundException");
			}
		}

		// Essential permission Check  
		if(!VGuardUtil.hasPhonePermission(appContext)) {
			throw new EssentialPermissionException("Essential Permission 'READ_PHONE_STATE' is not granted !");
		}

		// Prepare Engine
		int engineResult = EngineInstaller.prepareEngine(appContext);
		
		// CheckEngine OK
		if (engineResult == 0) {
			System.err.println("CheckEngine OK");
		}
		// CheckEngine Failed, returning TimeoutException
		else if (engineResult == 1) {
			System.err.println("CheckEngine Failed, returning TimeoutException");			
			throw new TimeoutException();
		}
		// Add Engine
		else if (engineResult == 2) {
			Log.i("VGuard2", "Add Engine");
			// The second install runs only if the first returned 0, because && short-circuits. The
			// exception is thrown only when both attempts return 0, so one successful install is
			// enough.
			if ( EngineInstaller.installEngine(appContext, 1) == 0
			 && EngineInstaller.installEngine(appContext, 1) == 0) {				
				System.err.println("AddEngine Failed, returning IOException");
				throw new IOException("AddEngine Failed");
			}
		}
		// CheckEngine Failed, returning IOException
		else if (engineResult == 3) {
			System.err.println("CheckEngine Failed, returning IOException");
			throw new IOException("CheckEngine Failed");
		}
		// CheckEngine Failed, returning IntegrityCheckException
		else if (engineResult == 4) {
			System.err.println("CheckEngine Failed, returning IntegrityCheckException");
			throw new IntegrityCheckException("Can not checking V-Guard2.0 Files Integrity");
		}
		// CheckEngine Failed, returning NullPointerException
		else if (engineResult == 5) {
			System.err.println("CheckEngine Failed, returning NullPointerException");
			throw new NullPointerException();
		}

		// Load DBA File Contents (0 : 실패, 1 : 성공)
		int loadResult = 0; 
		// dbaLoaded is static and is set to 1 only after a successful load. A later init in the
		// same process skips loading and treats the load as successful.
		if (dbaLoaded == 0) {
			loadResult = EngineInstaller.loadEngine(appContext);
			if (loadResult == 0) {
				//재시도				
				loadResult = EngineInstaller.loadEngine(appContext);				
				if (loadResult == 0) {
					System.err.println("loading dba Failed, returning IOException");
					throw new IOException("LoadDBA Failed");
				}
			}
			dbaLoaded = 1;
		} else {
			loadResult = 1;
		}
		// End of Load DBA File

		LicenseAuthTask authTask = null;
		

		System.out.println("getLastcheckauth = "+ConfigFlags.getLastAuthTime());
		
		// Start HTTPS License Checking
		long lastDate;
		SSLSocketFactory sslSocketFactory = null;

		// 인증 후 기본 SSLSocketFactory를 되돌리기 위해 보관
		sslSocketFactory = (SSLSocketFactory) HttpsURLConnection.getDefaultSSLSocketFactory();
		// Each condition below may start a fresh task and overwrite authTask. Only the last one
		// started is waited on.
		if(!ConfigFlags.isAuthenticated()){
			Log.i("VGuard2", "Auth Start");
			authTask = (LicenseAuthTask) new LicenseAuthTask(appContext).execute();
		}else{
			if(ConfigFlags.getLastAuthTime() == ""){
				Log.i("VGuard2", "Retry Auth");
				authTask = (LicenseAuthTask) new LicenseAuthTask(appContext).execute();
			}else{
				Log.i("VGuard2", "Normal Start, Engine OK");
				Date dNow = new Date( );

				lastDate = Long.parseLong(ConfigFlags.getLastAuthTime());
				
				long currentTime = dNow.getTime();
				// Integer division counts whole days only. For example, 23h59m since the last auth
				// gives 0, so re-auth from elapsed time starts only once a full 24h have passed.
				long elapsedDays = (currentTime - lastDate) / (24*60*60*1000L) ;
				
				if(elapsedDays > 0){
					authTask = (LicenseAuthTask) new LicenseAuthTask(appContext).execute();
				}else{ 
					if(ConfigFlags.isLicenseExpired()) {   //license key 상 expire 때문에 실패
						authTask = (LicenseAuthTask) new LicenseAuthTask(appContext).execute();
					}
					
					if(ConfigFlags.isLicenseOver()) {   //License key 상 사용자수 초과로 실패
						authTask = (LicenseAuthTask) new LicenseAuthTask(appContext).execute();
					}
					
					if(!ConfigFlags.isVersionChecked() && Build.VERSION.SDK_INT >= 9) {   //version check 실패
						authTask = (LicenseAuthTask) new LicenseAuthTask(appContext).execute();
					}
					
					if(!ConfigFlags.isSidPassed() && Build.VERSION.SDK_INT >= 26) { //Android O 이상
						authTask = (LicenseAuthTask) new LicenseAuthTask(appContext).execute();
					}
				}
			}
		}

		// The wait is bounded: 4000 ms below Android M and 2000 ms from M on. Interrupt, failure
		// and timeout are only logged, so init goes on and decides from whatever license flags are
		// set at that point.
		try {
			if (authTask != null) {
				if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) 
					authTask.get(4000, TimeUnit.MILLISECONDS);
				else 
					authTask.get(2000, TimeUnit.MILLISECONDS);
			}
		} catch (InterruptedException e) {
			System.out.println("license authrizing interrupt Exception");
		}catch (ExecutionException e) {
			System.out.println("license authrizing Execution Exception");

		}catch (java.util.concurrent.TimeoutException e) {
			System.out.println("license authrizing Timeout Exception");
		}
		finally{
			if(sslSocketFactory != null){
				HttpsURLConnection.setDefaultSSLSocketFactory(sslSocketFactory);
			}
		}

		// loadResult is 1 here whenever no exception was thrown above, because a failed retry
		// throws. The license flags are checked in this order: expired first, then over, then
		// invalid. Only the first one that is set is reported.
		if (loadResult == 1) {
			System.out.println("expire, "+ConfigFlags.isLicenseExpired());
			System.out.println("Over, "+ConfigFlags.isLicenseOver());
			System.out.println("Invalid, "+ConfigFlags.isLicenseInvalid());
			if(ConfigFlags.isLicenseExpired()){
				System.err.println("LicenseExpireException");
				throw new LicenseExpireException("License expire!!");
			}else if(ConfigFlags.isLicenseOver()){
				System.err.println("LicenseOverException");
				throw new LicenseOverException("License used count over!!");
			}else if(ConfigFlags.isLicenseInvalid()){
				System.err.println("License key file's contents is Invalid condition 2, returning LicenseInvalidException");
				throw new LicenseInvalidException("License key file's contents is Invalid condition 2, returning LicenseInvalidException!!");
			}
			try {
				// A missing native method is only printed, so the instance is still created
				// without this callback registration.
				new EdexJNI().ContextCallHIGHT(appContext, callbackTag);
			} catch (UnsatisfiedLinkError e) {
				e.printStackTrace();
			}
			instance = new VGuard();
			System.out.println("returning vg instance");
		} else {
			System.out.println("loadlibrary failed, returning Null instance");			
		}

		return instance;
	}


	/*******************************************************************************
	 * [KR] V-Guard 사용을 위한 인스턴스를 생성합니다. <br>
	 *  <br> 
	 * [EN] Creates an instance to use V-Guard. <br>
	 *  <br>
	 * 
	 * @param ctx
	 *            <div dir="ltr" xml:lang="EN"> Application's Context </div> <div
	 *            dir="ltr" xml:lang="KR"> 응용 프로그램의 Context </div>
	 * 
	 * @exception IOException
	 *                <div dir="ltr" xml:lang="EN"> Engine check, engine add or DBA loading failed </div>
	 * @exception NullPointerException
	 *                <div dir="ltr" xml:lang="EN"> Context is null </div>
	 * @exception LicenseExpireException
	 *                <div dir="ltr" xml:lang="EN"> Exception when the expiration date of the license has passed </div>
	 *                <div dir="ltr" xml:lang="KR"> 라이선스의 만료 일자가 지난 경우 예외 </div>
	 * 
	 * @exception IntegrityCheckException
	 *                <div dir="ltr" xml:lang="EN"> Exception when the engine files integrity can not be checked </div>
	 *                <div dir="ltr" xml:lang="KR"> 엔진 파일 무결성을 확인할 수 없는 경우 예외 </div>
	 * @throws LicenseOverException 
	 * @throws LicenseInvalidException 
	 * 
	 * @throws LicenseKeyNotFoundException
	 * 
	 */

	public static VGuard createInstance(Context ctx)
			throws TimeoutException, IOException, NullPointerException,	EssentialPermissionException, ConnectivityException, IntegrityCheckException, 
		LicenseExpireException, LicenseOverException, LicenseInvalidException, LicenseKeyNotFoundException
	{
		// The lock makes sure only one thread runs init. A second caller waits and then gets the
		// instance the first caller built. If init throws, instance stays null, so a later call
		// retries.
		try
		{
			mLock.lock();
			if (instance == null)
				instance = initInstance(ctx);
		}
		catch (TimeoutException tie)
		{
			// The exception is rethrown as a new one without the original message or cause. The
			// license, permission and connectivity exceptions pass through unchanged.
			throw new TimeoutException();
		}
		catch (IOException ie)
		{
			throw new IOException();
		}
		catch (NullPointerException nie)
		{
			throw new NullPointerException();
		}
		finally
		{
			mLock.unlock();
		}

		// 상태 플래그 초기화
		ConfigFlags.setRealScanBusy(false);
		ConfigFlags.setUpdateBusy(false);
		ConfigFlags.setRootingBusy(false);				

		return instance;
	}
	
	/**
	 * <div dir="ltr" xml:lang="KR">
	 * V-Guard 를 시작하기 위해서는 VGuard.createInstance(Context ctx)를 먼저 호출 해 주셔야지만 VGuard객체를 리턴 받을 수 있습니다.<br>
	 *  <br>
	 * 
	 * @see #createInstance(Context ctx)
	 * 
	 * </div>
	 * 
	 * <div dir="ltr" xml:lang="EN">
	 * In order to start the V-Guard, you can first get a VGuard object by calling Vguard.createInstance (Context ctx). <br>
	 * 
	 * @see #createInstance(Context ctx)
	 * 
	 * </div>
	 */
	public static VGuard getInstance()
	{
		return instance;
	}

	private static int dbaLoaded = 0; // DBA 로드 여부

	// 1 : 유효한 키, 0 : Context null, -1 : 잘못된 키, -2 : 키 파일 없음, -3 : IO 오류
	private static int checkLicenseKey(Context ctx) 
	{
		// If no key asset is found, the result stays -2. An IOException gives -3, and init treats
		// both as "key not found".
		int returnValue = -2;
		String errMsg = "";
		
		if (ctx == null) {
			AuthKey = "";
			return 0;
		}
		
		AssetManager assets = ctx.getResources().getAssets();
		String fileName = "";
		int bufferSize = 0;
		byte[] msgBuffer;

		try {
			String[] list = assets.list("");
			if (list != null) {
				for (int i = 0; i < list.length; i++) {
					fileName = list[i];
					// The file name is matched case-insensitively. If more than one asset matches,
					// the last one read decides the result.
					if (fileName.toLowerCase().equals("vguard.key")) {
						InputStream fis = assets.open(fileName,
								AssetManager.ACCESS_BUFFER);
						bufferSize = fis.available();

						msgBuffer = new byte[bufferSize];
						fis.read(msgBuffer);
						fis.close();

						String temp;
						temp = new String(msgBuffer, 0, bufferSize);
	
						temp = temp.replace("\r", "");
						temp = temp.replace("\n", "");
						AuthKey = temp;
						
						// A key counts as valid only if it is exactly 36 characters after removing
						// CR and LF. A key of any other length clears AuthKey and gives -1.
						if (!temp.equals("") && temp.length() == 36) {
							returnValue = 1;
						} else {
							AuthKey = "";
							returnValue = -1;
						}
					}
				}
			}
		} catch (IOException ex) {
			errMsg = ex.getMessage();
			returnValue = -3;
			AuthKey = "";
		}

		if (returnValue == -2) {
			System.err
					.println("[VGuard-CheckKey] Cannot Found vguard license key file.");
		} else if (returnValue == -3) {
			System.err.println("[VGuard-CheckKey] IOException Occured by "
					+ errMsg);
		}

		return returnValue;
	}

	/**
	 * <div dir="ltr" xml:lang="KR">
	 * 사용 중인 라이선스 키를 설정하거나 변경합니다.<br>
	 *  <br>
	 * 
	 * @param strAuth
	 *            AuthKey, 사용 중인 라이선스 키
	 * 
	 * </div>
	 * <div dir="ltr" xml:lang="EN">
	 * Sets or changes the license key being used. <br>
	 * 
	 * @param strAuth
	 *            Auth Key, license key to be set (Case Sensitive)
	 * 
	 * </div>
	 */
	public void setAuthKey(String strAuth) 
	{
		AuthKey = strAuth;
	}

	

	/************************************************************************************
	 * [KR] 루팅 여부를 검사합니다. <br>
	 *  <br>
	 * [EN] Checks whether the device is rooted. <br>
	 *  <br>
	 * 
	 * @param option
	 *            0 : Light 검사 , 1 : Full 검사
	 * 
	 *            0 : rooting Light scanning , 1 : rooting Full scanning
	 * 
	 * @return boolean
	 * 
	 *         <div dir="ltr" xml:lang="EN"> Returns true if the device is rooted </div>
	 * @throws Exception 
	 * 
	 * @see #RootedCheck(int, int)
	 **********************************************************************************/
	public boolean RootedCheck(int option) throws Exception
	{
		if(appContext == null) return false;

		if (!(option == 0 || option == 1)) 
		{
			System.out.println("RootedCheck1 - commanded option is not granted");
			return false;
		}
		
		int nRootedReturn = 0;
		// This runs only when the rooting kind was free and has now been claimed. If another task
		// is busy, the method returns false without checking.
		if (!getVGuardStatus(1)) 
		{
			try
			{
				String rootingtemp_String = Build.TAGS;		
				ConfigFlags.setRootingState(1);
				
				try {
					rootingtemp_String = new EdexJNI().SystemCheck(option, rootingtemp_String);	 
				} catch (UnsatisfiedLinkError e) {			
					EngineInstaller.loadEngine(appContext);
					rootingtemp_String = new EdexJNI().SystemCheck(option, rootingtemp_String);	
				}	
								
				
				// An empty result means the native check did not run. The rooting state is set to
				// 2 and the busy claim is released before throwing.
				if(rootingtemp_String.length() == 0)
				{
					ConfigFlags.setRootingState(2);
					ConfigFlags.saveSettings(appContext);
					setVGuardStatus(1, false);
					String supplement = (option == 1) ? "Cannot RootingCheck by EngineLoading, dlsym fail" : "Cannot RootingCheck by EngineLoading fail";
					throw new Exception(supplement);					
				}
				else if(rootingtemp_String.charAt(0) == '*')
				{ 
					ConfigFlags.setRootingState(2);
					ConfigFlags.saveSettings(appContext);
					setVGuardStatus(1, false);
					
					String supplement;
					if(rootingtemp_String.charAt(4) == 's')
					{
						supplement = "Cannot RootingCheck by dlsym fail";
					}
					else if(rootingtemp_String.charAt(4) == 'o')
					{ 
						supplement = "Cannot RootingCheck by dlopen fail";
					}
					else
					{
						supplement = "Cannot RootingCheck by Unknown";
					}
					throw new Exception(supplement);	
				}
				else
				{
					ConfigFlags.setRootingState(4);
					ConfigFlags.saveSettings(appContext);
					// The second comma-separated field is the rooted count, and any value above 0
					// means rooted. If there is no second field, an exception is thrown, which the
					// catch below turns into a "Cannot RootingCheck" exception.
					String[] temp = rootingtemp_String.split(",");
					nRootedReturn = Integer.parseInt(temp[1]);
					if (nRootedReturn > 0) {
						setVGuardStatus(1, false);
						return true;
					} else {				
						setVGuardStatus(1, false);
						return false;
					}
				}
			}
			catch (Exception e)
			{
				System.out.println("result rooting = exception");
				setVGuardStatus(1, false);
				String supplement = "Cannot RootingCheck : " + e.getMessage();
				throw new Exception(supplement);	
			}
			
		}
		return false;
	}
	
	/************************************************************************************
	 * [KR] 루팅 여부를 검사합니다. <br>
	 *  <br>
	 * [EN] Checks whether the device is rooted. <br>
	 *  <br>
	 * 
	 * @param option
	 *            0 : Light 검사 , 1 : Full 검사
	 * 
	 *            0 : rooting Light scanning , 1 : rooting Full scanning
	 *            
	 * @param mult
	 *            사용하지 않음
	 * 
	 * @return int
	 * 
	 *         <div dir="ltr" xml:lang="EN"> Returns 0 if not rooted, otherwise the rooting result code </div>
	 *         <div dir="ltr" xml:lang="KR"> 루팅 상태 값 </div>
	 * @throws Exception 
	 * 
	 * @see #RootedCheck(int)
	 **********************************************************************************/
	public int RootedCheck(int option, int mult) throws Exception 
	{
		if(appContext == null) return 0;

		if (!(option == 0 || option == 1)) 
		{
			System.out.println("RootedCheck2 - commanded option is not granted");
			return 0;
		}

		// This runs only when the rooting kind was free and has now been claimed. If another task
		// is busy, the method returns 0 without checking.
		if (!getVGuardStatus(1)) 
		{
			try
			{
				String rootingtemp_String = Build.TAGS;		
				ConfigFlags.setRootingState(1);	
				
				try {
					rootingtemp_String = new EdexJNI().SystemCheck(option, rootingtemp_String);	 
				} catch (UnsatisfiedLinkError e) {			
					EngineInstaller.loadEngine(appContext);
					rootingtemp_String = new EdexJNI().SystemCheck(option, rootingtemp_String);	
				}	
				
				
				// An empty result means the native check did not run. The rooting state is set to
				// 2 and the claim is released before throwing.
				if(rootingtemp_String.length() == 0)
				{
					ConfigFlags.setRootingState(2);
					ConfigFlags.saveSettings(appContext);
					setVGuardStatus(1, false);
					String supplement = (option == 1) ? "Cannot RootingCheck by EngineLoading, dlsym fail" : "Cannot RootingCheck by EngineLoading fail";
					throw new Exception(supplement);					
				}
				else if(rootingtemp_String.charAt(0) == '*')
				{ 
					ConfigFlags.setRootingState(2);
					ConfigFlags.saveSettings(appContext);
					setVGuardStatus(1, false);
					
					String supplement;
					if(rootingtemp_String.charAt(4) == 's')
					{
						supplement = "Cannot RootingCheck by dlsym fail";
					}
					else if(rootingtemp_String.charAt(4) == 'o')
					{ 
						supplement = "Cannot RootingCheck by dlopen fail";
					}
					else
					{
						supplement = "Cannot RootingCheck by Unknown";
					}
					throw new Exception(supplement);	
				}
				else
				{
					ConfigFlags.setRootingState(4);
					ConfigFlags.saveSettings(appContext);
					String[] temp = rootingtemp_String.split(",");
					int returnvalue = parseRootResult(temp);
					setVGuardStatus(1, false);
					return returnvalue;	

				}
			}
			catch (Exception e)
			{
				System.out.println("result rooting = exception");
				setVGuardStatus(1, false);
				String supplement = "Cannot RootingCheck : " + e.getMessage();
				throw new Exception(supplement);	
			}
			
		}
		return 0;
	}
	/************************************************************************************
	 * [KR] 루팅 검사 결과를 파싱합니다. <br>
	 *  <br>
	 * [EN] Parses the rooting check results. <br>
	 *  <br>
	 * 
	 * @param temp
	 *            ',' 로 나뉜 검사 결과
	 * 
	 * @return int
	 * 
	 * 
	 * @see #RootedCheck(int, int)
	 **********************************************************************************/
	private int parseRootResult(String[] temp)
	{
		String resultTemp = "0";
		// A two-field result maps to 0 or 1 when the second field is "0" or "1". Any other
		// two-field result, and any other field count apart from 6, returns 0.
		if(temp.length == 2 && temp[1].equals("0")) return Integer.parseInt(resultTemp);
		else if(temp.length == 2 && temp[1].equals("1")) return Integer.parseInt("1");
		else 
		{		
			if(temp.length == 6)
			{
				// Six fields are packed into one number. For example, "x,y,1,0,1,1" gives
				// "10"+"1"+"0"+"1"+"0"+"1" = "1010101", which is 1010101. A field that is not
				// numeric makes parseInt throw.
				resultTemp = "10" +temp[2]+temp[3]+temp[4]+"0"+temp[5];
			}
			return Integer.parseInt(resultTemp);			
		}	
	}
	/*****************************************************************************************************
	 * [KR] 설치된 엔진의 버전을 리턴 하는 함수 입니다. <br>
	 *  <br>
	 * [EN] Returns the version of the installed engine.
	 *  <br>
	 * @return <div dir="ltr" xml:lang="EN"> The version without dots as int, 0 if the version is empty or starts with '*' </div>
	 *         <div dir="ltr" xml:lang="KR"> '.'을 제거한 int 형 버전 값, 버전이 비어 있거나 *(별)으로 시작할 경우 0 </div>
	 *****************************************************************************************************/
	public int GetLocalVersion()
	{
		int returnVersion = 0;
		String strVersion = new VersionChecker(appContext).readLocalVersion();
		
		if (strVersion.length() == 0 || strVersion.startsWith("*")) {
			return returnVersion;
		} else {
			try {
				// Dots are removed before parsing, so "1.2.3" becomes 123. A string that is not
				// numeric leaves 0.
				returnVersion = Integer.parseInt(strVersion.replace(".", ""));
			} catch (NumberFormatException nfe) {}
		}
		
		return returnVersion;
	}

	/***************************************************************************
	 * [KR] 새 버전이 있는지 확인합니다. <br>
	 *  <br>
	 * @return UpdateResult 형 값을 리턴합니다. <br>
	 * 
	 *         <div dir="ltr" xml:lang="EN"> Returns the version comparison result </div>
	 *         <div dir="ltr" xml:lang="KR"> 버전 비교 결과 값을 리턴합니다. </div>
	 * @see #Update(Context, boolean)
	 ***************************************************************************/
	public UpdateResult CheckVersion() 
	{
		int ret;

		UpdateResult upResult = UpdateResult.ERROR_UNKNOWN;

		// With no network, the result is ERROR_SOCKET without contacting the server. A checker
		// result other than 0, 1, 2 or -2 gives ERROR_UNKNOWN.
		if(VGuardUtil.getNetworkType(appContext) == 0 ) {
			return UpdateResult.ERROR_SOCKET;
		}
		
		ret = new VersionChecker(appContext).checkVersion(true);
		if (ret == 0) {
			upResult = UpdateResult.ERROR_SOCKET;
		} else if (ret == 1) {
			upResult = UpdateResult.OLD_VERSION;
		} else if (ret == 2) {
			upResult = UpdateResult.LAST_VERSION;
		} else if (ret == -2) {
			upResult = UpdateResult.ERROR_TIMEOUT;
		}

		return upResult;
	}

	/*****************************************************************
	 * [KR] 버전을 확인하고, 최신 Engine파일을 업데이트합니다.<br>
	 *  <br>
	 * 
	 * @param ctx
	 *            Context형을 받습니다.
	 * 
	 * @return UpdateResult형 값을 리턴합니다.<br>
	 *         <code><b>NOTE:</b><br> 이 메서드는 호출 스레드를 차단하므로 애플리케이션의 작업 속도를 높이기 위해 다른 스레드를 사용하여 호출해야 합니다.</code>
	 * 
	 *         <div dir="ltr" xml:lang="EN"> <code><b>NOTE:</b><br> This method blocks the calling thread, so it should be called using another thread to speed up the operation of the application.</code> </div>
	 * @see #Update(Context, boolean)
	 *****************************************************************/
	public UpdateResult Update(Context ctx)
	{
		return Update(ctx, false);
	}

	/*****************************************************************
	 * [KR] 버전을 확인하고, 최신 Engine파일을 업데이트합니다.<br>
	 * 
	 * @param ctx
	 *            Context형을 받습니다.
	 * 
	 * @param strict
	 *            엄격 업데이트 모드를 설정합니다.
	 * 
	 * @return UpdateResult형 값을 리턴합니다.<br>
	 *         <code><b>NOTE:</b><br> 이 메서드는 호출 스레드를 차단하므로 애플리케이션의 작업 속도를 높이기 위해 다른 스레드를 사용하여 호출해야 합니다.</code>
	 * 
	 *         <div dir="ltr" xml:lang="EN"> <code><b>NOTE:</b><br> This method blocks the calling thread, so it should be called using another thread to speed up the operation of the application.</code> </div>
	 *         <div dir="ltr" xml:lang="KR"> 업데이트한 경우 OK, 최신 버전인 경우 LAST_VERSION, <br>
	 *         라이선스 만료, 사용자 초과, 잘못된 키 또는 키가 없는 경우 ERROR_LICENSE, <br>
	 *         접속 실패 시 ERROR_SOCKET 을 리턴합니다. </div>
	 *****************************************************************/
	public UpdateResult Update(Context ctx, boolean strict) 
	{
		UpdateResult upResult = UpdateResult.ERROR_UNKNOWN;
		
		if (getVGuardStatus(8) == false) 
		{
			try
			{			
				ConfigFlags.setUpdateStarted(true);
				// Any license failure, or a missing key, clears the last auth time, which makes
				// the next init run auth again. No update is attempted in that case.
				if(ConfigFlags.isLicenseExpired() || ConfigFlags.isLicenseOver() || ConfigFlags.isLicenseInvalid() || AuthKey.equals("") )	
				{
					ConfigFlags.setLastAuthTime("");
					upResult =  UpdateResult.ERROR_LICENSE;
				}
				else
				{
					int result;
					PatternUpdater updater = new PatternUpdater();

					// The updater results map as 0 to ERROR_SOCKET, 1 to OK and 2 to LAST_VERSION.
					// Any other value, or an exception, leaves ERROR_UNKNOWN.
					result = updater.updateAll(ctx, AuthKey, strict);

					if (result == 0) {
						upResult = UpdateResult.ERROR_SOCKET;
					} else if (result == 1) {
						upResult = UpdateResult.OK;
					} else if (result == 2) {
						upResult = UpdateResult.LAST_VERSION;
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				Log.e("EXCEPTION", "Update Exception");
			}
			finally 
			{				
				ConfigFlags.saveSettings(ctx);
				setVGuardStatus(8, false);
			}
			
		}
		return upResult;
	}
	
	
	/***************************************************************************************************
	 * [KR] https 접속으로 업데이트하는 함수 입니다. <br>
	 *  <br>
	 * 
	 * @param ctx
	 *            Context형을 받습니다.
	 * 
	 * @return UpdateResult형 값을 리턴합니다.<br>
	 *         <code><b>NOTE:</b><br> 이 메서드는 호출 스레드를 차단하므로 애플리케이션의 작업 속도를 높이기 위해 다른 스레드를 사용하여 호출해야 합니다.</code>
	 * 
	 *         <div dir="ltr" xml:lang="EN"> <code><b>NOTE:</b><br> This method blocks the calling thread, so it should be called using another thread to speed up the operation of the application.</code> </div>
	 *         <div dir="ltr" xml:lang="KR"> 설치된 엔진이 최신 엔진인 경우 LAST_VERSION, <br>
	 *         최신 파일을 업데이트한 경우 OK, <br>
	 *         업데이트 할 수 없는 경우(라이센스 만료, 사용자 초과) ERROR_LICENSE <br>
	 *         업데이트 파일 다운로드 실패 ERROR_SOCKET <br>
	 *         리턴합니다.<br>
	 *         </div>
	 *****************************************************************************************************/
	public UpdateResult httpsUpdate(Context ctx)
	{
		UpdateResult upResult = UpdateResult.ERROR_UNKNOWN;
		
		
		if (getVGuardStatus(8) == false) 
		{
			try
			{			
				ConfigFlags.setUpdateStarted(true);
				// Only expired and over-count licenses block an HTTPS update. Invalid and missing
				// keys are not checked on this path.
				if(ConfigFlags.isLicenseExpired() || ConfigFlags.isLicenseOver())	
				{
					ConfigFlags.setLastAuthTime("");
					upResult =  UpdateResult.ERROR_LICENSE;
				}
				else
				{
					int result;
					PatternUpdater updater = new PatternUpdater();

					result = updater.updateFromTestServer(ctx, AuthKey, false);

					if (result == 0) {
						upResult = UpdateResult.ERROR_SOCKET;
					} else if (result == 1) {
						upResult = UpdateResult.OK;
					} else if (result == 2) {
						upResult = UpdateResult.LAST_VERSION;
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				Log.e("EXCEPTION", "Update Exception");
			}
			finally 
			{				
				ConfigFlags.saveSettings(ctx);
				setVGuardStatus(8, false);
			}
			
		}
		return upResult;
	}
	
		
	/***************************************************************************************************
	 * [KR] 기기에 있는 대상 파일을 검사하여 전체대상 파일 수를 리턴 합니다. <br>
	 *  <br>
	 * 
	 * @param option
	 *            검사 범위 (VGuard.SCAN_OPT_*)
	 *  <br>
	 * @return int형 값을 리턴합니다.<br>
	 *         	<div dir="ltr" xml:lang="EN"> <code><b>NOTE:</b><br> This method blocks the calling thread, so it should be called using another thread to speed up the operation of the application.</code> </div>
	 *         	<div dir="ltr" xml:lang="KR"> 지정한 범위에 속한 대상 파일의 개수를 리턴합니다.<br>
	 *          예외 처리 - 검사 진행 중인 경우 리턴 값이 -1 </div>
	 *****************************************************************************************************/
	public int Checkup_TotalFile(int option, String traceId)
	{
		return Checkup_TotalFile(option);
	}
	public int Checkup_TotalFile(int option)
	{
		// This returns -1 while a scan is in progress, so the stored file count cannot change
		// under a running scan.
		if (ConfigFlags.isScanInProgress()) 
		{
			return -1;
		}

		int retTotalFile = 0;
		try {
			retTotalFile =  new EdexJNI().GetScanFileCount(option);
		} catch (UnsatisfiedLinkError e) {
			EngineInstaller.loadEngine(appContext);
			retTotalFile =  new EdexJNI().GetScanFileCount(option);
		}
		
		// The stored count is what Checkup_CurrentStatus compares against to detect that the scan
		// has finished.
		lastFileCount = retTotalFile;
		
		return retTotalFile;
	}
	/***************************************************************************************************
	 * [KR] 지정된 범위를 검사합니다.
	 *  <br>
	 * 
	 * @param option
	 *            검사 범위 (VGuard.SCAN_OPT_*)
	 *            
	 *         	<div dir="ltr" xml:lang="EN"> <code><b>NOTE:</b><br> This method blocks the calling thread, so it should be called using another thread to speed up the operation of the application.</code> </div>
	 *         	<div dir="ltr" xml:lang="KR"> 현재 검사 상황은 #Checkup_CurrentStatus(int) 메소드를 통해 가져올 수 있습니다.<br>
	 *          Checkup_TotalFile()을 먼저 호출하지 않은 경우 NullPointerException 이 발생합니다.</div>
	 *****************************************************************************************************/
	public void Checkup_ScanThread(int option, String traceId) throws NullPointerException
	{
		Checkup_ScanThread(option);
	}

	public void Checkup_ScanThread(int option) throws NullPointerException
	{
		// lastFileCount is set only by Checkup_TotalFile and reset to 0 when a scan finishes, so
		// every scan needs a fresh count first. A count of 0 from the engine also blocks the scan.
		if(lastFileCount == 0)
		{
			throw new NullPointerException("Checkup_TotalFiles() needs to call first before Checkup_ScanThread() call.");
		}
		else
		{
			// If another task holds a claim, the scan is skipped silently. The claim taken here is
			// released later by Checkup_CurrentStatus, not by this method.
			if (getVGuardStatus(2) == false) 
			{
				try {
					new EdexJNI().ScanObjectsThreadEx(option);
				} catch (UnsatisfiedLinkError e) {
					EngineInstaller.loadEngine(appContext);
					new EdexJNI().ScanObjectsThreadEx(option);
				}
			}
		}
	}
	/***************************************************************************************************
	 * [KR] 현재 검사 상태를 알려 줍니다. <br>
	 *  <br>
	 * 
	 * @param option
	 *            0 : 진행 사항, 1 : 방어 또는 치료 결과
	 * @return ',' 로 나뉜 형식으로 MSG를 return 합니다.<br>
	 *         	<div dir="ltr" xml:lang="KR"> 지정한 옵션에 따라 진행사항 또는 방어/치료 결과를 리턴합니다.<br>
	 *          예외처리 - 진행중이 아닌 경우 "NULL", 잘못된 옵션인 경우 빈 문자열 리턴</div>
	 *****************************************************************************************************/

	public String Checkup_CurrentStatus(int option)
	{
		if (!(option == 0 || option == 1)) 
		{
			return "";
		}
		if (!ConfigFlags.isScanInProgress()) 
		{
			return "NULL";
		}

		String state = "";
	
		
		try {
			state = new EdexJNI().GetEngineStatus(option);
		} catch (UnsatisfiedLinkError e) {
			EngineInstaller.loadEngine(appContext);
			state = new EdexJNI().GetEngineStatus(option);
		}
		
		
		int currentTotalFileCount = lastFileCount;
		// With option 0 the second-to-last field is the count of files scanned so far. For
		// example, "a,120,b" with lastFileCount 120 ends the scan: the scan claim is released and
		// the count is reset to 0.
		String str[] = state.split(",");
		
		// 검사한 파일 수가 전체 파일 수에 도달하면 검사 완료
		if(option == 0 && str.length > 2)
		{						
			if(str[str.length -2].equals(Integer.toString(currentTotalFileCount)))
			{
				setVGuardStatus(2, false);
				lastFileCount = 0;
			}
		}
		// Reading the option 1 result always releases the scan claim, whatever it contains.
		if(option == 1)
			 setVGuardStatus(2, false);
		
		return state;
	}
	
	/***************************************************************************************************
	 * [KR] 검사 결과값을 String 으로 리턴 받았을 경우 ArrayList로 반환 합니다. <br>
	 *  <br>
	 * 
	 * @param result
	 *            검사 결과 문자열
	 *           
	 * @return ScanData 목록 (#ScanData 참고)<br>
	 *****************************************************************************************************/
	public ArrayList<ScanData> Checkup_ResultToList(String result)
	{
		
		return VGuardUtil.parseScanResult(appContext, result);
	}

	/**
	 * This releases or sets a busy flag for one kind of work. The codes are 1 rooting, 2 scan, 4
	 * real-time scan and 8 update. Any other code does nothing.
	 */
	private synchronized void setVGuardStatus(int statusType, boolean bFlag)
	{
		switch(statusType)
		{
		case 1:
			ConfigFlags.setRootingBusy(bFlag);
			break;
		case 2:
			ConfigFlags.setScanBusy(bFlag);
			break;
		case 4:
			ConfigFlags.setRealScanBusy(bFlag);
			break;
		case 8:
			ConfigFlags.setUpdateBusy(bFlag);
			break;
		
		}
	}	
	// 사용 가능하면 해당 상태를 점유하고 false, 이미 사용 중이면 true 를 리턴
	private synchronized boolean getVGuardStatus(int statusType)
	{
		boolean bScanning = ConfigFlags.isScanBusy();
		boolean bPrepare = ConfigFlags.isScanInProgress();
		boolean bUpdate = ConfigFlags.isUpdating();
		boolean bRooting = ConfigFlags.isRootingInProgress();
		
		if(!bScanning && !bPrepare && !bUpdate && !bRooting){
			switch(statusType)
			{
			case 1:
				ConfigFlags.setRootingBusy(true);
				break;
			case 2:
				ConfigFlags.setScanBusy(true);
				break;
			case 4:
				ConfigFlags.setRealScanBusy(true);
				break;
			case 8:
				ConfigFlags.setUpdateBusy(true);
				break;
			
			}
			System.out.println("[VGSync] get "+ statusType +" - can using");
			
			return false;
		}
		else
		{
			System.out.println("[VGSync] get : "+ statusType +"- already using");
			return true;
		}
	}
	/***************************************************************************************************
	 * [KR] 실시간 검출되는 대상 진단을 위한 Method입니다. <br>
	 *  <br>
	 * 
	 * @param option
	 *            1, VGuard.SCAN_OPT_SDCARD, VGuard.SCAN_OPT_ROOT, 5 중 하나
	 * @param selectFilePath
	 *            검사할 파일 경로
	 *            
	 * @return String<br>
	 *         	<div dir="ltr" xml:lang="EN"> <code><b>NOTE:</b><br> This method blocks the calling thread, so it should be called using another thread to speed up the operation of the application.</code> </div>
	 *         	<div dir="ltr" xml:lang="KR">
	 *          예외처리 - 잘못된 옵션이거나 다른 작업이 진행중인 경우 빈 문자열 리턴</div>
	 *****************************************************************************************************/
	public String RealAsync_ScanThread(final int option, final String selectFilePath)
	{
		// Only options 1, SCAN_OPT_SDCARD (2), SCAN_OPT_ROOT (4) and 5 are accepted. Note that
		// SCAN_OPT_SYSTEM and the other SCAN_OPT_* options that include the 0x01 bit are rejected.
		if (!(option == 1 || option == SCAN_OPT_SDCARD || option == SCAN_OPT_ROOT || option == 5)) 
		{
			System.out.println("RealAsync_ScanThread - commanded option is not granted");
			return "";
		}
		String retStr = "";
		
		if (getVGuardStatus(4) == false) 
		{		
			try {
				retStr = new EdexJNI().ScanObjectsEx(option, selectFilePath);
			} catch (UnsatisfiedLinkError e) {
				EngineInstaller.loadEngine(appContext);
				retStr = new EdexJNI().ScanObjectsEx(option, selectFilePath);
				
			}

			// The claim is released right after the synchronous scan. If the retry after a link
			// error throws, the claim is not released here.
			setVGuardStatus(4, false);
		}

		return retStr;
	}


	/***************************************************************
	 * [KR] 기기에 설치된 Application 목록을 리턴합니다.
	 * 
	 * @param context
	 *            Context
	 * @param option
	 *            목록 옵션
	 * @see #VarietyAppList(int)
	 ***************************************************************/
	public String GetAppList(Context context, int option)
	{
		// The context argument is ignored. The list comes from the Context saved at init.
		return VGuardUtil.getScanAppList(appContext, option);
	}

	/***************************************************************
	 * [KR] 스캔 옵션에 따른 기기에 설치된 Application 목록을 결과로 리턴합니다.
	 * 
	 * @param option
	 *            SCAN_OPT_ENTIRE, SCAN_OPT_SYSTEM, SCAN_OPT_USER,
	 *            SCAN_OPT_RUNNING 중 스캔 옵션을 입력받습니다.
	 * @see #GetAppList(Context, int)
	 ***************************************************************/
	public String VarietyAppList(int option)
	{
		int entire = SCAN_OPT_ENTIRE;
		int system = SCAN_OPT_SYSTEM;
		int user = SCAN_OPT_USER;
		int showrunning = SCAN_OPT_RUNNING;

		// The order of these tests matters. SYSTEM|USER is a subset of ENTIRE and each single
		// option is a subset of the pair, so the widest match has to be tested first.
		if ((option & entire) == entire) {
			return VGuardUtil.getScanAppList(appContext, 8);
		}
		if ((option & (system | user)) == (system | user)) {
			return VGuardUtil.getScanAppList(appContext, 2);
		}
		if ((option & user) == user) {
			return VGuardUtil.getScanAppList(appContext, 0);
		}
		if ((option & system) == system) {
			return VGuardUtil.getScanAppList(appContext, 1);
		}
		// The RUNNING option is tested last, so an option that also contains SYSTEM or USER bits
		// returns those lists instead.
		if ((option & showrunning) == showrunning) {
			return VGuardUtil.getScanAppList(appContext, 4);
		}

		return "";
	}

	/*****************************************************************
	 * [KR] 기기 식별번호를 가져옵니다. <br>
	 * 
	 * @return String형 값을 리턴합니다. <br>
	 *****************************************************************/
	public String DeviceId()
	{
		return VGuardUtil.getDeviceId(appContext);
	}


	/*****************************************************************
	 * [KR] 엔진 결과 값을 각 타입에 맞는 log 파일로 생성 합니다. <br>
	 *  <br>
	 * 
	 * @param option
	 *            생성 할 로그의 타입을 결정합니다 <br>
	 *            0 : VLog.txt, 1 : ELog.txt <br>
	 * @param msg
	 *            String형 MSG를 받습니다. <br>
	 * 
	 * @return boolean 형 값을 리턴합니다.
	 * 
	 *         <div dir="ltr" xml:lang="EN"> <code><b>NOTE:</b><br> This method blocks the calling thread, so it should be called using another thread to speed up the operation of the application.</code> </div>
	 *         <div dir="ltr" xml:lang="KR"> 로그를 기록하지 않은 경우(잘못된 옵션, Context 없음, 빈 MSG) true, <br>
	 *         파일 쓰기를 시도한 경우 false </div>
	 *****************************************************************/
	public boolean LogtoFile(int option, String msg)
	{
		// The return value is inverted: true means nothing was written, and false means a write
		// was attempted, even if it failed.
		if( !(option == 0 || option == 1)) return true;
		if(appContext == null) return true;

		String FILE_PATH = "";
		
		FILE_PATH = appContext.getApplicationInfo().dataDir + "/";

		String LogType = "";
		switch(option)
		{
			case 0:
				LogType = FILE_PATH + "VLog.txt";
				break;
			case 1:
				LogType = FILE_PATH + "ELog.txt";
				break;
			default:
				LogType = "";
				break;
				
		}
        if(msg == null || msg.length() == 0) return true;
        String temp = ",";

        // Each line is appended as "<time>,<msg>" plus a newline to the data-directory file.
        msg = VGuardUtil.getCurrentTime() +temp+msg+"\n";
     
        File file = new File(LogType);
        FileOutputStream fileOutputStream = null;
        try {
        	fileOutputStream = new FileOutputStream(file, true);
        	fileOutputStream.write(msg.getBytes());
        } catch (Exception e) {
        	
        	System.out.println("creating Logfile is failed");
        	
        } finally {
        	try {
        		if (fileOutputStream != null) {
        			fileOutputStream.close();
        		}
        	} catch (Exception e) {
        		System.out.println("file output stream closing failed");
        	}
        }

		
		return false;
	}
	
	/*****************************************************************
	 * [KR] 치료한 악성코드 정보를 서버로 전송합니다. <br>
	 * 
	 * @param list
	 *            전송할 검사 결과 목록
	 * @param localVersion
	 *            엔진 버전
	 **************************************************************************/
	public void LogVirus(String AuthKey, String deviceInfo, ArrayList<ScanData> list, String localVersion)
	{

		StatusReporter updator = new StatusReporter(appContext);
		// The AuthKey parameter and the instance's own device id are ignored. The static key and
		// the singleton's DeviceId are sent instead.
		updator.sendVirusLog(VGuard.AuthKey, VGuard.getInstance().DeviceId(), list, localVersion, true);
	}

	
	/*****************************************************************************
	 * [KR] 악성코드로 분류된 파일을 기기내에서 삭제했을 경우 contents provider를 통해 삭제합니다.<br>
	 * 
	 * @param context
	 *            어플리케이션의 context
	 * @param path
	 *            삭제할 악성코드의 절대 경로
	 * 
	 * @return boolean
	 *****************************************************************************/
	public boolean deleteContentProvider(Context context, String path)
	{
		return VGuardUtil.removeMediaEntry(context, path);
	}
	
	/*****************************************************************************
	 * [KR] Closure 용 초기화 함수 입니다.<br>
	 * vguard.properties 파일의 Host 정보를 사용하여 접속합니다. <br>
	 * 
	 * @param ctx
	 *            <div dir="ltr" xml:lang="EN"> Application's Context </div> 
	 *            <div dir="ltr" xml:lang="KR"> 응용 프로그램의 Context </div>
	 * @param opt
	 *            <div dir="ltr" xml:lang="EN"> Host option, 0 or 1 </div> 
	 *            <div dir="ltr" xml:lang="KR"> Host 선택 Parameter, 0 또는 1 </div>
	 * 
	 * @return <div dir="ltr" xml:lang="EN"> VGuard instance, null if loading the engine failed </div>
	 *         <div dir="ltr" xml:lang="KR"> VGuard 인스턴스, 엔진 로드 실패 시 null </div>
	 * 
	 * @exception TimeoutException
	 *                <div dir="ltr" xml:lang="EN"> Engine check timed out </div>
	 * 
	 * @exception IOException
	 *                <div dir="ltr" xml:lang="EN"> Engine check, engine add or DBA loading failed </div>
	 * 
	 * @exception NullPointerException
	 *                <div dir="ltr" xml:lang="EN"> Context is null or the option is invalid </div>
	 * 
	 * @exception EssentialPermissionException
	 *                <div dir="ltr" xml:lang="EN"> READ_PHONE_STATE is not granted </div>
	 * 
	 * @exception ConnectivityException
	 *                <div dir="ltr" xml:lang="EN"> Network is not connected </div>
	 * 
	 * @exception LicenseExpireException
	 *                <div dir="ltr" xml:lang="EN"> Exception when the expiration date of the license has passed </div>
	 *                <div dir="ltr" xml:lang="KR"> 라이선스의 만료 일자가 지난 경우 예외 </div>
	 * 
	 * @exception IntegrityCheckException
	 *                <div dir="ltr" xml:lang="EN"> Exception when the engine files integrity can not be checked </div>
	 *                <div dir="ltr" xml:lang="KR"> 엔진 파일 무결성을 확인할 수 없는 경우 예외 </div>
	 * 
	 * @throws LicenseInvalidException
	 * 
	 * @throws LicenseKeyNotFoundException
	 * 
	 * @see <div dir="ltr" xml:lang="EN"> <code><b>NOTE:</b><br> This method blocks the calling thread, so it should be called using another thread to speed up the operation of the application.</code>
	 *      </div> <div dir="ltr" xml:lang="KR"> <code><b>참고:</b><br> 이 메서드는 호출 스레드를 차단하므로 애플리케이션의 작업 속도를 높이기 위해 다른 스레드를 사용하여 호출해야 합니다.</code>
	 *      </div>
	 *****************************************************************************/	
	public static VGuard createClosureInstance(Context ctx, int opt) 	
			throws TimeoutException, IOException, NullPointerException,	LicenseExpireException, IntegrityCheckException, ConnectivityException,
			EssentialPermissionException, LicenseKeyNotFoundException, LicenseInvalidException
	{	
		// There is no catch clause here, so exceptions from the closure init reach the caller with
		// their original messages. The lock is still released in finally.
		try
		{
			mLock.lock();
			if (instance == null)
			{
				instance = initClosureInstance(ctx, opt);
			}
		}
		finally
		{
			mLock.unlock();
		}
		
		ConfigFlags.setRealScanBusy(false);
		ConfigFlags.setUpdateBusy(false);
		ConfigFlags.setRootingBusy(false);				
		
		return  instance;
	}
	
	// vguard.properties 의 "host0,host1,port,sslPort" 값으로 Host 정보를 설정, 실패 시 기본값 사용
	private static void SetHostInformation(Context ctx, int opt){
		// Without a Context, the built-in defaults are used.
		if (ctx == null) {
			hostIP = Codec.decodeHex("9e006f59fb8ae2cb92cfe189de02d5f7b06ebee6dfa9e7a61904b40e5170aa64");
			hostPort = 8080;
			hostClosureSSLPort = 8443;
			return;
		} 
		
		AssetManager assets = ctx.getResources().getAssets();
		String fileName = "";
		int bufferSize = 0;
		byte[] msgBuffer;
		String temp = "";

		try {
			String[] list = assets.list("");
			for (int i = 0; i < list.length; i++) {
				fileName = list[i];
				if (fileName.toLowerCase(Locale.getDefault()).equals("vguard.properties")) {
					InputStream fis = assets.open(fileName, AssetManager.ACCESS_BUFFER);
					bufferSize = fis.available();

					msgBuffer = new byte[bufferSize];
					fis.read(msgBuffer);
					fis.close();

					temp = new String(msgBuffer, 0, bufferSize);
					temp = temp.replace("\r", "");
					temp = temp.replace("\n", "");						
					
					String log = null;
					String decoded = Codec.decode(temp);
					
					if (decoded != null && !decoded.equals("")) {
						String [] code = decoded.split(",");
						// The file must decode to at least 4 comma-separated fields: host0, host1,
						// port and SSL port. With fewer fields, or an empty decode, the current
						// host values are kept.
						if (code.length >= 4) {										
							if(opt == 0)
								hostIP = code[0];
							else 
								hostIP = code[1];
							// A port that is not numeric throws. The catch below then resets all
							// three values, including a hostIP that was already set here.
							hostPort = Integer.parseInt(code[2]);
							hostClosureSSLPort = Integer.parseInt(code[3]);							
							log = "[VG SetHostInformation] host Setting : " + hostIP + " , public Port=" + Integer.toString(hostPort) + " , ssl Port="+ Integer.toString(hostClosureSSLPort);
							System.err.println(log);
						}
					} 	
				}					
			}
		} catch (Exception ex) {
			hostIP = Codec.decodeHex("9e006f59fb8ae2cb92cfe189de02d5f7b06ebee6dfa9e7a61904b40e5170aa64");
			hostPort = 8080;
			hostClosureSSLPort = 8443;
		} 		
	}

	private static VGuard initClosureInstance(Context ctx, int opt)
			throws TimeoutException, IOException, NullPointerException, LicenseExpireException, IntegrityCheckException, ConnectivityException, EssentialPermissionException, LicenseKeyNotFoundException, LicenseInvalidException
	{
		if (ctx == null) 
		{
			System.err.println("Context is null, returning NullpointerException");
			throw new NullPointerException("Context is null, returning NullpointerException");
		} 
		// An opt other than 0 or 1 is reported as a NullPointerException so that it fits the
		// declared exceptions.
		if( !(opt == 0 || opt == 1)){
			System.err.println("Opt Param is Invalid, returning NullpointerException");
			throw new NullPointerException("Opt Param is Invalid, returning NullpointerException");					
		}
		
		ConnectivityManager manager = (ConnectivityManager) ctx.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);		
		NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
		if (activeNetwork == null) 
		{
			System.err.println("Network is net Connected, returning ConnectivityException");
			throw new ConnectivityException("Network is net Connected, returning ConnectivityException");				
		}
		if (!activeNetwork.isConnected())
		{
			System.err.println("Network is net Connected, returning ConnectivityException");
			throw new ConnectivityException("Network is net Connected, returning ConnectivityException");						
		}

		appContext = ctx;


		// Closure 모드로 설정값을 불러옴
		ConfigFlags.setClosureMode(true);
		ConfigFlags.loadSettings(appContext);
		
		// Various setting table Initial
		ConfigFlags.setRealScanBusy(false);
		ConfigFlags.setUpdateBusy(false);
		ConfigFlags.setRootingBusy(false);

		// Host Setting
		SetHostInformation(VGuard.appContext, opt);

		// License Key 파일 체크
		if (AuthKey.equals("")) 
		{
			int checkKey = checkLicenseKey(ctx);
			if (checkKey == 0) {
				System.err.println("Context is checked to null, returning NullpointerException");
				throw new NullPointerException("Context is checked to null, returning NullpointerException");
			} else if (checkKey == -1) {
				System.err.println("License key file's contents is Invalid, returning LicenseInvalidException");
				throw new LicenseInvalidException("License key file's contents is Invalid, returning LicenseInvalidException");
			} else if (checkKey <= -2) {
				System.err.println("License key file's contents is Invalid condition 1, returning LicenseInvalidException");
				throw new LicenseKeyNotFoundException("License key file's contents is Invalid condition 1, returning LicenseInvalidException");
			}
		}

		// Essential permission Check
		if(!VGuardUtil.hasPhonePermission(appContext))	
			throw new EssentialPermissionException("Essential Permission 'READ_PHONE_STATE' is not granted !_1");
		

		// Prepare Engine
		int engineResult = EngineInstaller.prepareEngine(appContext);
		
		// CheckEngine OK
		if (engineResult == 0) 
			System.err.println("CheckEngine OK");
		
		// CheckEngine Failed, returning TimeoutException
		else if (engineResult == 1) 
		{
			System.err.println("CheckEngine Failed, returning TimeoutException");			
			throw new TimeoutException();
		}
		// Add Engine
		else if (engineResult == 2) 
		{
			Log.i("VGuard2", "Add Engine");
			// The second install runs only if the first returned 0, because && short-circuits.
			// IOException is thrown only when both attempts fail.
			if ( EngineInstaller.installEngine(appContext, 1) == 0
			 && EngineInstaller.installEngine(appContext, 1) == 0) 
			{				
				System.err.println("AddEngine Failed, returning IOException");
				throw new IOException("AddEngine Failed");
			}
		}
		// CheckEngine Failed, returning IOException
		else if (engineResult == 3) 
		{
			System.err.println("CheckEngine Failed, returning IOException");
			throw new IOException("CheckEngine Failed");
		}
		// CheckEngine Failed, returning IntegrityCheckException
		else if (engineResult == 4) 
		{
			System.err.println("CheckEngine Failed, returning IntegrityCheckException");
			throw new IntegrityCheckException("Can not checking V-Guard2.0 Files Integrity");
		}
		// CheckEngine Failed, returning NullPointerException
		else if (engineResult == 5) 
		{
			System.err.println("CheckEngine Failed, returning NullPointerException");
			throw new NullPointerException();
		}

		// Load DBA File Contents (0 : 실패, 1 : 성공)
		int loadResult = 0; 
		// This is the same one-time load guard as the SDK init. The dbaLoaded flag is shared, so a
		// load done by either init path counts for both.
		if (dbaLoaded == 0) 
		{
			loadResult = EngineInstaller.loadEngine(appContext);
			if (loadResult == 0) 
			{
				//재시도				
				loadResult = EngineInstaller.loadEngine(appContext);				
				if (loadResult == 0) 
				{
					System.err.println("loading dba Failed, returning IOException");
					throw new IOException("LoadDBA Failed");
				}
			}
			dbaLoaded = 1;
		} else {
			loadResult = 1;
		}
		// End of Load DBA File

		
		LicenseAuthTaskV2 authTask = null;
		
		if(!ConfigFlags.isAuthenticated()){
			Log.i("VGuard2", "Auth Start");
			authTask = (LicenseAuthTaskV2) new LicenseAuthTaskV2(appContext).execute();
		}else{
			if(ConfigFlags.getLastAuthTime() == ""){
				Log.i("VGuard2", "Retry Auth");
				authTask = (LicenseAuthTaskV2) new LicenseAuthTaskV2(appContext).execute();
			}else{
				Log.i("VGuard2", "Normal Start, Engine OK");
				Date dNow = new Date( );
				long lastDate = Long.parseLong(ConfigFlags.getLastAuthTime());
					
				long currentTime = dNow.getTime();
				// Integer division counts whole days only. For example, 86,399,999 ms gives 0 days
				// and 86,400,000 ms gives 1.
				long elapsedDays = (currentTime - lastDate) / (24*60*60*1000L) ;
					
				if(elapsedDays > 0){
					authTask = (LicenseAuthTaskV2) new LicenseAuthTaskV2(appContext).execute();
				}else{ 
					if(ConfigFlags.isLicenseExpired()) {   //license key 상 expire 때문에 실패
						authTask = (LicenseAuthTaskV2) new LicenseAuthTaskV2(appContext).execute();
					}
					
					if(!ConfigFlags.isVersionChecked() && Build.VERSION.SDK_INT >= 9) {   //version check 실패
						authTask = (LicenseAuthTaskV2) new LicenseAuthTaskV2(appContext).execute();
					}
					
					if(!ConfigFlags.isSidPassed() && Build.VERSION.SDK_INT >= 26) { //Android O 이상
						authTask = (LicenseAuthTaskV2) new LicenseAuthTaskV2(appContext).execute();
					}
				}
			}
		}

		// The wait is bounded to 2000 ms on every API level. Interrupt, failure and timeout are
		// only logged, and the license flags are read afterwards either way.
		try {			
			// Start HTTPS License Checking
			if (authTask != null) {
				authTask.get(2000, TimeUnit.MILLISECONDS);
			}
		} catch (InterruptedException e) {
			System.out.println("license authrizing interrupt Exception");
			
		}catch (ExecutionException e) {
			System.out.println("license authrizing Execution Exception"); 
			
		}catch (java.util.concurrent.TimeoutException e) {
			System.out.println("license authrizing Timeout Exception");						
		}		

		// Unlike the SDK init, this path throws only for an expired license. The over and invalid
		// flags do not stop creation here.
		if (loadResult == 1) {
			System.out.println("expire, "+ConfigFlags.isLicenseExpired());
			if(ConfigFlags.isLicenseExpired()){
				System.err.println("LicenseExpireException");
				throw new LicenseExpireException("License expire!!");
			}
			try {
				// A missing native method is ignored, and the instance is still created.
				new EdexJNI().ContextCallHIGHT(appContext, callbackTag);
			} catch (UnsatisfiedLinkError e) {
				// native 라이브러리가 없는 경우 무시
			}
			instance = new VGuard();
			
			System.out.println("returning vg instance");
		} else {
			System.out.println("loadlibrary failed, returning Null instance");			
		}

		return instance;
	}

	public UpdateResult closureUpdate(Context ctx, boolean strict, int updateDirection){
		UpdateResult upResult = UpdateResult.ERROR_UNKNOWN;

		if( !(updateDirection == 0 || updateDirection == 1)){
			System.err.println("Opt Param is Invalid, returning UpdateResult.ERROR_UNKNOWN");
			return upResult;					
		}

		// Host Setting
		SetHostInformation(ctx, updateDirection);
		
		if ( !getVGuardStatus(8) ) {
			try {
				ConfigFlags.setUpdateStarted(true);
				ConfigFlags.saveSettings(ctx);	
				// Only an expired license blocks a closure update. Unlike Update, an empty AuthKey
				// is not checked here.
				if(ConfigFlags.isLicenseExpired()){      
					upResult =  UpdateResult.ERROR_LICENSE;
				} else {
					int result;
					PatternUpdater updater = new PatternUpdater();

					result = updater.updateAll(ctx, VGuard.AuthKey, strict);

					if (result == 0) {
						upResult = UpdateResult.ERROR_SOCKET;
					} else if (result == 1) {
						upResult = UpdateResult.OK;
					} else if (result == 2) {
						upResult = UpdateResult.LAST_VERSION;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("EXCEPTION", "Update Exception");
			} finally {
				setVGuardStatus(8, false);
			}
		}	
		return upResult;
	}
	
	public String checkForRootingEvidence(int option) throws Exception 
	{
		if(appContext == null) return "";

		if (!(option == 0 || option == 1)) 
		{
			System.out.println("RootedCheck3 - commanded option is not granted");
			return "";
		}
		
		// This runs only when the rooting kind was free and has now been claimed. If another task
		// is busy, the method returns an empty string.
		if (!getVGuardStatus(1)) 
		{
			try
			{
				ConfigFlags.setRootingState(1);
				String rootingResultString = Build.TAGS;
				
				try {
					rootingResultString = new EdexJNI().CheckRootingEvidence(option, rootingResultString);	 
				} catch (UnsatisfiedLinkError e) {			
					EngineInstaller.loadEngine(appContext);
					rootingResultString = new EdexJNI().CheckRootingEvidence(option, rootingResultString);	
				}	
				
				// An empty result means the native check did not run. The rooting state is set to
				// 2 and the claim is released before throwing.
				if(rootingResultString.length() == 0)
				{
					ConfigFlags.setRootingState(2);
					ConfigFlags.saveSettings(appContext);
					setVGuardStatus(1, false);
					String supplement = (option == 1) ? "Cannot RootingCheck by EngineLoading, dlsym fail" : "Cannot RootingCheck by EngineLoading fail";
					throw new Exception(supplement);					
				}
				else if(rootingResultString.charAt(0) == '*')
				{
					ConfigFlags.setRootingState(2);
					ConfigFlags.saveSettings(appContext);
					setVGuardStatus(1, false);
					 
					String supplement;
					if(rootingResultString.charAt(4) == 's')
					{
						supplement = "Cannot RootingCheck by dlsym fail";
					}
					else if(rootingResultString.charAt(4) == 'o')
					{ 
						supplement = "Cannot RootingCheck by dlopen fail";
					}
					else
					{
						supplement = "Cannot RootingCheck by Unknown";
					}
					throw new Exception(supplement);	
				}
				
				ConfigFlags.setRootingState(4);				
				ConfigFlags.saveSettings(appContext);				
				// ",0" is the result meaning no evidence was found, and it is reported as an empty
				// string. This is the same value returned when the check is skipped.
				if (rootingResultString.equals(",0")) 
					rootingResultString = "";
				
				setVGuardStatus(1, false);				
				return rootingResultString;	
			}
			catch (Exception e)
			{
				System.out.println("result rooting = exception");
				setVGuardStatus(1, false);
				String supplement = "Cannot RootingCheck : " + e.getMessage();
				throw new Exception(supplement);	
			}
			
		}
		return "";
	}
	
	
	/********************************************************************************************************
	 * [KR] Realtime Scanning Service를 바인딩하여 시작합니다. <br>
	 * [주의] AndroidManifest에 Realtime Service를 등록하시어야 합니다. <br>
	 * 
	 * @param context
	 *            Realtime Service를 시작 할 Context을 입력해 주십시요. 			 
	 * @param cls
	 *            바인딩할 Service 클래스
	 *****************************************************************************************************/
	public void startRealtimeScanningService(Context context, Class<?> cls){
		try {
			// One ServiceConnection is created and reused, so a later unbind matches the
			// connection that was bound.
			if(serviceConnection == null){
				serviceConnection = new ServiceConnection(){
					@Override
					public void onServiceDisconnected(ComponentName name) {
						System.out.println("[VG StartRealtimeScan] Service DisConnected : " + name.getClassName());
						serviceBound = false;
					}

					@Override
					public void onServiceConnected(ComponentName name, IBinder service) {
						System.out.println("[VG StartRealtimeScan] Service Connected : " + name.getClassName());
						serviceBound = true;
					}
				};
			}
			
			Intent intent = new Intent(context.getApplicationContext(), cls);
			intent.putExtra("VGuard", "START_VGUARD_SERVICE");
			// serviceBound first reflects whether the bind request was accepted. The callbacks
			// then update it when the service connects or disconnects.
			serviceBound = context.getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
			
			if(serviceBound){
				System.out.println("[VG StartRealtimeScan]  : Start to VGuard RealtimeScanningService!");
			}else{
				System.out.println("[VG StartRealtimeScan]  : StartRealtimeScan Failed by Not Support Binding.");
			}
		} catch (Exception e) {			
			System.out.println("[VG StartRealtimeScan] StartRealtimeScan Failed : " + e.getMessage());			
		}
	}

	/***************************************************************************************************
	 * [KR] Realtime Service를 중지합니다. <br>
	 * 
	 * @param context
	 *            Realtime Service를 시작 하였던 시점과 동일한 Context을 요청해 주십시요.			 
	 *****************************************************************************************************/
	public void stopRealtimeScanningService(Context context)
	{
		try {
			// Unbinding happens only while the service is marked bound, so a second stop call does
			// nothing.
			if(serviceConnection != null && serviceBound){
					
				context.getApplicationContext().unbindService(serviceConnection);
				System.out.println("[VG StopRealtimeScan]  : Stop to VGuard RealtimeScanningService!");
				serviceBound = false;
			}
		} catch (Exception e) {
			System.out.println("[VG StopRealtimeScan] StopRealtimeScan Failed : " + e.getMessage());
		}
	}
	
	public boolean isRunningRealtimeScaningService(Context ctx)
	{
		try {			
			ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
			for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
				// This returns serviceBound only when some running service belongs to this app's
				// process name. Otherwise it returns false.
				if(ctx.getApplicationInfo().processName.equals (service.service.getPackageName())){
					return serviceBound;					  
				}
			}			
		} catch (NullPointerException e) {
			System.out.println("[VG isRunningRealtimeScaningService] IsRealtimeScaning NullPointerException!");
		}
		
		return false;
	}
	
	public boolean getScanStatus(){	return false; }
	
	
	public void setScanStatus(String pkg, boolean start, int div) {

	}
}
