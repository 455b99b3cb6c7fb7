package com.lantelin.offmessenger.vguard2;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kr.co.zenvenix.vguard2.ScanData;
import kr.co.zenvenix.vguard2.VGuard;

/**
 * VGuard's realtime scanning, bound by VGuard.startRealtimeScanningService. While bound it scans
 * the APK of each package installed or replaced, after a first pass over the installed apps (which
 * sets VGuard.isFirstRealscanEnded). Findings are written to VGuard's virus log file.
 */
public class RealtimeScanningService extends Service {

	private static final int SCAN_OPT_APP = 1;	// the app bit of VGuard's SCAN_OPT_* options

	private final IBinder binder = new Binder();
	/**
	 * One thread, so scans run one at a time in queue order. Scans queued after onCreate wait for
	 * the first pass.
	 */
	private final ExecutorService scanner = Executors.newSingleThreadExecutor();

	private final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The intent data is a package: URI whose scheme-specific part is the package name.
			final String packageName = intent.getData().getSchemeSpecificPart();
			scanner.execute(() -> {
				try {
					// Runs on the scanner thread, keeping the APK scan off the receiver's main
					// thread.
					scan(getPackageManager().getApplicationInfo(packageName, 0).sourceDir);
				} catch (PackageManager.NameNotFoundException e) {
					// removed again before the scan
				}
			});
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		filter.addDataScheme("package");
		registerReceiver(packageReceiver, filter);
		scanner.execute(() -> {
			for (ApplicationInfo app : getPackageManager().getInstalledApplications(0)) {
				// The first pass skips system apps. Install and replace scans check no flag.
				if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
					scan(app.sourceDir);
			}
			// Set once the loop ends, even when VGuard was absent and nothing was scanned.
			VGuard.isFirstRealscanEnded = true;
		});
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(packageReceiver);
		// Queued scans are dropped. If the first pass had not started yet, the flag stays unset.
		scanner.shutdownNow();
		super.onDestroy();
	}

	private void scan(String path) {
		VGuard vguard = VGuard.getInstance();
		// Without a VGuard instance nothing is scanned or logged.
		if (vguard == null)
			return;
		for (ScanData found : vguard.Checkup_ResultToList(vguard.RealAsync_ScanThread(SCAN_OPT_APP, path))) {
			// One log line per finding, in the form path,virusName.
			vguard.LogtoFile(0, found.getPath() + "," + found.getVirusName());
		}
	}
}
