/*
 * Epoxy model of one settings row whose bind shows a title, one of three controls, and an optional
 * info line. The button type chooses between a switch and a button. For a button, the
 * indeterminate flag swaps it for a progress bar. Each text has a string form and a resource-id
 * form, and the id form wins when it is set. The holder looks up all five views once, and bind
 * rewrites the visibility of every control on each call.
 */
package com.midafen.vector.fragments.discovery;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.midafen.im.core.R;

/**
 * A settings row: a title with either a button (or a progress bar while it is indeterminate) or a
 * switch, and an optional tinted info message below.
 */
public abstract class SettingsTextButtonItem extends EpoxyModelWithHolder<SettingsTextButtonItem.Holder> {
    /**
     * colorOf uses this to pick the button's text colour: red for DESTRUCTIVE, blue for POSITIVE.
     */
    public enum ButtonStyle { POSITIVE, DESTRUCTIVE }

    /**
     * SWITCH shows the switch and hides both the button and the progress bar. NORMAL shows either
     * the button or the progress bar.
     */
    public enum ButtonType { NORMAL, SWITCH }

    private String title;
    private Integer titleResId;
    private String buttonTitle;
    private Integer buttonTitleId;
    private ButtonStyle buttonStyle = ButtonStyle.POSITIVE;
    private ButtonType buttonType = ButtonType.NORMAL;
    /**
     * Only read for NORMAL rows: true hides the button and shows the progress bar in its place.
     */
    private boolean buttonIndeterminate;
    /**
     * Nullable. Only TRUE turns the switch on, so null and FALSE both show it off.
     */
    private Boolean checked;
    private View.OnClickListener buttonClickListener;
    private CompoundButton.OnCheckedChangeListener switchChangeListener;
    private String infoMessage;
    private Integer infoMessageId;
    /**
     * A colour resource id. Zero means no tint is applied, and the view keeps its current text
     * colour.
     */
    private int infoMessageTintColorId;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public Integer getTitleResId() { return titleResId; }
    public void setTitleResId(Integer titleResId) { this.titleResId = titleResId; }
    public String getButtonTitle() { return buttonTitle; }
    public void setButtonTitle(String buttonTitle) { this.buttonTitle = buttonTitle; }
    public Integer getButtonTitleId() { return buttonTitleId; }
    public void setButtonTitleId(Integer buttonTitleId) { this.buttonTitleId = buttonTitleId; }
    public ButtonStyle getButtonStyle() { return buttonStyle; }
    public void setButtonStyle(ButtonStyle buttonStyle) { this.buttonStyle = buttonStyle; }
    public ButtonType getButtonType() { return buttonType; }
    public void setButtonType(ButtonType buttonType) { this.buttonType = buttonType; }
    public boolean getButtonIndeterminate() { return buttonIndeterminate; }
    public void setButtonIndeterminate(boolean buttonIndeterminate) { this.buttonIndeterminate = buttonIndeterminate; }
    public Boolean getChecked() { return checked; }
    public void setChecked(Boolean checked) { this.checked = checked; }
    public View.OnClickListener getButtonClickListener() { return buttonClickListener; }
    public void setButtonClickListener(View.OnClickListener buttonClickListener) { this.buttonClickListener = buttonClickListener; }
    public CompoundButton.OnCheckedChangeListener getSwitchChangeListener() { return switchChangeListener; }
    public void setSwitchChangeListener(CompoundButton.OnCheckedChangeListener switchChangeListener) { this.switchChangeListener = switchChangeListener; }
    public String getInfoMessage() { return infoMessage; }
    public void setInfoMessage(String infoMessage) { this.infoMessage = infoMessage; }
    public Integer getInfoMessageId() { return infoMessageId; }
    public void setInfoMessageId(Integer infoMessageId) { this.infoMessageId = infoMessageId; }
    public int getInfoMessageTintColorId() { return infoMessageTintColorId; }
    public void setInfoMessageTintColorId(int infoMessageTintColorId) { this.infoMessageTintColorId = infoMessageTintColorId; }

    /**
     * Resolves a platform colour against the given context, so the result follows that context's
     * resources.
     */
    static int colorOf(Context context, ButtonStyle style) {
        return ContextCompat.getColor(context, (style == ButtonStyle.DESTRUCTIVE) ? android.R.color.holo_red_dark : android.R.color.holo_blue_dark);
    }

    @Override
    public void bind(Holder holder) {
        super.bind(holder);
        if (titleResId != null) holder.title.setText(titleResId);
        else holder.title.setText(title);

        boolean isSwitch = (buttonType == ButtonType.SWITCH);
        holder.switchButton.setVisibility(isSwitch ? View.VISIBLE : View.GONE);
        // Together, the three visibility lines leave exactly one of switch, button and progress
        // visible. For example, NORMAL with buttonIndeterminate true gives switch GONE, button
        // GONE and progress VISIBLE.
        holder.button.setVisibility(!isSwitch && !buttonIndeterminate ? View.VISIBLE : View.GONE);
        holder.progress.setVisibility(!isSwitch && buttonIndeterminate ? View.VISIBLE : View.GONE);
        if (isSwitch) {
            // The listener is detached before setChecked, so applying the bound state does not
            // fire a previously attached listener as if the user had toggled it. It is attached
            // again right after.
            holder.switchButton.setOnCheckedChangeListener(null);
            holder.switchButton.setChecked(Boolean.TRUE.equals(checked));
            holder.switchButton.setOnCheckedChangeListener(switchChangeListener);
        } else {
            // As with the row title, the id form takes precedence over buttonTitle.
            if (buttonTitleId != null) holder.button.setText(buttonTitleId);
            else holder.button.setText(buttonTitle);
            holder.button.setTextColor(colorOf(holder.button.getContext(), buttonStyle));
            // This is set even when the listener is null, which clears any listener a recycled
            // button still holds.
            holder.button.setOnClickListener(buttonClickListener);
        }

        if (infoMessageId != null) holder.info.setText(infoMessageId);
        else holder.info.setText(infoMessage);
        // The line is visible when either form is set. With both null, setText(null) has already
        // emptied it and it is hidden.
        holder.info.setVisibility((infoMessageId != null || infoMessage != null) ? View.VISIBLE : View.GONE);
        // Only a nonzero id is applied, so a row without a tint keeps whatever colour the view
        // already has.
        if (infoMessageTintColorId != 0) {
            holder.info.setTextColor(ContextCompat.getColor(holder.info.getContext(), infoMessageTintColorId));
        }
    }

    public static class Holder extends EpoxyHolder {
        public TextView title;
        public Button button;
        public SwitchCompat switchButton;
        public ProgressBar progress;
        public TextView info;

        @Override
        protected void bindView(View itemView) {
            // All five views are looked up once per holder, and bind assumes each id exists in the
            // row layout.
            title = itemView.findViewById(R.id.settings_item_title);
            button = itemView.findViewById(R.id.settings_item_button);
            switchButton = itemView.findViewById(R.id.settings_item_switch);
            progress = itemView.findViewById(R.id.settings_item_progress);
            info = itemView.findViewById(R.id.settings_item_info);
        }
    }
}
