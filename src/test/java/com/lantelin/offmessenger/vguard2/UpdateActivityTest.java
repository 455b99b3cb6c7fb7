/*
 * Runs UpdateActivity with each TYPE extra and checks that both end with the V-Guard licence error
 * toast and no VGuard instance.
 */
package com.lantelin.offmessenger.vguard2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import kr.co.zenvenix.vguard2.VGuard;

@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {

	@Test
	public void updateAndVersionCheckEndAtTheLicenceKeyGate() {
		// Runs AsyncTasks at once on the calling thread, so the activity's background work
		// finishes within setup and the idle after it.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		for (String type : new String[] {"UPDATE", "VERSION"}) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateActivity.class).putExtra("TYPE", type);
			Robolectric.buildActivity(UpdateActivity.class, intent).setup();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(type, "V-Guard: ERROR_LICENSE", ShadowToast.getTextOfLatestToast());
			assertNull(VGuard.getInstance());
			// Clears the recorded toast so the next type's check cannot pass on this type's toast.
			ShadowToast.reset();
		}
	}
}
