package kr.co.zenvenix.vguard2;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Settings of the SDK: the licence and update state, loaded from and saved to SharedPreferences
 * (one set for the SDK mode, one for the closure mode). The busy flags and the third-party option
 * are kept in memory only. Several flags are set and read under different names.
 */
final class ConfigFlags
{
	/**
	 * Holds whatever loadSettings read, so values keep the types SharedPreferences returned. A
	 * missing key reads as null here and as false in flag().
	 */
	private static final Map<String, Object> values = Collections.synchronizedMap(new HashMap<String, Object>());
	/**
	 * Not saved. Set it before load or save, because prefs() picks the file from it at each call.
	 */
	private static boolean closureMode = false;
	/**
	 * Kept in memory only, so each starts false in a new process. Volatile makes a write on one
	 * thread visible to readers on others.
	 */
	private static volatile boolean thirdParty, rootingBusy, scanBusy, realScanBusy, updateBusy;

	private ConfigFlags() {}

	/**
	 * True only for a stored Boolean.TRUE. A missing key, or any other type under the key, gives
	 * false.
	 */
	private static boolean flag(String key)
	{
		return Boolean.TRUE.equals(values.get(key));
	}

	private static SharedPreferences prefs(Context ctx)
	{
		return ctx.getSharedPreferences(closureMode ? "vguard2_closure" : "vguard2", Context.MODE_PRIVATE);
	}

	static void setClosureMode(boolean closure) { closureMode = closure; }

	static void loadSettings(Context ctx)
	{
		// Clear and refill under the map's own lock so a reader on another thread never sees the
		// map half filled.
		Map<String, ?> stored = prefs(ctx).getAll();
		synchronized (values) {
			values.clear();
			values.putAll(stored);
		}
	}

	static void load(Context ctx) { loadSettings(ctx); }

	static void saveSettings(Context ctx)
	{
		// The editor is cleared first, so a key no longer in the map is also dropped from the
		// file.
		SharedPreferences.Editor editor = prefs(ctx).edit().clear();
		synchronized (values) {
			// The entry set of a synchronized map must be walked while holding its lock.
			for (Map.Entry<String, Object> entry : values.entrySet()) {
				Object value = entry.getValue();
				// Only Boolean and Integer keep their type. Any other value is saved as its
				// toString(), so a loaded Long comes back as a String on the next load. Null
				// values are not saved.
				if (value instanceof Boolean) editor.putBoolean(entry.getKey(), (Boolean) value);
				else if (value instanceof Integer) editor.putInt(entry.getKey(), (Integer) value);
				else if (value != null) editor.putString(entry.getKey(), value.toString());
			}
		}
		// apply() writes in the background; the file may not be written yet when this returns.
		editor.apply();
	}

	static void save(Context ctx) { saveSettings(ctx); }

	static void persist(Context ctx) { saveSettings(ctx); }

	// licence state: set by LicenseAuthTask (V1) and LicenseAuthTaskV2 under their own names
	static boolean isAuthenticated() { return flag("authenticated"); }
	/**
	 * Both setters write "authenticated", so the last call wins.
	 */
	static void setLicenseChecked(boolean b) { values.put("authenticated", b); }
	static void setAuthAttempted(boolean b) { values.put("authenticated", b); }

	/** The literal "" when no time is stored (VGuard compares it with ==). */
	static String getLastAuthTime()
	{
		Object time = values.get("lastAuthTime");
		// A stored value that is not a String comes back as its toString().
		return time == null || time.toString().length() == 0 ? "" : time.toString();
	}
	static void setLastAuthTime(String time) { values.put("lastAuthTime", time); }

	static boolean isLicenseExpired() { return flag("expired"); }
	static void setExpired(boolean b) { values.put("expired", b); }
	static void setLicenseExpired(boolean b) { values.put("expired", b); }

	static boolean isLicenseOver() { return flag("countOver"); }
	static void setCountOver(boolean b) { values.put("countOver", b); }

	static boolean isLicenseInvalid() { return flag("wrongLicenseKey"); }
	static void setWrongLicenseKey(boolean b) { values.put("wrongLicenseKey", b); }

	static boolean isSidPassed() { return flag("sidPassed"); }
	/**
	 * Both setters write "sidPassed", the same key isSidPassed reads.
	 */
	static void setOreoLicenseChecked(boolean b) { values.put("sidPassed", b); }
	static void setOreoOrLater(boolean b) { values.put("sidPassed", b); }

	static void setLicenseKey(String key) { values.put("licenseKey", key); }

	// read only: stored settings nothing in the SDK sets
	static boolean isVersionChecked() { return flag("versionChecked"); }
	static boolean useSecureUpdate() { return flag("secureUpdate"); }
	static boolean isSslEnabled() { return flag("sslVersion"); }
	static boolean isPreUpdateMode() { return flag("preUpdate"); }

	/**
	 * Null when absent. A value of another type under "serial" makes this cast throw.
	 */
	static String getStoredSerial() { return (String) values.get("serial"); }
	static void storeSerial(String serial) { values.put("serial", serial); }

	// status only
	static void setUpdateStarted(boolean b) { values.put("updateStarted", b); }
	/**
	 * Kept as an Integer, so saveSettings stores it with putInt.
	 */
	static void setRootingState(int state) { values.put("rootingState", state); }
	static void setEngineCopied(boolean b) { values.put("engineCopied", b); }

	// in memory: the dexsms* patterns option and the busy flags of VGuard's four kinds of work
	static void setThirdParty(boolean b) { thirdParty = b; }
	static boolean isThirdParty() { return thirdParty; }
	/**
	 * Reads the same field as isThirdParty.
	 */
	static boolean isSmsPatternEnabled() { return thirdParty; }

	static void setRootingBusy(boolean b) { rootingBusy = b; }
	static boolean isRootingInProgress() { return rootingBusy; }
	static void setScanBusy(boolean b) { scanBusy = b; }
	static boolean isScanInProgress() { return scanBusy; }
	static void setRealScanBusy(boolean b) { realScanBusy = b; }
	/**
	 * Reads realScanBusy, not scanBusy.
	 */
	static boolean isScanBusy() { return realScanBusy; }
	static void setUpdateBusy(boolean b) { updateBusy = b; }
	static boolean isUpdating() { return updateBusy; }
}
