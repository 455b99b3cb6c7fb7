/*
 * Keeps the splash's registration state. The captcha response and the terms flag survive activity
 * recreation through the saved bundle, while the homeserver config is held only in memory.
 */
package com.midafen.im.core.matrix;

import android.os.Bundle;

import org.matrix.androidsdk.HomeServerConnectionConfig;

/**
 * Registration state of the splash. This application only logs in: it has no registration stage
 * of its own, so none is unsupported.
 */
public class RegistrationManager {
    private static final String SAVED_CAPTCHA_RESPONSE = "RegistrationManager.SAVED_CAPTCHA_RESPONSE";
    private static final String SAVED_TERMS_APPROVED = "RegistrationManager.SAVED_TERMS_APPROVED";

    private HomeServerConnectionConfig mHsConfig;
    private String mCaptchaResponse;
    private boolean mTermsApproved;

    public RegistrationManager(Bundle savedInstanceState) {
        // On first creation the bundle is null, so the fields keep their defaults of null and
        // false.
        if (null != savedInstanceState) {
            mCaptchaResponse = savedInstanceState.getString(SAVED_CAPTCHA_RESPONSE);
            mTermsApproved = savedInstanceState.getBoolean(SAVED_TERMS_APPROVED);
        }
    }

    public void setHsConfig(HomeServerConnectionConfig hsConfig) {
        mHsConfig = hsConfig;
    }

    public void setCaptchaResponse(String captchaResponse) {
        mCaptchaResponse = captchaResponse;
    }

    public void setTermsApproved() {
        mTermsApproved = true;
    }

    /**
     * This always returns false, because every stage counts as supported.
     */
    public boolean hasNonSupportedStage() {
        return false;
    }

    public void reset() {
        mHsConfig = null;
        mCaptchaResponse = null;
        mTermsApproved = false;
    }

    /**
     * The homeserver config is not saved, so after recreation it stays null until setHsConfig is
     * called again.
     */
    public void saveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putString(SAVED_CAPTCHA_RESPONSE, mCaptchaResponse);
        savedInstanceState.putBoolean(SAVED_TERMS_APPROVED, mTermsApproved);
    }
}
