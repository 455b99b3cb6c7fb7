/*
 * Checks the results PermissionActivity returns, under Robolectric. Its confirm button asks for
 * the missing permissions, READ_PHONE_STATE among them. The screen finishes with RESULT_OK once
 * they are granted, or after two denied answers, and back finishes it with RESULT_CANCELED. Each
 * answer is fed by calling onRequestPermissionsResult directly with the request's own code and
 * names.
 */
package com.lantelin.offmessenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.lantelin.offmessenger.R;
import com.lantelin.offmessenger.ext.support.NTPermission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    @Test
    public void asksForWhatIsMissingAndReturnsOkOnceGranted() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        activity.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.READ_PHONE_STATE));
        // Grants in the application shadow as well as passing GRANTED results, so a later
        // permission check agrees with the answer.
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void deniedPermissionsAreAskedOnceMoreThenPassedOver() {
        NTPermission.clearInstance(); // as the splash does before it opens this screen
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        // Denied before the confirm click so the screen finds READ_PHONE_STATE missing and asks
        // for it.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        activity.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // On the first denial the screen asks again and stays open. On the second it passes over
        // the denial and finishes with RESULT_OK.
        for (int ask = 0; ask < 2; ask++) {
            assertFalse(activity.isFinishing());
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            int[] denied = new int[request.requestedPermissions.length];
            Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
            ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false); // the system's answer ends the request
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void backReturnsCanceled() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        // Back with no request made gives RESULT_CANCELED.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
