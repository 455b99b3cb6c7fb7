/*
 * Epoxy model of a settings row with a single button: bind copies the title, a text colour that
 * SettingsTextButtonItem.colorOf picks from buttonStyle, and the click listener onto the button
 * the Holder looked up.
 */
package com.midafen.vector.fragments.discovery;

import android.view.View;
import android.widget.Button;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.midafen.im.core.R;

/**
 * A row with one button, coloured by its style.
 */
public abstract class SettingsButtonItem extends EpoxyModelWithHolder<SettingsButtonItem.Holder> {
    private String buttonTitle;
    /**
     * Boxed so that null means unset; when set it takes precedence over buttonTitle.
     */
    private Integer buttonTitleId;
    /**
     * Used when no style is given, so a row's text is coloured as POSITIVE by default.
     */
    private SettingsTextButtonItem.ButtonStyle buttonStyle = SettingsTextButtonItem.ButtonStyle.POSITIVE;
    private View.OnClickListener buttonClickListener;

    public String getButtonTitle() { return buttonTitle; }
    public void setButtonTitle(String buttonTitle) { this.buttonTitle = buttonTitle; }
    public Integer getButtonTitleId() { return buttonTitleId; }
    public void setButtonTitleId(Integer buttonTitleId) { this.buttonTitleId = buttonTitleId; }
    public SettingsTextButtonItem.ButtonStyle getButtonStyle() { return buttonStyle; }
    public void setButtonStyle(SettingsTextButtonItem.ButtonStyle buttonStyle) { this.buttonStyle = buttonStyle; }
    public View.OnClickListener getButtonClickListener() { return buttonClickListener; }
    public void setButtonClickListener(View.OnClickListener buttonClickListener) { this.buttonClickListener = buttonClickListener; }

    @Override
    public void bind(Holder holder) {
        super.bind(holder);
        if (buttonTitleId != null) holder.button.setText(buttonTitleId);
        else holder.button.setText(buttonTitle);
        holder.button.setTextColor(SettingsTextButtonItem.colorOf(holder.button.getContext(), buttonStyle));
        // A null listener replaces the one left by an earlier bind, since holders are reused
        // across rows.
        holder.button.setOnClickListener(buttonClickListener);
    }

    public static class Holder extends EpoxyHolder {
        public Button button;

        @Override
        protected void bindView(View itemView) {
            // The row layout must contain settings_item_button, else button stays null and bind
            // throws.
            button = itemView.findViewById(R.id.settings_item_button);
        }
    }
}
