/*
 * Decides whether the locally stored pattern version matches the one an update server reports, and
 * returns 0, 1, 2 or -2 to the caller. checkVersion first checks a native break-time value against
 * a timestamp kept in the local version file. It then posts the device id to the server, over
 * plain HTTP or, when ConfigFlags enables SSL, over HTTPS. Finally it compares the first
 * comma-separated field of the reply with the first non-empty line of the local version file. The
 * constructor fixes dataDir, packageName and the URLs, so it must run before any request, and
 * failures come back as "*" or "*TimeoutException" strings rather than exceptions.
 */
package kr.co.zenvenix.vguard2;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Calendar;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

class VersionChecker {

	/**
	 * isBreakTimeExpired ignores its argument, so the value held here does not affect
	 * checkVersion's result.
	 */
	private Context context        = null;
	private String dataDir = null;
	private String packageName = "";



	public VersionChecker(Context ctx) {
		// The trailing slash lets the PatternUpdater archive names be appended directly.
		dataDir = ctx.getApplicationInfo().dataDir + "/";
		packageName = ctx.getApplicationContext().getPackageName();

		// Field initializers run before this body, so hostUrl already holds the hostIP/hostPort
		// URL here; it is replaced with defaultUrl only when hostIP equals this exact host.
		if (VGuard.hostIP.equals("update.vendor.example")){
			hostUrl = defaultUrl;
		}

		// requestVersionSsl connects to this URL, built from hostIP and hostClosureSSLPort between
		// two decoded pieces.
		sslUrl = Codec.decode("38176073ec4d43432d79e47479bd6b32") + VGuard.hostIP + ":" + Integer.toString(VGuard.hostClosureSSLPort) + Codec.decode("e3e2cfabf9f23c33763cbb067cda6beadcd1d7391c777bc91fe066232aea529be3c13af0650cb34755288960379eaee0");
	}

	/**
	 * URL 주소
	 **/
	private final String defaultUrl = "http://update.vendor.example:8080/update_server/version.jsp";
	private String hostUrl = "http://" + VGuard.hostIP + ":" + Integer.toString(VGuard.hostPort) +"/update_server/version.jsp";
	private String sslUrl = null;

	/**
	 * 서버의 버전을 체크한다.
	 **/
	public int checkVersion(boolean fromLicense) {

		int result = 0;
		
		// While the break time is still running, report 2 (same version, no update) without
		// contacting the server.
		if(!isBreakTimeExpired(context)) {
			// 업데이트 브레이크 타임 설정되어 있고 아직 타임이 경과하지 않음 .. 
			return 2;
		}

		// version request on http connection
		String serverVersionGap = requestVersion(fromLicense);
		// Only the first comma field is the version; "*" and "*TimeoutException" hold no comma and
		// pass through unchanged, and the SSL path's "*,*" becomes "*".
		String serverVersion = serverVersionGap.trim().split(",")[0];

		String localVersion = readLocalVersion();

		// The "*" check comes first, so a failure on either side yields 0, and the timeout check
		// precedes the inequality test, which would otherwise report 1. Example: server "3.1,x"
		// with local "3.0" gives 1, while both being "3.1" gives 2.
		if (serverVersion.equals("*") || localVersion.equals("*"))
		{
			result = 0;
		} else if (serverVersion.endsWith("*TimeoutException")) {
			result = -2;
		} else if (!serverVersion.equals(localVersion))
		{
			result = 1;
		}
		else if (serverVersion.equals(localVersion)) {
			result = 2;
		}

		return result;
	}

	/**
	 * return client update_break_time to timestamp;
	 * @param ctx Activity Context
	 * @return UpdateBreakTime is proceeding or not
	 */
	private boolean isBreakTimeExpired(Context ctx) {
		int UpdateBreakTime = 0;
		
		try {
			// If the native method is not linked yet, the "edex" library is loaded and the call
			// retried once; a break time of 0 means no waiting.
			UpdateBreakTime = new EdexJNI().GetBreakTime();
		}
		catch(UnsatisfiedLinkError e) {
			System.loadLibrary("edex");
			UpdateBreakTime = new EdexJNI().GetBreakTime();
		}
		
		if(UpdateBreakTime == 0) {
			return true;
		}
		
		BufferedReader mBufferedReader = null;
		long timeStamp = 0;
		
		try {
			
			mBufferedReader = new BufferedReader(new FileReader(dataDir + PatternUpdater.versionArchiveName));

			String strbuf = "";

			// The timestamp is the third line; a file shorter than that leaves strbuf null, which
			// counts as expired.
			for(int i = 0; i < 3; i++) {
				strbuf = mBufferedReader.readLine();
			}

			if (strbuf == null || strbuf.length() == 0) {				
				return true;
			} else {
				timeStamp = Long.parseLong(strbuf);
				
				Calendar cal = Calendar.getInstance();
				// Example: a timestamp 1000 ms ago with a break time of 600000 gives diffTime
				// 1000, not greater, so false, meaning still in the break; a negative difference
				// (clock moved back) counts as expired.
				long diffTime = cal.getTimeInMillis() - timeStamp;	
				
				if(diffTime < 0) {		// System time is at back then execute update engine
					return true;
				}
				
				if(true == (diffTime > UpdateBreakTime)) {
					return true;
				}
				else {
					return false;
				}
			}
		} catch (Exception e) {
			// A missing file or unparsable timestamp falls through to the final true, so the
			// version check proceeds.
			e.printStackTrace();
		} finally {
			if (mBufferedReader != null) {
				try {
					mBufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return true;
	}

	/**
	 * Request update server for getting version of the knowledge-db
	 **/
	public String requestVersion(boolean flag) {
		if (ConfigFlags.isSslEnabled())
		{
			return requestVersionSsl(flag);
		}

		// Only the first non-empty chunk of at most 1024 bytes is returned, so a longer reply is
		// cut off.
		byte[] buff = new byte[1<<10];

		HttpURLConnection connection = null;
		InputStream inputStream  = null;

		String result = "";
		String deviceId = "";
		
		if(VGuard.getInstance() != null) {
			deviceId = VGuard.getInstance().DeviceId();
		}

		try {

			URL url = new URL(hostUrl);
			connection = (HttpURLConnection)url.openConnection();

			connection.setConnectTimeout(3000);
			connection.setReadTimeout(5000);
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");

			connection.setDefaultUseCaches(false);

			connection.setRequestProperty("Cache-Control", "no-cache, no-store, must-revalidate");
			connection.setRequestProperty("Pragma", "no-cache");
			connection.setRequestProperty("Expires", "0");

			connection.setRequestProperty("Connection", "close");

			// Auth key, device id and package name go in Codec-encoded headers, and the body
			// repeats the encoded device id.
			connection.setRequestProperty("KEY", Codec.encode(VGuard.AuthKey));
			connection.setRequestProperty("MID", Codec.encode(deviceId));
			connection.setRequestProperty("PKG", Codec.encode(packageName));

			OutputStream outputStream = connection.getOutputStream();

			String deviceId_base64 = Codec.encode(deviceId);
			outputStream.write(deviceId_base64.getBytes());

			outputStream.flush();
			outputStream.close();

			inputStream	= connection.getInputStream();
			int len;

			while((len = inputStream.read(buff))!= -1) {
				// Each chunk is decoded as EUC-KR, and the loop stops at the first chunk that is
				// non-empty once a leading blank-line pair is stripped.
				result = new String(buff, 0, len, "euc-kr");
				result.trim();

				// strip a leading \r\n\r\n
				if(result.startsWith("\r\n\r\n"))
					result = result.substring(4, result.length() );

				if(result.length() > 0) {
					break;
				}
			}

		} catch (java.net.SocketTimeoutException e) {
			e.printStackTrace();
			result = "*TimeoutException";
		} catch (Exception e) {
			e.printStackTrace();
			result = "*";
		} finally {
			connection.disconnect();

			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return result;
	}

	public String requestVersionSsl(boolean flag) {

		byte[] buff = new byte[1<<10];
		HttpsURLConnection connection = null;
		InputStream inputStream  = null;
		String result = "";
		String deviceId = "";
		
		if(VGuard.getInstance() != null) {
			deviceId = VGuard.getInstance().DeviceId();
		}
		String storedCert = "";
		SSLSocketFactory oldSSLFactory = null;

		// When flag is set, the stored certificate is installed as the default trust before
		// connecting, and the previous default factory is kept so it can be put back. If the
		// certificate cannot be read or installed, "*,*" is returned, which checkVersion treats as
		// "*" and maps to 0.
		if (flag){
			String certFilePath = dataDir + PatternUpdater.publicArchiveName;

			storedCert = VGuardUtil.readFile(certFilePath);

			if (storedCert == null) {
				return "*,*";
			}

			try{
				oldSSLFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
				LicenseAuthTask.installTrustedCertificate(storedCert);

			} catch (KeyManagementException | UnrecoverableKeyException
					 | NoSuchAlgorithmException | KeyStoreException
					 | CertificateException | IOException e) {
				HttpsURLConnection.setDefaultSSLSocketFactory(oldSSLFactory);
				return "*,*";
			}
		}

		try {

			URL url = new URL(sslUrl);
			connection = (HttpsURLConnection)url.openConnection();

			connection.setConnectTimeout(3000);
			connection.setReadTimeout(5000);
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");

			connection.setDefaultUseCaches(false);

			connection.setRequestProperty("Cache-Control", "no-cache, no-store, must-revalidate");
			connection.setRequestProperty("Pragma", "no-cache");
			connection.setRequestProperty("Expires", "0");

			connection.setRequestProperty("Connection", "close");

			connection.setRequestProperty("KEY", Codec.encode(VGuard.AuthKey));
			connection.setRequestProperty("MID", Codec.encode(deviceId));
			connection.setRequestProperty("PKG", Codec.encode(packageName));

			OutputStream outputStream = connection.getOutputStream();

			String deviceId_base64 = Codec.encode(deviceId);
			outputStream.write(deviceId_base64.getBytes());

			outputStream.flush();
			outputStream.close();

			inputStream	= connection.getInputStream();
			int len;

			while((len = inputStream.read(buff))!= -1) {
				result = new String(buff, 0, len, "euc-kr");
				result.trim();

				// strip a leading \r\n\r\n
				if(result.startsWith("\r\n\r\n"))
					result = result.substring(4, result.length() );

				if(result.length() > 0) {
					break;
				}
			}

		} catch (java.net.SocketTimeoutException e) {
			e.printStackTrace();
			result = "*TimeoutException";
		} catch (Exception e) {
			e.printStackTrace();
			result = "*";
		} finally {
			connection.disconnect();

			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			// Putting the saved factory back confines the process-wide default change to this one
			// request.
			if (oldSSLFactory != null) {
				HttpsURLConnection.setDefaultSSLSocketFactory(oldSSLFactory);
			}
		}

		return result;
	}

	/**
	 * 로컬 버전 파일에서 버전 값을 읽어 리턴한다.
	 * 읽기 실패 시 "*" 를 리턴.
	 **/
	public String readLocalVersion() {

		BufferedReader mBufferedReader = null;
		String line = null;

		try {
			mBufferedReader = new BufferedReader(new FileReader(dataDir +  PatternUpdater.versionArchiveName));

			// Leading empty lines are skipped; an empty file leaves line null, which is reported
			// as "*".
			do {
				line = mBufferedReader.readLine();
			} while (line != null && line.length() <= 0);

			mBufferedReader.close();

		} catch (FileNotFoundException e) {

			if (mBufferedReader != null) {
				try {
					mBufferedReader.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}

			return "*";
		} catch (IOException e) {

			if (mBufferedReader != null) {
				try {
					mBufferedReader.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}

			System.err.println(e);
			return "*";
		}

		if (line == null)
			return "*";
		else
			return line.split(",")[0];
	}
}
