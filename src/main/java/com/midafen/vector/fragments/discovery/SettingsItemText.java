/*
 * Binds a row made of a description label and a text field. bind writes the description and the
 * error text, then installs an editor-action handler that passes the field's current text to the
 * listener. The handler reads interactionListener when the action fires, not at the time bind ran.
 */
package com.midafen.vector.fragments.discovery;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.midafen.im.core.R;

/**
 * A description with a text field below it, showing the error text on the field; the field's
 * editor action hands its text to the listener.
 */
public abstract class SettingsItemText extends EpoxyModelWithHolder<SettingsItemText.Holder> {
    public interface Listener {
        /**
         * Receives the field's text as a String each time an editor action fires on it.
         */
        void onValidate(String text);
    }

    private String descriptionText;
    private String errorText;
    private Listener interactionListener;

    public String getDescriptionText() { return descriptionText; }
    public void setDescriptionText(String descriptionText) { this.descriptionText = descriptionText; }
    public String getErrorText() { return errorText; }
    public void setErrorText(String errorText) { this.errorText = errorText; }
    public Listener getInteractionListener() { return interactionListener; }
    public void setInteractionListener(Listener interactionListener) { this.interactionListener = interactionListener; }

    @Override
    public void bind(Holder holder) {
        super.bind(holder);
        holder.description.setText(descriptionText);
        // A null errorText clears any error that an earlier bind left on the recycled field.
        holder.editText.setError(errorText);
        // Replaced on each bind, so the handler always belongs to the model most recently bound.
        holder.editText.setOnEditorActionListener((v, actionId, event) -> {
            if (interactionListener != null) interactionListener.onValidate(v.getText().toString());
            // Returning true marks every editor action as handled, even when no listener is set,
            // so the default behavior for that action does not run.
            return true;
        });
    }

    public static class Holder extends EpoxyHolder {
        public TextView description;
        public EditText editText;

        @Override
        protected void bindView(View itemView) {
            description = itemView.findViewById(R.id.settings_item_description);
            editText = itemView.findViewById(R.id.settings_item_edittext);
        }
    }
}
