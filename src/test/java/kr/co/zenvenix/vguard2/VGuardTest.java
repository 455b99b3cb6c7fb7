package kr.co.zenvenix.vguard2;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VGuardTest {

	/**
	 * Without a licence key, creation must throw and leave no instance behind.
	 */
	@Test
	public void createInstanceWithoutLicenceKeyStopsAtTheKeyGate() {
		assertThrows(LicenseKeyNotFoundException.class, () -> VGuard.createInstance(RuntimeEnvironment.getApplication()));
		assertNull(VGuard.getInstance());
	}
}
