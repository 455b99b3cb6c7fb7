/*
 * Checks that ScanResultAdapter turns scan results into rows. A result whose first field is FILE
 * shows as FILE.ANDROID with its path, while a package result shows the label that the package
 * manager reads from the APK at its path. Each of a row's three texts has a *_bg view, and
 * assertRow lays out the row to check that this copy sits at the same place and comes earlier in
 * the same parent.
 */
package com.lantelin.offmessenger.vguard2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantelin.offmessenger.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kr.co.zenvenix.vguard2.ScanData;
import unnamed.ScanResultAdapter;

@RunWith(RobolectricTestRunner.class)
public class ScanResultAdapterTest {

	@Test
	public void rowsShowAFileAndAPackageEntry() {
		Context app = RuntimeEnvironment.getApplication();
		String apkPath = "/data/app/com.example.bad/base.apk";
		PackageInfo apk = new PackageInfo();
		apk.packageName = "com.example.bad";
		apk.applicationInfo = new ApplicationInfo();
		apk.applicationInfo.packageName = "com.example.bad";
		apk.applicationInfo.nonLocalizedLabel = "Bad App";
		// Registers archive info for the APK path with the shadow package manager, so a lookup of
		// that file returns the Bad App label; nonLocalizedLabel means no string resource is
		// needed.
		shadowOf(app.getPackageManager()).setPackageArchiveInfo(apkPath, apk);
		ScanResultAdapter adapter = new ScanResultAdapter(app, new ArrayList<>(Arrays.asList(
				new ScanData("FILE", "/sdcard/Download/x.bin", "Trojan.A", "0"),
				new ScanData("com.example.bad", apkPath, "Spy.B", "1"))), app.getPackageManager());

		View row = adapter.getView(0, null, null);
		assertRow(row, "FILE.ANDROID", "/sdcard/Download/x.bin", "Trojan.A");
		// Passes the first row back as convertView, so the check also covers a reused row being
		// rebound with the second entry's texts.
		assertRow(adapter.getView(1, row, null), "Bad App", apkPath, "Spy.B");
	}

	private static void assertRow(View row, String name, String path, String virus) {
		assertEquals(name, ((TextView) row.findViewById(R.id.package_name)).getText().toString());
		assertEquals(path, ((TextView) row.findViewById(R.id.file_path)).getText().toString());
		assertEquals(virus, ((TextView) row.findViewById(R.id.virus_name)).getText().toString());
		// each text shows once: its *_bg copy lies behind it, in the same place
		row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
		row.layout(0, 0, 480, row.getMeasuredHeight());
		assertSamePlace(row.findViewById(R.id.package_name), row.findViewById(R.id.package_name_bg));
		assertSamePlace(row.findViewById(R.id.file_path), row.findViewById(R.id.file_path_bg));
		assertSamePlace(row.findViewById(R.id.virus_name), row.findViewById(R.id.virus_name_bg));
	}

	private static void assertSamePlace(View text, View behind) {
		int[] at = new int[2];
		int[] behindAt = new int[2];
		text.getLocationInWindow(at);
		behind.getLocationInWindow(behindAt);
		assertArrayEquals(at, behindAt);
		ViewGroup parent = (ViewGroup) text.getParent();
		// indexOfChild returns -1 for a view that is not a child, so the first test proves both
		// views share a parent; the lower index means the bg view is drawn first, behind the text.
		assertTrue(parent.indexOfChild(behind) >= 0 && parent.indexOfChild(behind) < parent.indexOfChild(text));
	}
}
