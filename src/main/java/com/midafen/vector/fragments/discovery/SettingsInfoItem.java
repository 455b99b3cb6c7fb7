/*
 * Binds an info row: the holder's bindView finds the row root and its text view once, and bind
 * copies this model's text, optional start drawable and click listener onto them. Text comes from
 * helperTextResId when that is non-null, otherwise from helperText. Every field is written on
 * every bind, so a recycled row never keeps values from the model it showed before.
 */
package com.midafen.vector.fragments.discovery;

import android.view.View;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.midafen.im.core.R;

/**
 * A helper text row, clickable when it has a listener, with an optional leading drawable.
 */
public abstract class SettingsInfoItem extends EpoxyModelWithHolder<SettingsInfoItem.Holder> {
    private String helperText;
    /**
     * Boxed so that null can mean "not set"; any non-null value takes precedence over helperText
     * in bind.
     */
    private Integer helperTextResId;
    private View.OnClickListener itemClickListener;
    /**
     * A drawable resource id that is applied only while showCompoundDrawable is true.
     */
    private int compoundDrawable;
    private boolean showCompoundDrawable;

    public String getHelperText() { return helperText; }
    public void setHelperText(String helperText) { this.helperText = helperText; }
    public Integer getHelperTextResId() { return helperTextResId; }
    public void setHelperTextResId(Integer helperTextResId) { this.helperTextResId = helperTextResId; }
    public View.OnClickListener getItemClickListener() { return itemClickListener; }
    public void setItemClickListener(View.OnClickListener itemClickListener) { this.itemClickListener = itemClickListener; }
    public int getCompoundDrawable() { return compoundDrawable; }
    public void setCompoundDrawable(int compoundDrawable) { this.compoundDrawable = compoundDrawable; }
    public boolean getShowCompoundDrawable() { return showCompoundDrawable; }
    public void setShowCompoundDrawable(boolean showCompoundDrawable) { this.showCompoundDrawable = showCompoundDrawable; }

    @Override
    public void bind(Holder holder) {
        super.bind(holder);
        // With both sources set, the resource text is shown and helperText is ignored.
        if (helperTextResId != null) holder.text.setText(helperTextResId);
        else holder.text.setText(helperText);
        // A value of 0 clears the start drawable, so a recycled view that showed an icon drops it
        // when showCompoundDrawable is false. The drawable goes on the start side, which is the
        // right side in right-to-left layouts.
        holder.text.setCompoundDrawablesRelativeWithIntrinsicBounds((showCompoundDrawable ? compoundDrawable : 0), 0, 0, 0);
        // Set on every bind, including to null, so the row drops a listener left by an earlier
        // model.
        holder.main.setOnClickListener(itemClickListener);
    }

    public static class Holder extends EpoxyHolder {
        public View main;
        public TextView text;

        @Override
        protected void bindView(View itemView) {
            main = itemView;
            // main is the row root itself, and it receives the clicks.
            text = itemView.findViewById(R.id.settings_helper_text);
        }
    }
}
