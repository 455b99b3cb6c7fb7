/*
 * Runs one license check off the main thread, reading a PEM certificate saved in the app's data
 * directory and installing it as the trust anchor for HTTPS. doInBackground saves the process-wide
 * default HttpsURLConnection socket factory, calls installCertificate, then picks
 * authViaHttpClient below Gingerbread or authViaConnection otherwise, and restores the saved
 * factory in its finally block. Both auth methods POST an XML body carrying the encoded device id
 * to authUrl. They then map the server's numeric reply onto ConfigFlags and persist it with
 * ConfigFlags.save.
 */
package kr.co.zenvenix.vguard2;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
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
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;

/**
 * SSL Certificate is in String Format<br>
 *
 */

class LicenseAuthTaskV2 extends AsyncTask<Void, Void, Void> {
	/** License 정보 Server URL */
	private static String authUrl = Codec.decode("38176073ec4d43432d79e47479bd6b32") + VGuard.hostIP + ":" + Integer.toString(VGuard.hostClosureSSLPort) + Codec.decode("e3e2cfabf9f23c33763cbb067cda6beab6b09f38c8f0b40166cfe004d75d24d55b3c4971d76b4f91c3293189db75dac9");
	/**
	 * Held for the task's life; both auth methods use it to read the device id, the data directory
	 * and to save ConfigFlags.
	 */
	private Context context;
	/**
	 * Certificate text parsed only by createHttpClient on the HttpClient path; installCertificate
	 * takes its certificate from the file instead.
	 */
	private static String certPem = "";

	public LicenseAuthTaskV2(Context context) {
		this.context = context;
	}


	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}


	@Override
	protected Void doInBackground(Void... args) {
		// Stays null until the old factory is captured, so the finally block restores only a
		// factory that was actually read.
		SSLSocketFactory oldFactory = null;
		String loadString;
		try {

			// Certificate path is the app's data directory joined with
			// PatternUpdater.publicArchiveName.
			String f = context.getApplicationInfo().dataDir + File.separator + PatternUpdater.publicArchiveName;
			loadString = VGuardUtil.readFile(f);

			// With no readable certificate the task ends before installing anything or contacting
			// the server, so ConfigFlags keep their previous values.
			if (loadString == null) { // Certificate가 없거나, 읽을 수 없는 경우 통과
				System.out.println("license authrizing CertificateParsingException");
				return null;
			}

			// Captured before installCertificate because that call replaces the default for every
			// HttpsURLConnection in the process.
			oldFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
			installCertificate(loadString);

			// Devices below Gingerbread go through the Apache HttpClient path; the rest use
			// HttpsURLConnection, which picks up the factory installed just above.
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD) { // android 2.3 version 이전
				System.out.println("Start Authrizing for Previous Gingerbread");
				authViaHttpClient(context);
			}
			else{
				System.out.println("Start Authrizing for After Gingerbread");
				// Certificate 정보를 이용하여 Connection을 시도합니다.
				authViaConnection(context);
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
		} finally{
			// 기존 SSLSocketFactory 복원
			if(oldFactory != null){
				// Runs on success and on each caught exception, so later HTTPS connections
				// elsewhere in the app do not keep trusting only the license certificate.
				HttpsURLConnection.setDefaultSSLSocketFactory(oldFactory);
			}
		}
		return null;
	}

	// HttpsURLConnection 방식의 authrization
	private boolean authViaConnection(final Context context)
		throws MalformedURLException, IOException, JSONException, NullPointerException,
		KeyManagementException, UnrecoverableKeyException, NoSuchAlgorithmException,
		KeyStoreException, CertificateException {
		// A null context ends the call early, before any flag is set or saved.
		if (context == null) {
			System.err.println("Can't process Authrizing License, return false");
			return false;
		}
		boolean bReturn = false;
		InputStream is = null;
		HttpsURLConnection con = null;
		String responseText = "";
		try {
			Log.i("URL", authUrl);
			URL u = new URL(authUrl);
			con = (HttpsURLConnection) u.openConnection();

			con.setRequestMethod("POST");
			// Connect and read each wait at most 3000 ms; a timeout surfaces as an IOException
			// that doInBackground catches, so no flags are written.
			con.setConnectTimeout(3000);
			con.setReadTimeout(3000);
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/xml");
			con.setRequestProperty("Connection", "close");
			con.setDefaultUseCaches(false);
			con.setRequestProperty("Cache-Control", "no-cache, no-store, must-revalidate");
			con.setRequestProperty("Pragma", "no-cache");
			con.setRequestProperty("Expires", "0");

			// The encoded device id is sent twice, once as the KEY header and once inside the XML
			// body.
			String serialKey = Codec.encode(VGuardUtil.getDeviceId(context));

			con.setRequestProperty("KEY", serialKey);

			String post_data = "<deviceinfo>"
				+ "<serialKey>" + serialKey + "</serialKey>"
				+ "<></>"
				+ "</deviceinfo>";

			// The body must be written and closed before getInputStream, which completes the
			// request and reads the reply.
			OutputStream os = con.getOutputStream();
			os.write(post_data.toString().getBytes());
			os.close();

			is = con.getInputStream();
			byte[] byteBuffer = new byte[1024];
			int nLength = 0;
			while ((nLength = is.read(byteBuffer)) != -1) {
				responseText += new String(byteBuffer, 0, nLength, "UTF-8");
			}
			bReturn = true;
			// Line breaks are stripped so the equals checks below compare against bare codes, e.g.
			// a reply of "1000\r\n" becomes "1000".
			responseText = responseText.replace("\r", "");
			responseText = responseText.replace("\n", "");


		} finally {
			if (con != null)
				con.disconnect();
			if (is != null)
				is.close();
		}


		System.out.println("server result = " + responseText);
		// Reached only after a reply was read, since exceptions above propagate out before any
		// flag changes.
		ConfigFlags.setAuthAttempted(true);
		// 현재시간 setting 하기
		ConfigFlags.setLastAuthTime(Long.toString((new Date()).getTime()));

		// Android 8.0 이상
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			ConfigFlags.setOreoOrLater(true);
		}


		// Only 1000 and 4202 touch the expired flag; any other reply leaves it as it was.
		if (responseText.equals("1000")) {
			ConfigFlags.setLicenseExpired(false);
			System.out.println("license authrizing complete");
		} else if (responseText.equals("4202")) {
			ConfigFlags.setLicenseExpired(true);
			System.out.println("ERROR License info : EXPIRED");
		}

		// These codes are only logged and change no stored state.
		if (responseText.equals("3000")) {
			System.out.println("Wrong serial key || Server exception");
		} else if (responseText.equals("4101")) {
			System.out.println("Wrong license key");
		} else if (responseText.equals("4201")) {
			System.out.println("wrong expired date");
		} else if (responseText.equals("7000")) {
			System.out.println("Auth failed");
		}
		// Persists the flags set above: attempt marker, timestamp, Oreo marker and possibly the
		// expired state.
		ConfigFlags.save(context);
		bReturn = true;
		
		return bReturn;
	}

	/**
	 * Same request and reply handling as authViaConnection, but through Apache HttpClient,
	 * trusting the certificate built from certPem.
	 */
	private boolean authViaHttpClient(final Context context)
		throws MalformedURLException, IOException, JSONException, NullPointerException, URISyntaxException {

		if (context == null) {
			System.err.println("Can't process Authrizing License, return false");
			return false;
		}
		boolean bReturn = false;
		String responseText = "";
		// Any failure here is caught, so responseText stays empty, no code matches, and the
		// attempt flag and timestamp are still saved.
		try {
			URI u = new URI(authUrl);
			HttpClient client = createHttpClient();
			HttpPost postRequest = new HttpPost();
			postRequest.setURI(u);
			postRequest.setHeader("Content-Type", "application/xml");
			postRequest.setHeader("Connection", "close");
			postRequest.setHeader("Cache-Control", "no-cache, no-store, must-revalidate");
			postRequest.setHeader("Pragma", "no-cache");
			postRequest.setHeader("Expires", "0");
			String serialKey = Codec.encode(VGuardUtil.getDeviceId(context));

			postRequest.setHeader("KEY", serialKey);

			String post_data = "<deviceinfo>"
				+ "<serialKey>" + serialKey + "</serialKey>"
				+ "<></>"
				+ "</deviceinfo>";

			postRequest.setEntity(new ByteArrayEntity(post_data.toString().getBytes()));
			HttpResponse response = client.execute(postRequest);
			responseText = EntityUtils.toString(response.getEntity(), "UTF-8");

			responseText = responseText.replace("\r", "");
			responseText = responseText.replace("\n", "");
			System.out.println("strReturn=" + responseText);

		} catch (Exception e) {
			e.printStackTrace();
		}

		bReturn = true;

		System.out.println("server result = " + responseText);
		ConfigFlags.setAuthAttempted(true);
		// 현재시간 setting 하기
		ConfigFlags.setLastAuthTime(Long.toString((new Date()).getTime()));

		// Android 8.0 이상
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			ConfigFlags.setOreoOrLater(true);
		}

		if (responseText.equals("1000")) {
			ConfigFlags.setLicenseExpired(false);
			System.out.println("license authrizing complete");
		} else if (responseText.equals("4202")) {
			ConfigFlags.setLicenseExpired(true);
			System.out.println("ERROR License info : EXPIRED");
		}

		if (responseText.equals("3000")) {
			System.out.println("Wrong serial key || Server exception");
		} else if (responseText.equals("4101")) {
			System.out.println("Wrong license key");
		} else if (responseText.equals("4201")) {
			System.out.println("wrong expired date");
		} else if (responseText.equals("7000")) {
			System.out.println("Auth failed");
		}
		ConfigFlags.save(context);
		bReturn = true;

		return bReturn;
	}

	/**
	 * Builds a client whose https scheme on port 443 uses a keystore holding the certPem
	 * certificate, with HTTP/1.0 and UTF-8 parameters. Any exception falls back to a default
	 * DefaultHttpClient.
	 */
	private static HttpClient createHttpClient() {
		try {
			InputStream caInput = new ByteArrayInputStream(certPem.getBytes());
			Certificate ca;
			ca = CertificateFactory.getInstance("X.509").generateCertificate(
				caInput);

			final String empName = ((X509Certificate) ca)
				.getSubjectX500Principal().getName();
			// load(null, null) initialises an empty keystore, which is required before
			// setCertificateEntry can be called.
			KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
			ks.load(null, null);
			// The certificate's subject distinguished name serves as its keystore alias.
			ks.setCertificateEntry(empName, ca);
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_0);
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
			// TlsSocketFactory is given the keystore that holds the certificate for https
			// connections.
			registry.register(new Scheme("https",
				new TlsSocketFactory(ks), 443));
			// The thread-safe connection manager is shared by both registered schemes and the
			// returned client.
			ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(params, registry);
			return new DefaultHttpClient(manager, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new DefaultHttpClient();
	}


	/** 문자열 형태의 SSL Certificate로 기본 SSLSocketFactory를 set */
	public static void installCertificate(String loadString)
		throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException,
		UnrecoverableKeyException, CertificateException, IOException {
		// Parses a single X.509 certificate from the string and places it alone in a fresh
		// keystore under its subject name. A TLS context built from that keystore then becomes the
		// process-wide HttpsURLConnection default, so the certificate is the only trust anchor for
		// connections opened afterwards. Parsing or keystore errors propagate to the caller.
		InputStream caInput = new ByteArrayInputStream(loadString.getBytes());
		Certificate ca;
		ca = CertificateFactory.getInstance("X.509").generateCertificate(caInput);
		final String empName = ((X509Certificate) ca).getSubjectX500Principal().getName();
		KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
		ks.load(null, null);
		ks.setCertificateEntry(empName, ca);
		SSLContext sc = SSLContext.getInstance("TLS");
		TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
		tmf.init(ks);
		sc.init(null, tmf.getTrustManagers(), null);
		// Replaces the default for the whole process; callers must save and restore the previous
		// factory, as doInBackground does.
		HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
	}

}
