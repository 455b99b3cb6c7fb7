/*
 * Covers two VGuard entry points under Robolectric. createInstance without a licence key must
 * throw LicenseKeyNotFoundException and leave getInstance null. parseScanResult must turn
 * newline-separated "name,path,virus" lines into one ScanData per line.
 */
package kr.co.zenvenix.vguard2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VGuardTest {

	@Test
	public void createInstanceWithoutLicenceKeyStopsAtTheKeyGate() {
		assertThrows(LicenseKeyNotFoundException.class, () -> VGuard.createInstance(RuntimeEnvironment.getApplication()));
		// getInstance is null afterwards, so the failed creation left no instance behind.
		assertNull(VGuard.getInstance());
	}

	@Test
	public void scanResultListsEachDetectedLine() {
		ArrayList<ScanData> found = VGuardUtil.parseScanResult(RuntimeEnvironment.getApplication(),
				"x.bin,/sdcard/Download/x.bin,Trojan.A\ncom.example.bad,/data/app/com.example.bad/base.apk,Spy.B\n");
		assertEquals(2, found.size());
		assertEquals("/sdcard/Download/x.bin", found.get(0).getPath());
		// The test expects kind "0" for the first line, a downloaded file.
		assertEquals("0", found.get(0).getKind());
		// an archive the package manager cannot read is listed as a file of the package kind
		assertEquals("FILE", found.get(1).getName());
		assertEquals("1", found.get(1).getKind());
		assertEquals("Spy.B", found.get(1).getVirusName());
	}
}
