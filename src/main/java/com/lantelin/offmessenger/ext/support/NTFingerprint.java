/*
 * Process-wide singleton over the AndroidX biometric library. It checks the biometric permission,
 * asks BiometricManager whether biometric hardware exists or has enrollments, sends the user to
 * system settings to enroll, and shows a BiometricPrompt. InstanceHolder creates the single
 * instance through class initialization the first time getInstance runs. hasSystem and hasEnrolled
 * both go through canAuthenticate, which caches the BiometricManager built from the first Context
 * it receives.
 */
package com.lantelin.offmessenger.ext.support;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.Executor;

public class NTFingerprint
{
    public static final int REQ_CODE_FINGER_SET = 1003;

    private static final String TAG = NTFingerprint.class.getSimpleName();

    /**
     * Created lazily by canAuthenticate and reused on every later call, whatever Context those
     * later callers pass.
     */
    private BiometricManager mBiometricManager;

    private static class InstanceHolder {
        private static final NTFingerprint mInstance = new NTFingerprint();
    }

    public static NTFingerprint getInstance() { return InstanceHolder.mInstance; }

    private NTFingerprint()
    {
    }

    public boolean hasPermission(Context aContext)
    {
        // check android.permission.USE_BIOMETRIC
        return (ActivityCompat.checkSelfPermission(aContext, Manifest.permission.USE_BIOMETRIC) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Reports usable hardware: true both when a biometric is enrolled and when none is enrolled
     * yet, false for unavailable hardware and for any other code.
     */
    public boolean hasSystem(Context aContext)
    {
        boolean ret = false;
        int result = canAuthenticate(aContext);
        switch (result) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                ret = true; break;
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                break;
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                ret = true; break;
            default:
                ret = false; break;
        }
        return ret;
    }

    public boolean hasEnrolled(Context aContext)
    {
        boolean ret = false;
        int result = canAuthenticate(aContext);
        // Only BIOMETRIC_SUCCESS gives true; NONE_ENROLLED falls through to default along with
        // every other code.
        switch (result) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                ret = true; break;
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
            default:
                ret = false; break;
        }
        return ret;
    }

    public int canAuthenticate(Context aContext)
    {
        if (mBiometricManager == null) {
            mBiometricManager = BiometricManager.from(aContext);
        }
        int result = mBiometricManager.canAuthenticate();
        NTLog.i(TAG, "canAuthenticate() return " + result);
        return result;
    }

    public void register(Activity aActivity)
    {
        try {
            // Android P and later open the fingerprint-enrollment screen directly, while older
            // versions open the general security settings; either way the result comes back to the
            // activity's onActivityResult under REQ_CODE_FINGER_SET. If no activity handles the
            // intent, the exception is logged and nothing else happens.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                aActivity.startActivityForResult(new Intent(Settings.ACTION_FINGERPRINT_ENROLL), REQ_CODE_FINGER_SET);
            }
            else {
                aActivity.startActivityForResult(new Intent(Settings.ACTION_SECURITY_SETTINGS), REQ_CODE_FINGER_SET);
            }
        } catch (Exception e) {
            NTLog.printStackTrace(e);
        }
    }

    public void authenticate(FragmentActivity aActivity, BiometricPrompt.AuthenticationCallback aCallback)
    {
        // A null callback shows nothing. Callbacks run on the activity's main thread through the
        // main executor, and the negative button text is needed because the prompt does not offer
        // device-credential fallback, so build() would throw without it.
        if (aCallback != null) {
            Executor executor = ContextCompat.getMainExecutor(aActivity);
            BiometricPrompt biometricPrompt = new BiometricPrompt(
                    aActivity, executor, aCallback);

            BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                    .setTitle("예시증권 메신저")
                    .setNegativeButtonText("취소")
                    .build();
            biometricPrompt.authenticate(promptInfo);
        }
    }
}
