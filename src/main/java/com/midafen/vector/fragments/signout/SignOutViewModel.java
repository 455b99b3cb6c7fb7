package com.midafen.vector.fragments.signout;

import androidx.lifecycle.ViewModel;

import org.matrix.androidsdk.MXSession;

/**
 * State of the sign-out screen: whether the user must be warned before signing out.
 */
public class SignOutViewModel extends ViewModel {

    public static final Companion Companion = new Companion();

    public static class Companion {
        /**
         * The warning is only needed when the session holds encryption keys, which would be lost.
         */
        public boolean doYouNeedToBeDisplayed(MXSession session) {
            // A null session, or one without crypto, needs no warning.
            return (null != session) && (null != session.getCrypto());
        }
    }

    private MXSession session;

    public void init(MXSession session) {
        this.session = session;
    }

    public void refreshRemoteStateIfNeeded() {
    }
}
