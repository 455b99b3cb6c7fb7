package com.midafen.vector.fragments.discovery;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.midafen.im.core.R;

/**
 * Entry of an identity server URL; its views are bound by the generated view binding.
 */
public class SetIdentityServerFragment extends Fragment {
    /**
     * Package-private so the binding class in the same package can assign them. They are usable
     * only between onCreateView and onDestroyView.
     */
    TextInputLayout mKeyInputLayout;
    EditText mKeyTextEdit;
    ProgressBar mProgressBar;

    private SetIdentityServerFragment_ViewBinding mBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set_identity_server, container, false);
        // The views are bound before the view is returned, so the fields are set before any
        // callback reaches them.
        mBinding = new SetIdentityServerFragment_ViewBinding(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbound before super.onDestroyView.
        mBinding.unbind();
        super.onDestroyView();
    }

    /** A changed URL clears the error of the previous one. */
    void onTextEditChange(Editable s) {
        mKeyInputLayout.setError(null);
    }
}
