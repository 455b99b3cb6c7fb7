package kr.co.zenvenix.vguard2;

import android.content.Context;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reports the outcome of a pattern update to the update server (PatternUpdater.updateUrl), in the
 * request form of the SDK's other update calls. A failure is only logged.
 */
class UpdateReporter
{
	/**
	 * The context is not kept.
	 */
	UpdateReporter(Context context) {}

	void report(int result, String key, String machineId, String packageName, String message)
	{
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(PatternUpdater.updateUrl).openConnection();
			// Times out after 3 s to connect and 5 s to read. report() blocks the calling thread
			// while it waits.
			connection.setConnectTimeout(3000);
			connection.setReadTimeout(5000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Connection", "close");
			connection.setRequestProperty("KEY", Codec.encode(key));
			connection.setRequestProperty("MID", Codec.encode(machineId));
			connection.setRequestProperty("PKG", Codec.encode(packageName));
			OutputStream outputStream = connection.getOutputStream();
			// The result and the message go as one encoded body. getBytes() uses the default
			// charset.
			outputStream.write(Codec.encode(result + "," + message).getBytes());
			outputStream.close();
			// Reading the response code sends the request and waits for the reply. The reply body
			// is never read.
			System.out.println("[VG UpdateReport] " + connection.getResponseCode());
		} catch (Exception e) {
			// Every failure ends here, so report() never throws to its caller.
			System.out.println("[VG UpdateReport] failed : " + e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
