/*
 * Runs a license check on a background thread: a local precheck must pass first, then certificate
 * text is read from a file in the app's data directory and becomes the only trust anchor for the
 * HTTPS calls. The server exchange has three steps in a fixed order: a GET that returns a session
 * cookie and a JSON baseCode, a GET to the token endpoint, and a POST of an XML device
 * description. The MD5 of baseCode and the cookie are sent as headers on the second and third
 * requests. The JSON reply's result code and licenseKey update ConfigFlags, which is then saved.
 * Devices below Gingerbread take an Apache HttpClient path, and newer ones use HttpsURLConnection;
 * both read the static certificateText that doInBackground fills first.
 */
package kr.co.zenvenix.vguard2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * doInBackground always returns null, so callers learn the outcome only through ConfigFlags and
 * not through the task result.
 */
class LicenseAuthTask extends AsyncTask {
	/**
	 * Endpoint of the first GET, whose JSON reply carries baseCode and whose Set-Cookie header
	 * supplies the session cookie.
	 */
	private static String sessionUrl = Codec.decode("85a461930c8d68cd61e7fb841893a31d0ae0ec2d9f40842d4b69a8a9f8d2284bef724c519d9f17869bf9df402a751b8ad0507ffb0c546b2ada87bdad57c2cb72");
	/**
	 * Endpoint of the second GET, sent with the Infra-Auth and Cookie headers taken from the first
	 * reply.
	 */
	private static String tokenUrl = Codec.decode("85a461930c8d68cd61e7fb841893a31d0ae0ec2d9f40842d4b69a8a9f8d2284b4a4d9203e338124c4cc26a874bed7f3f610371cb42caec4883a9c6bbd543eb03");
	/**
	 * Endpoint that receives the XML device description by POST and answers with JSON holding
	 * result and licenseKey.
	 */
	private static String licenseUrl = Codec.decode("85a461564acbb34b8155f53164a70b63fa1440804fb29e34356e404ba440ad199a8033414ab282ffc48e5de812468061411c6f8f599e0032667c7fbeb931c144");
	/**
	 * Static and shared by every instance; doInBackground must fill it before authorize,
	 * authorizeLegacy or createHttpClient runs, because all three parse it as an X.509
	 * certificate.
	 */
	private static String certificateText = "";
	/**
	 * Resolved against the app's data directory and read line by line as text; for a data
	 * directory D the path is D/dexpub.zip.
	 */
	private static String keyFileName = "dexpub.zip";
	private Context context;
	/**
	 * Holds only the precheck outcome from doInBackground; the server exchange doesn't change it.
	 */
	private boolean authorized = false;

	static final HostnameVerifier allowAllHostnameVerifier = new HostnameVerifier() {
		@Override
		public boolean verify(String hostname, SSLSession session) {
			return true;
		}
	};

	/**
	 * Used for the data directory, the package manager, the device id, loading the native engine
	 * and saving ConfigFlags.
	 */
	public LicenseAuthTask(Context context) {
		this.context = context;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Declared outside the try so the finally block can close it on every path.
		BufferedReader reader = null;
		try {
			// When the precheck fails, no file is read and no request is sent.
			if (!(authorized = isAuthorized(context, VGuard.AuthKey))) {
				System.out.println("license authorizing InvalidPubKeyException");
				return null;
			}
			File licenseFile = new File(context.getApplicationInfo().dataDir + "/" + keyFileName);
			reader = new BufferedReader(new FileReader(licenseFile));

			StringBuilder out = new StringBuilder();
			String line;
			// readLine strips line terminators, so "\n" is put back to keep the certificate text's
			// line structure for CertificateFactory.
			while ((line = reader.readLine()) != null) {
				out.append(line + "\n");
			}
			// Closed here on success and again in finally; a second close of a BufferedReader has
			// no effect.
			reader.close();
			certificateText = out.toString();

			// GINGERBREAD is API level 9, so API levels 1 to 8 take the Apache HttpClient path.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
				System.out.println("Start Authrizing for Previous Gingerbread");
				authorizeLegacy(context);
			} else {
				System.out.println("Start Authrizing for After Gingerbread");
				authorize(context);
			}
		} catch (MalformedURLException e) {
			System.out.println("license authrizing MalformedURLException");
			e.printStackTrace();
		} catch (IOException e) {
			System.out.println("license authrizing IOException");
			e.printStackTrace();
		} catch (JSONException e) {
			System.out.println("license authrizing JSONException");
			e.printStackTrace();
		} catch (NullPointerException e) {
			System.out.println("license authrizing NullPointerException");
			e.printStackTrace();
		} catch (URISyntaxException e) {
			System.out.println("license authrizing URISyntaxException");
			e.printStackTrace();
		} catch (KeyManagementException e) {
			System.out.println("license authrizing KeyManagementException");
			e.printStackTrace();
		} catch (UnrecoverableKeyException e) {
			System.out.println("license authrizing UnrecoverableKeyException");
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			System.out.println("license authrizing NoSuchalgorithmException");
			e.printStackTrace();
		} catch (KeyStoreException e) {
			System.out.println("license authrizing KeyStoreException");
			e.printStackTrace();
		} catch (CertificateException e) {
			System.out.println("license authrizing CertificateException");
			e.printStackTrace();
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				System.out.println("license authrizing IOException");
			}
		}
		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * Only a return value of exactly 1 from checkPrecfg counts as authorized. PatternUpdater gets
	 * this.context while checkPrecfg gets the parameter; from doInBackground these are the same
	 * object.
	 */
	private boolean isAuthorized(Context context, String authKey) {
		PatternUpdater ptu = new PatternUpdater(this.context);
		return ptu.checkPrecfg(context, authKey) == 1;
	}

	/**
	 * Returns false for a null context or result codes 3000, 4101, 4201 and 7000, and true for any
	 * other code; JSON and POST failures propagate to doInBackground.
	 */
	private boolean authorize(Context context) throws MalformedURLException, IOException, JSONException, NullPointerException, KeyManagementException,
	UnrecoverableKeyException, NoSuchAlgorithmException, KeyStoreException, CertificateException {
		if (context == null) {
			System.err.println("Can't process Authrizing License, return false");
			return false;
		}

		// Sets the process-wide default socket factory, so every HttpsURLConnection opened
		// afterwards trusts only the certificate from the key file.
		installTrustedCertificate(certificateText);

		InputStream is = null;
		HttpsURLConnection uc = null;
		String result = "";
		String cookies = "";

		// Failures in this request are only printed, so the method goes on and the JSON parse
		// below works on whatever result holds.
		try {
			Log.i("URL", sessionUrl);
			uc = (HttpsURLConnection) (new URL(sessionUrl)).openConnection();
			uc.setRequestMethod("GET");
			uc.setConnectTimeout(3000);
			uc.setReadTimeout(3000);
			uc.setRequestProperty("Connection", "close");
			uc.setRequestProperty("Cache-Control", "no-cache");
			uc.connect();

			Map<String, List<String>> map = uc.getHeaderFields();
			// When several Set-Cookie values arrive, the loop leaves only the last one in cookies.
			if (map.containsKey("Set-Cookie")) {
				for (String cookie : map.get("Set-Cookie")) {
					cookies = cookie;
				}
			}
			is = uc.getInputStream();
			byte[] buf = new byte[8192];

			while ((is.read(buf)) != -1)
				result = new String(buf, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (uc != null)
				uc.disconnect();
			if (is != null)
				is.close();
		}
		// baseCode must be present or getString throws JSONException; its MD5 goes into the
		// Infra-Auth header of both later requests.
		JSONObject shitty_return = new JSONObject(result);
		String baseCode = shitty_return.getString("baseCode");
		String MD5baseCode = VGuardUtil.md5(baseCode);
		String strReturnVersion2 = "";
		// The reply body lands in strReturnVersion2, but the POST below resets that variable
		// before reading, so only sending this request affects what follows.
		try {
			Log.i("URL", tokenUrl);
			uc = (HttpsURLConnection) (new URL(tokenUrl)).openConnection();
			uc.setRequestMethod("GET");
			uc.setConnectTimeout(3000);
			uc.setReadTimeout(3000);
			uc.setRequestProperty("Infra-Auth", MD5baseCode);
			// The cookie value is wrapped in square brackets, the same format used for the POST
			// and in authorizeLegacy.
			uc.setRequestProperty("Cookie", "[" + cookies + "]");
			uc.setRequestProperty("Connection", "close");
			is = uc.getInputStream();
			byte[] buf = new byte[8192];
			while ((is.read(buf)) != -1) {
				strReturnVersion2 = new String(buf, "UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (uc != null)
				uc.disconnect();
			if (is != null)
				is.close();
		}

		// Installs the same certificate text again right before the POST, so the trust setting is
		// unchanged.
		installTrustedCertificate(certificateText);
		// Unlike the first two requests, this try has no catch, so a connection or read failure
		// propagates as IOException to doInBackground.
		try {
			Log.i("URL", licenseUrl);
			uc = (HttpsURLConnection) (new URL(licenseUrl)).openConnection();
			uc.setRequestMethod("POST");
			uc.setConnectTimeout(3000);
			uc.setReadTimeout(3000);
			uc.setDoOutput(true);
			uc.setRequestProperty("Infra-Auth", MD5baseCode);
			uc.setRequestProperty("Cookie", "[" + cookies + "]");
			uc.setRequestProperty("Content-Type", "application/xml");
			uc.setRequestProperty("Connection", "close");
			uc.setDefaultUseCaches(false);
			// These headers ask that the license reply not be cached anywhere along the way.
			uc.setRequestProperty("Cache-Control", "no-cache, no-store, must-revalidate");
			uc.setRequestProperty("Pragma", "no-cache");
			uc.setRequestProperty("Expires", "0");

			String authInfo = "<deviceinfo>";

			// The app label falls back to "Unknown" when the package manager can't find the
			// package.
			String package_name = context.getPackageName();
			String app_name = "Unknown";

			final PackageManager pm = context.getPackageManager();
			ApplicationInfo ai;
			try {
				ai = pm.getApplicationInfo(package_name, 0);
				app_name = pm.getApplicationLabel(ai).toString();
			} catch (final PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			// For serial S, package P and label A the body is
			// <deviceinfo><serialKey>S</serialKey><package_name>P</package_name><app_name>A</app_name></deviceinfo>;
			// a null serial is concatenated as the text "null".
			authInfo = authInfo + "<serialKey>" + buildDeviceInfo() + "</serialKey><package_name>" + package_name + "</package_name><app_name>" + app_name + "</app_name></deviceinfo>";
			Log.i("VGuard2", authInfo);
			OutputStream os = uc.getOutputStream();
			// getBytes() uses the platform default charset, which is UTF-8 on Android.
			os.write(authInfo.toString().getBytes());

			os.close();

			is = uc.getInputStream();
			byte[] buf = new byte[8192];
			int received = 0;
			strReturnVersion2 = "";
			// received limits each string to the bytes actually read in that call.
			while ((received = is.read(buf)) != -1)
				strReturnVersion2 = new String(buf, 0, received, "UTF-8");
		} finally {
			if (uc != null)
				uc.disconnect();
			if (is != null)
				is.close();
		}
		// The reply must contain both "result" and "licenseKey", because getString throws
		// JSONException for a missing key.
		JSONObject shitty_return2 = new JSONObject(strReturnVersion2);

		String result_code = shitty_return2.getString("result");
		System.out.println("server result = " + result_code);
		// Flags change only when licenseKey is non-empty. The key is stored only for code 1000,
		// while the auth time and checked flags are set for any code; for example, 4202 with key
		// "X" sets expired and the time but doesn't store "X".
		if (shitty_return2.getString("licenseKey") != null && !shitty_return2.getString("licenseKey").equals("")) {
			if (result_code.equals("1000")) {
				ConfigFlags.setLicenseKey(shitty_return2.getString("licenseKey"));
			}
			long timestampInString = new java.util.Date().getTime();
			ConfigFlags.setLastAuthTime(Long.toString(timestampInString));
			ConfigFlags.setLicenseChecked(true);
			// API level 26 is Android 8.0; this extra flag is recorded only on those and later
			// releases.
			if (Build.VERSION.SDK_INT >= 26){
				ConfigFlags.setOreoLicenseChecked(true);
			}
			if (result_code.equals("4201")) {
				System.out.println("ERROR License info : INVALID");
			} else if (result_code.equals("4202")) {
				ConfigFlags.setExpired(true);
				System.out.println("ERROR License info : EXPIRED");
			} else if (result_code.equals("4000")) {
				ConfigFlags.setCountOver(true);
				System.out.println("ERROR License info : COUNTOVER");
			} else if (result_code.equals("1000")) {
				ConfigFlags.setCountOver(false);
				ConfigFlags.setExpired(false);
			}
			// Persists every ConfigFlags setter called above; without this call the changes aren't
			// saved.
			ConfigFlags.save(context);
		}
		// Codes 4202 and 4000 fall through to the final branch, so the method still returns true
		// after setting the expired or count-over flag.
		if (result_code.equals("3000")) {
			System.out.println("Wrong serial key || Server exception");
			return false;
		} else if (result_code.equals("4101")) {
			System.out.println("Wrong license key");
			// authorize sets this flag but never clears it, while authorizeLegacy clears it
			// whenever a licenseKey arrives.
			ConfigFlags.setWrongLicenseKey(true);
			ConfigFlags.save(context);
			return false;
		} else if (result_code.equals("4201")) {
			System.out.println("wrong expired date");
			return false;
		} else if (result_code.equals("7000")) {
			System.out.println("Auth failed");
			return false;
		} else {
			System.out.println("license authrizing complete");
			return true;
		}
	}

	/**
	 * Runs the same three-step exchange with Apache HttpClient. Each request gets its own client
	 * from createHttpClient, and no exception is caught here.
	 */
	private boolean authorizeLegacy(Context context) throws MalformedURLException, IOException, JSONException, NullPointerException, URISyntaxException {
		if (context == null) {
			System.err.println("Can't process Authrizing License, return false");
			return false;
		}

		URI uri = new URI(sessionUrl);
		HttpClient httpclient = createHttpClient();
		HttpGet v1 = new HttpGet();
		v1.setURI(uri);
		HttpResponse resp = httpclient.execute(v1);
		// getLastHeader returns null when there is no Set-Cookie header, and getValue then throws
		// NullPointerException, which doInBackground catches; with several headers the last one is
		// used, as in authorize.
		String cookie = resp.getLastHeader("Set-Cookie").getValue();
		String r = EntityUtils.toString(resp.getEntity(), "UTF-8");
		System.out.println("v1 response = " + r);
		JSONObject shitty_return = new JSONObject(r);
		String baseCode = shitty_return.getString("baseCode");
		String MD5baseCode = VGuardUtil.md5(baseCode);

		URI uri1 = new URI(tokenUrl);
		HttpClient httpclient1 = createHttpClient();
		HttpGet v2 = new HttpGet();
		v2.setURI(uri1);
		v2.setHeader("Infra-Auth", MD5baseCode);
		v2.setHeader("Cookie", "[" + cookie + "]");
		HttpResponse resp1 = httpclient1.execute(v2);
		// The token reply is only logged and isn't used afterwards.
		String strReturnVersion2 = EntityUtils.toString(resp1.getEntity(), "UTF-8");
		System.out.println("v2 response = " + strReturnVersion2);

		URI uri2 = new URI(licenseUrl);
		HttpClient httpclient2 = createHttpClient();
		HttpPost post = new HttpPost();
		post.setURI(uri2);
		post.setHeader("Infra-Auth", MD5baseCode);
		post.setHeader("Cookie", "[" + cookie + "]");
		post.setHeader("Content-Type", "application/xml");

		String authInfo = "<deviceinfo>";

		String package_name = context.getPackageName();
		String app_name = "Unknown";

		final PackageManager pm = context.getPackageManager();
		ApplicationInfo ai;
		try {
			ai = pm.getApplicationInfo(package_name, 0);
			app_name = pm.getApplicationLabel(ai).toString();
		} catch (final PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		authInfo = authInfo + "<serialKey>" + buildDeviceInfo() + "</serialKey><package_name>" + package_name
				+ "</package_name><app_name>" + app_name + "</app_name></deviceinfo>";
		post.setEntity(new ByteArrayEntity(authInfo.toString().getBytes()));
		resp1 = httpclient2.execute(post);
		String strReturn = EntityUtils.toString(resp1.getEntity(), "UTF-8");
		JSONObject shitty_return2 = new JSONObject(strReturn);
		String result_code = shitty_return2.getString("result");
		// Same flag handling as authorize, plus the wrong-key flag is cleared at the end of this
		// block.
		if (shitty_return2.getString("licenseKey") != null && !shitty_return2.getString("licenseKey").equals("")) {
			if (result_code.equals("1000")) {
				ConfigFlags.setLicenseKey(shitty_return2.getString("licenseKey"));
			}
			long timestampInString = new java.util.Date().getTime();
			ConfigFlags.setLastAuthTime(Long.toString(timestampInString));
			ConfigFlags.setLicenseChecked(true);
			if (Build.VERSION.SDK_INT >= 26){
				ConfigFlags.setOreoLicenseChecked(true);
			}
			if (result_code.equals("4201")) {
				System.out.println("ERROR License info : INVALID");
			} else if (result_code.equals("4202")) {
				ConfigFlags.setExpired(true);
				System.out.println("ERROR License info : EXPIRED");
			} else if (result_code.equals("4000")) {
				ConfigFlags.setCountOver(true);
				System.out.println("ERROR License info : COUNTOVER");
			} else if (result_code.equals("1000")) {
				ConfigFlags.setCountOver(false);
				ConfigFlags.setExpired(false);
			}
			ConfigFlags.setWrongLicenseKey(false);
			ConfigFlags.save(context);
		}
		if (result_code.equals("3000")) {
			System.out.println("Wrong serial key || Server exception");
			return false;
		} else if (result_code.equals("4101")) {
			System.out.println("Wrong license key");
			ConfigFlags.setWrongLicenseKey(true);
			ConfigFlags.save(context);
			return false;
		} else if (result_code.equals("4201")) {
			System.out.println("wrong expired date");
			return false;
		} else if (result_code.equals("7000")) {
			System.out.println("Auth failed");
			return false;
		} else {
			System.out.println("license authrizing complete");
			return true;
		}
	}

	/**
	 * Builds a client that speaks HTTP/1.0 with UTF-8 content. It uses plain sockets on port 80
	 * and, on port 443, a TlsSocketFactory built from a trust store holding only the key-file
	 * certificate.
	 */
	private static HttpClient createHttpClient() {
		try {
			final ByteArrayInputStream is = new ByteArrayInputStream(certificateText.getBytes());
			final CertificateFactory cf = CertificateFactory.getInstance("X.509");

			InputStream inStream = is;
			X509Certificate cas = (X509Certificate) cf.generateCertificate(inStream);
			// The certificate's subject name serves as the alias of the single trust store entry.
			String certKey = cas.getSubjectX500Principal().getName();

			KeyStore truststore = KeyStore.getInstance(KeyStore.getDefaultType());
			// load(null, null) initializes an empty key store, which setCertificateEntry requires.
			truststore.load(null, null);
			truststore.setCertificateEntry(certKey, cas);

			final BasicHttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_0);
			HttpProtocolParams.setContentCharset(params, "UTF-8");

			final SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", new TlsSocketFactory(truststore), 443));
			ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(params, registry);

			return new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			e.printStackTrace();
			return new DefaultHttpClient();
		}
	}

	/**
	 * Set trusted certificate as the default for HTTPS connections
	 *
	 * @param certAuthorityString
	 *            String of certificate among trusted chain
	 */
	public static void installTrustedCertificate(String certAuthorityString) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException,
	UnrecoverableKeyException, CertificateException, IOException {
		// Parses one X.509 certificate from the string into a fresh, empty key store; since it is
		// the store's only entry, servers must present a chain ending at this certificate.
		final ByteArrayInputStream is = new ByteArrayInputStream(certAuthorityString.getBytes());
		final CertificateFactory cf = CertificateFactory.getInstance("X.509");
		final X509Certificate certificateAuthority = (X509Certificate) cf.generateCertificate(is);
		final String sslHttpsCertPrincipalSubjects = certificateAuthority.getSubjectX500Principal().getName();
		final KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
		ks.load(null, null);
		ks.setCertificateEntry(sslHttpsCertPrincipalSubjects, certificateAuthority);
		final SSLContext sslContext = SSLContext.getInstance("TLS");
		final TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
		tmf.init(ks);
		sslContext.init(null, tmf.getTrustManagers(), null);
		// Affects HttpsURLConnection instances created after this call, not ones already open.
		HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
	}

	/**
	 * Builds "deviceId,AuthKey,Android,release,VGuard,2.0.0," (for example
	 * "ID,KEY,Android,9,VGuard,2.0.0,") and returns it encrypted by EdexJNI.NativeEncrypt, or null
	 * on NullPointerException.
	 */
	private String buildDeviceInfo() {
		StringBuilder devinfo = new StringBuilder();
		String OSName = Build.VERSION.RELEASE;
		try {
			devinfo.append(VGuardUtil.getDeviceId(this.context) + ",");
			devinfo.append(VGuard.AuthKey + ",");
			devinfo.append("Android,");
			devinfo.append(OSName + ",");
			devinfo.append("VGuard,");
			devinfo.append("2.0.0,");
			String devStr = devinfo.toString();
			try {
				return new EdexJNI().NativeEncrypt(devStr);
			} catch (UnsatisfiedLinkError e) {
				// native engine not loaded yet: load it and retry once
				EngineInstaller.loadEngine(context);
				// A second UnsatisfiedLinkError is an Error, not an Exception, so it escapes both
				// this method and the catch clauses in doInBackground.
				return new EdexJNI().NativeEncrypt(devStr);
			}
		} catch (NullPointerException ne) {
			return null;
		}
	}
}
