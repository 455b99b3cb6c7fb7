/*
 * Stand-in for the secure keypad SDK (com.softsecurity.transkey), which no registry serves.
 * A plain input instead of the secure keypad: the EditText handed to init() takes the typed text
 * (up to mTK_maxLength), each change is reported to ITransKeyActionListenerEx.input (0 character,
 * 1 backspace, 2 cleared), the clear-all button empties it, and the keyboard's done action hands
 * the entry to ITransKeyActionListener.done with the extras mTK_cipherData (Base64 of the text's
 * UTF-8 bytes, read back by TransKeyCipher and by the REST stand-in), mTK_secureKey and
 * mTK_dataLength. It checks no licence.
 */
package com.softsecurity.transkey;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class TransKeyCtrl {
    private FrameLayout keypadContainer;
    private EditText inputEdit;
    private ITransKeyActionListener listener;
    private ITransKeyActionListenerEx listenerEx;
    private byte[] secureKey;
    private boolean clearing;

    private final TextWatcher keyWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int removed, int added) {
            if (clearing || null == listenerEx) {
                return;
            }
            if (0 == s.length() && 0 < removed) {
                listenerEx.input(2);
                return;
            }
            for (int i = 0; i < removed; i++) {
                listenerEx.input(1);
            }
            for (int i = 0; i < added; i++) {
                listenerEx.input(0);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public TransKeyCtrl(Context context) {
    }

    public void init(Intent intent, FrameLayout keypadContainer, EditText inputEdit, HorizontalScrollView keyScroll,
                     LinearLayout keyLayout, ImageButton clearAll, RelativeLayout balloon) {
        this.keypadContainer = keypadContainer;
        secureKey = intent.getByteArrayExtra("mTK_secureKey");
        if (this.inputEdit != inputEdit) {
            this.inputEdit = inputEdit;
            inputEdit.addTextChangedListener(keyWatcher);
            inputEdit.setOnEditorActionListener((v, actionId, event) -> {
                done();
                return true;
            });
        }
        inputEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(intent.getIntExtra("mTK_maxLength", 16))});
        clearAll.setOnClickListener(v -> inputEdit.setText(""));
    }

    public void setTransKeyListener(ITransKeyActionListener listener) {
        this.listener = listener;
    }

    public void setTransKeyListenerEx(ITransKeyActionListenerEx listenerEx) {
        this.listenerEx = listenerEx;
    }

    public byte[] getSecureKey() {
        return secureKey;
    }

    public void setSecureKey(byte[] secureKey) {
        this.secureKey = secureKey;
    }

    /** 4 = numeric PIN pad, otherwise letters and digits. */
    public void showKeypad(int keypadType) {
        clearing = true;
        inputEdit.setInputType(4 == keypadType ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        inputEdit.setText("");
        clearing = false;
        keypadContainer.setVisibility(View.VISIBLE);
        inputEdit.requestFocus();
    }

    public void ClearAllData() {
        if (null != inputEdit) {
            clearing = true;
            inputEdit.setText("");
            clearing = false;
        }
    }

    private void done() {
        byte[] plain = inputEdit.getText().toString().getBytes(StandardCharsets.UTF_8);
        Intent result = new Intent();
        result.putExtra("mTK_cipherData", Base64.getEncoder().encodeToString(plain));
        result.putExtra("mTK_secureKey", secureKey);
        result.putExtra("mTK_dataLength", plain.length);
        if (null != listener) {
            listener.done(result);
        }
    }
}
