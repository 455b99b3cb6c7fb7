/*
 * Binds a SetIdentityServerFragment's view fields to views inside a given root view and routes
 * edits of its text field to the fragment. The constructor looks up three required views by id,
 * casts each to its field type, and attaches a TextWatcher to the edit text. unbind undoes all of
 * this and may run only once per binding.
 */
package com.midafen.vector.fragments.discovery;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.midafen.im.core.R;

public final class SetIdentityServerFragment_ViewBinding implements Unbinder {
  private SetIdentityServerFragment target;

  /**
   * Kept with the watcher so unbind can detach that same listener from that same view.
   */
  private View keyTextEditView;

  private TextWatcher keyTextEditWatcher;

  public SetIdentityServerFragment_ViewBinding(final SetIdentityServerFragment target, View source) {
    this.target = target;

    target.mKeyInputLayout = Utils.findRequiredViewAsType(source, R.id.discovery_identity_server_enter_til, "field 'mKeyInputLayout'", TextInputLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.discovery_identity_server_enter_edittext, "field 'mKeyTextEdit' and method 'onTextEditChange'");
    target.mKeyTextEdit = Utils.castView(view, R.id.discovery_identity_server_enter_edittext, "field 'mKeyTextEdit'", EditText.class);
    keyTextEditView = view;
    keyTextEditWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged forwards anything: the CharSequence is cast to Editable before
        // onTextEditChange is called, and the other two callbacks do nothing.
        target.onTextEditChange(Utils.castParam(p0, "onTextChanged", 0, "onTextEditChange", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(keyTextEditWatcher);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.discovery_identity_server_loading, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SetIdentityServerFragment target = this.target;
    // A cleared target marks a finished unbind, so a second call throws rather than touching the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mKeyInputLayout = null;
    target.mKeyTextEdit = null;
    target.mProgressBar = null;

    ((TextView) keyTextEditView).removeTextChangedListener(keyTextEditWatcher);
    keyTextEditWatcher = null;
    keyTextEditView = null;
  }
}
