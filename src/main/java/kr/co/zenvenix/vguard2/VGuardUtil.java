package kr.co.zenvenix.vguard2;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

class VGuardUtil {
	
	// 현재 시각을 yyyy-MM-dd HH:mm:ss 포맷의 문자열로 반환하는 메서드.
	public static String getCurrentTime() {
		Date date = new Date();
	    
	    SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
	    
	    String time = dataFormat.format(date);
	    
		return time;
	}

	/**
	 * The method return current network status
	 * 
	 * @param ctx Context (Activity, Application, etc)
	 * @return Network status, specifically return network code
	 * 
	 * 0 : Fail to obtain Any network information
	 * 
	 * 1 : WIMAX
	 * 
	 * 2 : Mobile
	 * 
	 * 3 : WiFi
	 */
	public static int getNetworkType(Context ctx) {
		int networkType = 0;
		
		if(ctx == null) {
			System.err.println("Can't found context, return error");
			return networkType;
		}
		
		boolean is3gOn = false;
		boolean isWifiOn = false;
		boolean isWiMaxOn = false;

		try {
			ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			
			NetworkInfo MobileNetwork			= cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo WifiNetwork				= cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo WimaxNetwork			= cm.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);
			
			is3gOn		= MobileNetwork		!= null ? MobileNetwork.isConnected()			: false;
			isWiMaxOn	= WimaxNetwork		!= null ? WimaxNetwork.isConnected()			: false;
			isWifiOn	= WifiNetwork		!= null ? WifiNetwork.isConnected()				: false;
		}
		catch(NullPointerException e) {
			e.printStackTrace();
		}
		
		if(is3gOn == true) {
			networkType = 2;
		}
		else if(isWiMaxOn == true) {
			networkType = 1;
		}
		else if(isWifiOn == true) {
			networkType = 3;
		}
		
		return networkType;

	}
	
	private static Context context = null;
	
	public static String getScanAppList(Context ctx, int preference) {
		String applist_scanmode ="";
		
		if(context == null) {
			if(ctx == null) {
				return applist_scanmode;
			}
			else {
				context = ctx;
			}
		}
	
		try{
			applist_scanmode = (new EdexJNI().GetScanAppList(context, preference /*scanMode*/));
			
			if(applist_scanmode.length() > 0) {
				// remove the last character of the list
				applist_scanmode = applist_scanmode.substring(0, applist_scanmode.length() - 1);
			}
		}
		catch(NullPointerException e) {
			Log.e("EXCEPTION", "GetAppList NullPointerException");

			e.printStackTrace();
		}
		catch(UnsatisfiedLinkError ue) {
			// can't find edex module;
			Log.e("EXCEPTION", "GetAppList UnSatisfiedLinkError");
			
			// try forcing load
			EngineInstaller.loadEngine(VGuardUtil.context);
			
			applist_scanmode = (new EdexJNI().GetScanAppList(context, preference /*scanMode*/));
		}
		
		return applist_scanmode;
	}

	/**
	 * The method generates md5 hash code of string
	 * @param src Origin
	 * @return MD5 String
	 */
	public static String md5(String src) {
		String ret = "";
		
		if (src == null || src.equals(""))
			return ret;

		MessageDigest md;
		
		try {
			md = MessageDigest.getInstance("MD5");

			md.update(src.getBytes());
			byte[] digest = md.digest();
			StringBuffer sb = new StringBuffer();

			for (int i = 0; i < digest.length; i++)
				sb.append(String.format("%02x", digest[i] & 0xff));

			ret = sb.toString();
		}
		catch (NoSuchAlgorithmException e) {
			System.out.println("make md5");
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * The method try to remove element from MediaStore
	 * 
	 * @param context	Android Context
	 * @param path		Target file path
	 * @return			To hide scanned APK, the return value is 'TRUE' when item deletion is succeeded otherwise 'FALSE'  
	 */
	public static boolean removeMediaEntry(Context context, String path) {

		if (context == null)
			return false;
		if (path == null || path.equals(""))
			return false;

		Uri uri = getMediaUri(context, path);
		
		if(null == uri) {
			return false;
		}
		
		try {	
			ContentValues values = new ContentValues();
			values.put("media_type", 4);

			context.getContentResolver().update(uri, values, null, null);
			context.getContentResolver().delete(uri, null, null);
		}
		catch(Throwable t) {
			return false;
		}

		return true;
	}

	/**
	 * The method returns detailed media entry(apk) of MediaStore 
	 * 
	 * @param context 	Android context
	 * @param path		Target file path
	 * @return the media URI
	 */
	private static Uri getMediaUri(Context context, String path) {
	
		if (context == null) {
			return null;
		}
	
		if (path == null || path.equals("")) {
			return null;
		}
		
		Uri mediaUri = null;
		Cursor cursor = null;
		
		try {
			ContentResolver resolver = context.getContentResolver();
			
			if(null == resolver) {
				return null;
			}
			
			Uri contentUri = MediaStore.Files.getContentUri("external");
			
			String where = MediaStore.Files.FileColumns.DATA + " = ? ";
			
			String[] projection = new String[] { MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA };
			String[] selectionArgs = new String[] { path };
			String sortOrder = MediaStore.Files.FileColumns._ID;
		
			cursor = resolver.query(contentUri, projection, where, selectionArgs, sortOrder);
		
			
			if (cursor != null) {
				try {
					if (cursor.getCount() > 0) {

						// move to first index of cursor
						cursor.moveToFirst();

						if (cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)).equals(path)) {
							Uri deleteUri = null;

							long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
							deleteUri = MediaStore.Files.getContentUri("external", id);
							
							return deleteUri;

						}
						else {
							// may never happen..
							return null;
						}
					}
					else {
						ContentValues dataCV = new ContentValues();
						dataCV.put(MediaStore.Files.FileColumns.DATA, path);
						
						Uri insertUri = resolver.insert(MediaStore.Files.getContentUri("external"), dataCV);
						return insertUri;
					}
				}
				catch(Throwable t) {
					;
				}
				finally {
					cursor.close();
				}
			}
			else {
				// no cursor; no media entry to return
				mediaUri = null;
			}
		}
		catch (Throwable t) {
			;
		}
	
		return mediaUri;
	}

	/**
	 * The method refine java string of scan result and returns list of scan result. 
	 * 
	 * @param ctx
	 * @param ScanResult	detected malware list
	 * @return ArrayList of malware data
	 */
	public static ArrayList<ScanData> parseScanResult(Context ctx, String ScanResult) {
		ArrayList<ScanData> scanList = new ArrayList<ScanData>();
		
		if (context != null) {
			ctx = context;
		}
		
		if(ScanResult == null || ScanResult.equals("")) {
			return scanList;
		}

		try {
			String[] refineScanResult = ScanResult.split("\\n");
			
			// manual for-loop
			for(int i = 0; i < refineScanResult.length; i++) {
				PackageInfo pkgArchive = null;
				
				String EntryPath = refineScanResult[i].split(",")[1];
				if(!EntryPath.startsWith("/data/app/") && 
						!EntryPath.startsWith("/system/app/") &&
						!EntryPath.startsWith("/mnt/asec/")) {
					// file type scan 
					scanList.add(new ScanData(refineScanResult[i].split(",")[0], refineScanResult[i].split(",")[1], refineScanResult[i].split(",")[2], "0"));

				}
				else {
					// package type scan
					pkgArchive = ctx.getPackageManager().getPackageArchiveInfo(refineScanResult[i].split(",")[1],PackageManager.GET_ACTIVITIES);
				
					if(pkgArchive != null) {
						if(!pkgArchive.packageName.equals(refineScanResult[i].split(",")[0])){
							String ItemName = pkgArchive.packageName;
							refineScanResult[i].split(",")[0] = ItemName;
						}
					}
					
					// an archive without package info is reported as FILE
					if(pkgArchive != null) {
						scanList.add(new ScanData(pkgArchive.packageName, refineScanResult[i].split(",")[1], refineScanResult[i].split(",")[2], "1"));
					}
					else {
						scanList.add(new ScanData("FILE", refineScanResult[i].split(",")[1], refineScanResult[i].split(",")[2], "1"));
					}
				}
			}
			
		}
		catch(Exception e) {
			System.err.println("Fail to make re-processing scanresult, return empty ArrayList");
		}
		
		return scanList;
	}
	
	/**
	 * Returns the unique device id.
	 * @param ctx Activity Context
	 * @return the unique device ID
	 */
	public static String getDeviceId(Context ctx) 
	{
		String deviceId = null;
		
		// Exception handling for implicit call of method hasPhonePermission(Context) 
		boolean hasPhoneState = hasPhonePermission(ctx);
	
		if(false == hasPhoneState) {
			return null;
		}
		
		try {
			int sdkVersion = Build.VERSION.SDK_INT;
			
			if(sdkVersion < android.os.Build.VERSION_CODES.GINGERBREAD) {
				// 2.3 버전 이하
				// create by device id, sim serial number, android id 
				final String fromDevice = "" +
						((TelephonyManager)ctx.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
	
				final String fromSim = "" +
					((TelephonyManager)ctx.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).getSimSerialNumber();
	
				final String androidId = "" + android.provider.Settings.Secure.getString(ctx.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
	
				UUID deviceUuid = new UUID(androidId.hashCode(), ((long)fromDevice.hashCode() << 32) | fromSim.hashCode());
	
				deviceId = deviceUuid.toString().replace("-", "");
			}
			else if (sdkVersion >= android.os.Build.VERSION_CODES.GINGERBREAD && sdkVersion < android.os.Build.VERSION_CODES.O) {
				// 2.3 버전 이상, 8.0 미만		
				// 2.3 진저 바이트
				deviceId = getSerialUuid(ctx);
			}
			else if (sdkVersion >= android.os.Build.VERSION_CODES.O && sdkVersion < android.os.Build.VERSION_CODES.Q) {
				// 8.0 오레오 이상, 10.0 미만		
				// 8.0 오레오
				deviceId = getSerialUuidOreo(ctx);
			}
			else {
				// supports generated uuid for above and 10.0
				deviceId = getFallbackUuid();
			}
			
			// fold the 32 hex digits into 16 by XOR-ing both halves
			int[] divided_device_id = new int[8];
			
			// 8 offset for int
			for(int i = 0; i < deviceId.length(); i+=4) {
				if(i == 0) {
					divided_device_id[0] = Integer.parseInt(deviceId.substring(0, 4), 16);
				}
				else {
					divided_device_id[i / 4] = Integer.parseInt(deviceId.substring(i, i + 4),16);
				}
			}
			
			for(int i = 0; i < divided_device_id.length / 2; i++) {
				divided_device_id[i] = divided_device_id[i] ^ divided_device_id[i + divided_device_id.length / 2];
			}
			
			deviceId = String.format("%04x%04x%04x%04x", divided_device_id[0] ,divided_device_id[1], divided_device_id[2], divided_device_id[3]);

		} catch (NullPointerException e){
		
			e.printStackTrace();
		}
		
		return deviceId;
	}
	
	
	/**
	 * SerialNumber 기반 디바이스 아이디를 생성한다.
	 * -안드로이드 2.3(진저브레드)버전 이후부터 serialNumber 사용가능.
	 * @param ctx Application Context
	 * @return serialNumber base 디바이스 아이디
	 */
	private static String getSerialUuid(Context ctx) {
		String deviceId = null;
		
	    //UUID.nameUUIDFromBytes() 메소드는 md5를 통앙하는 키생성 방식이다.
	    try {
			deviceId = UUID.nameUUIDFromBytes(Build.SERIAL.toLowerCase(Locale.getDefault()).getBytes()).toString().replace("-", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	    return deviceId;
	}

	/**
	 * SerialNumber 기반 디바이스 아이디를 생성한다.
	 * -안드로이드 8.0(오레오)버전 부터는 getSerial이 변경된다.
	 * @param ctx Application Context
	 * @return serialNumber base 디바이스 아이디
	 */
	private static String getSerialUuidOreo(Context ctx) {
		String deviceId = null;

		//UUID.nameUUIDFromBytes() 메소드는 md5를 통앙하는 키생성 방식이다.
		try {
			
			System.err.println("generated uuid for above And 8.0");
			
			String SerialNumber = "";
			
			// step 1. check permission "READ_PHONE_STATE"
			if(ctx.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
				// only above and and 8.0
				SerialNumber = Build.getSerial().toLowerCase(Locale.getDefault());
				
				ConfigFlags.storeSerial(SerialNumber);
			}
			else {
				// use stored value.
				SerialNumber = ConfigFlags.getStoredSerial();
			}
			
			deviceId = UUID.nameUUIDFromBytes(SerialNumber.getBytes()).toString().replace("-", "");
		}
		
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return deviceId;
	}
	
	/**
	 * The method generates uuid based on fallback
	 * 
	 * @return device id based android_id
	 */
	private static String getFallbackUuid() {
		System.out.println("generated uuid for above And 10.0");
		
		StringBuffer androidId = new StringBuffer("");
		
		String getModelAndManufacturer = 
				new StringBuilder().append(Integer.toString(Build.VERSION.SDK_INT)).append(Build.BOARD).
				append(Build.DEVICE).append(Build.MODEL).append(Build.MANUFACTURER).toString();
		
		androidId.append("android_id").append(getModelAndManufacturer);
		
		UUID deviceUuid = UUID.nameUUIDFromBytes(androidId.toString().getBytes());
	    
	    return deviceUuid.toString().replace("-","");
	}
	
	/**
	 * The method checks if the android phone device have PHONE_STATE Permission or a stored serial
	 * 
	 * @see Context#checkSelfPermission(String)	//doc about checkSelfPermission
	 * @param ctx Application context
	 * @return true if a serial is stored or device have Permission.READ_PHONE_STATE
	 */
	public static boolean hasPhonePermission(Context ctx) {
		
		boolean hasSerial = true;
		boolean hasPermission = false;
			
		if(Build.VERSION.SDK_INT >= 26) {
			if(ConfigFlags.getStoredSerial() == null || "".equals(ConfigFlags.getStoredSerial())) {
				hasSerial = false;
			}
		
			if(ctx.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
				
				hasPermission = true;
				
				
				if(Build.VERSION.SDK_INT < 29) {
					/* API Version over 8 (OREO), getSerial with READ_PHONE_STATE permission */
					ConfigFlags.storeSerial(Build.getSerial());
					/* Stored value */
					ConfigFlags.persist(ctx);
				}
			}
		}
		else {
			// API before 8.0 (OREO), always true
			hasPermission = true;
		}

		return (hasSerial || hasPermission);
	}
	
	/**
	 * The method read whole data of file
	 * 
	 * @param filePath 	path of file
	 * @return	String 	Whole of file. if file cannot be read then returns null.
	 */
	public static String readFile(String filePath) {

		String fileString = null;

		// Read Root CA Certificate file
		BufferedReader bufferedReader = null;

		String line = null;
		StringBuilder strBuffer = null;

		try {

			File FilePkt = new File(filePath);

			bufferedReader = new BufferedReader(new FileReader(FilePkt));
			strBuffer = new StringBuilder();

			while ((line = bufferedReader.readLine()) != null) {
				strBuffer.append(line + "\n");
			}

			fileString = strBuffer.toString();

		}
		catch (Exception e) {
			System.err.println("[VG parseCertificate] " + "Occured Exception. ");
		}
		finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return fileString;
	}
}
