/*
 * Epoxy model of a settings section header: the holder finds one TextView in the row, and bind
 * fills it from either a string resource or a plain string.
 */
package com.midafen.vector.fragments.discovery;

import android.view.View;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.midafen.im.core.R;

/**
 * A section title row.
 */
public abstract class SettingsSectionTitle extends EpoxyModelWithHolder<SettingsSectionTitle.Holder> {
    private String title;
    /**
     * When non-null, bind uses this instead of title, even if title is also set.
     */
    private Integer titleResId;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public Integer getTitleResId() { return titleResId; }
    public void setTitleResId(Integer titleResId) { this.titleResId = titleResId; }

    @Override
    public void bind(Holder holder) {
        super.bind(holder);
        // The resource id is checked first, so it takes precedence over title. With both null,
        // setText(null) leaves the view empty.
        if (titleResId != null) holder.textView.setText(titleResId);
        else holder.textView.setText(title);
    }

    public static class Holder extends EpoxyHolder {
        public TextView textView;

        @Override
        protected void bindView(View itemView) {
            // Runs before any bind, and bind reads this field, so the row layout must contain this
            // id.
            textView = itemView.findViewById(R.id.settings_section_title_text);
        }
    }
}
