/*
 * Stand-in for V-Guard's native scan engine bridge (the JNI class of libedex.so, which no
 * registry serves). It has the methods the SDK calls and answers as the bridge does while no
 * engine is loaded: empty text, zero counts, no scan started.
 */
package kr.co.zenvenix.vguard2;

import android.content.Context;

public class EdexJNI
{
	public String NativeEncrypt(String deviceInfo) { return ""; }

	public void ContextCallHIGHT(Context context, String tag) {}

	public String SystemCheck(int option, String buildTags) { return ""; }

	public String CheckRootingEvidence(int option, String buildTags) { return ""; }

	public int GetScanFileCount(int option) { return 0; }

	public void ScanObjectsThreadEx(int option) {}

	public String GetEngineStatus(int option) { return ""; }

	public String ScanObjectsEx(int option, String path) { return ""; }

	public String GetScanAppList(Context context, int preference) { return ""; }

	public int GetBreakTime() { return 0; }
}
