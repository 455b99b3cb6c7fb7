/*
 * Binds a settings row: the holder's bindView finds the title, the description and the row root
 * once, and bind fills them from the model. For both the title and the description, a non-null
 * resource id wins over the plain value. The description view is hidden only when neither of its
 * sources is set, and the click listener goes on the whole row.
 */
package com.midafen.vector.fragments.discovery;

import android.view.View;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.midafen.im.core.R;

/**
 * A clickable row with a title and an optional description below it.
 */
public abstract class SettingsItem extends EpoxyModelWithHolder<SettingsItem.Holder> {
    private String title;
    /**
     * Null means the plain title is used.
     */
    private Integer titleResId;
    /**
     * A CharSequence, so styled text can be passed as well as a plain String.
     */
    private CharSequence description;
    /**
     * Null means the plain description is used.
     */
    private Integer descriptionResId;
    private View.OnClickListener itemClickListener;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public Integer getTitleResId() { return titleResId; }
    public void setTitleResId(Integer titleResId) { this.titleResId = titleResId; }
    public CharSequence getDescription() { return description; }
    public void setDescription(CharSequence description) { this.description = description; }
    public Integer getDescriptionResId() { return descriptionResId; }
    public void setDescriptionResId(Integer descriptionResId) { this.descriptionResId = descriptionResId; }
    public View.OnClickListener getItemClickListener() { return itemClickListener; }
    public void setItemClickListener(View.OnClickListener itemClickListener) { this.itemClickListener = itemClickListener; }

    @Override
    public void bind(Holder holder) {
        super.bind(holder);
        if (titleResId != null) holder.title.setText(titleResId);
        else holder.title.setText(title);
        if (descriptionResId != null) holder.description.setText(descriptionResId);
        else holder.description.setText(description);
        // Visibility is set on every bind because views are recycled. Only null counts as absent:
        // a description of "" with no resource id leaves an empty view visible.
        holder.description.setVisibility((descriptionResId != null || description != null) ? View.VISIBLE : View.GONE);
        // Written even when null, so a reused row does not keep the previous model's listener.
        holder.main.setOnClickListener(itemClickListener);
    }

    public static class Holder extends EpoxyHolder {
        public View main;
        public TextView title;
        public TextView description;

        @Override
        protected void bindView(View itemView) {
            // main is the row root, the view that receives the clicks.
            main = itemView;
            title = itemView.findViewById(R.id.settings_item_title);
            description = itemView.findViewById(R.id.settings_item_description);
        }
    }
}
