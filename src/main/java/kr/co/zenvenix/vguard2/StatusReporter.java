/*
 * Builds a text log and hands it to UpdateReporter with code 1 when treated, else 0. The log is
 * the engine version, then one line per finding as kind,name,path,virus name: version 1.0 with one
 * file finding gives "1.0\n0,a.apk,/sdcard/a.apk,X".
 */
package kr.co.zenvenix.vguard2;

import android.content.Context;

import java.util.ArrayList;

/** Sends the list of treated malware, with the engine version, to the update server's report. */
class StatusReporter
{
	private final Context context;

	StatusReporter(Context context)
	{
		this.context = context;
	}

	void sendVirusLog(String authKey, String deviceId, ArrayList<ScanData> list, String localVersion, boolean treated)
	{
		StringBuilder log = new StringBuilder(localVersion);
		for (ScanData data : list) {
			log.append('\n').append(data.getKind()).append(',').append(data.getName())
					.append(',').append(data.getPath()).append(',').append(data.getVirusName());
		}
		// A host name of "SDK" means the app's own package name is reported.
		String packageName = VGuard.hostAppname.equals("SDK") ? context.getPackageName() : VGuard.hostAppname;
		new UpdateReporter(context).report(treated ? 1 : 0, authKey, deviceId, packageName, log.toString());
	}
}
