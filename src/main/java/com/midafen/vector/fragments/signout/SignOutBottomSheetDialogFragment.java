/*
 * Confirmation dialog for signing out. Companion.newInstance stores the user id in the fragment
 * arguments, and the caller then sets an onSignOut callback. The positive button runs that
 * callback, while the negative button only dismisses the dialog.
 */
package com.midafen.vector.fragments.signout;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.midafen.im.core.R;

/**
 * Asks the user to confirm the sign-out when encryption keys would be lost.
 */
public class SignOutBottomSheetDialogFragment extends DialogFragment {

    public static final Companion Companion = new Companion();

    /**
     * Argument key under which newInstance stores the user id. The dialog itself never reads it.
     */
    private static final String EXTRA_USER_ID = "EXTRA_USER_ID";

    public static class Companion {
        public SignOutBottomSheetDialogFragment newInstance(String userId) {
            SignOutBottomSheetDialogFragment fragment = new SignOutBottomSheetDialogFragment();
            Bundle args = new Bundle();
            args.putString(EXTRA_USER_ID, userId);
            fragment.setArguments(args);
            return fragment;
        }
    }

    /**
     * Held only in this instance, not in the arguments, so a re-created fragment has no callback
     * until setOnSignOut is called again.
     */
    private Runnable onSignOut;

    public void setOnSignOut(Runnable onSignOut) {
        this.onSignOut = onSignOut;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.action_sign_out)
                .setMessage(R.string.sign_out_bottom_sheet_warning)
                .setPositiveButton(R.string.action_sign_out, (dialog, which) -> {
                    // With no callback set, pressing sign out just closes the dialog.
                    if (null != onSignOut) {
                        onSignOut.run();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
