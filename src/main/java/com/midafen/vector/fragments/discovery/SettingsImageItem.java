/*
 * Epoxy model of a clickable settings row with a title and an end icon; bind fills the three views
 * the Holder looked up, and the whole row, not only the icon, takes the click listener.
 */
package com.midafen.vector.fragments.discovery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.midafen.im.core.R;

/**
 * A clickable title row with an icon at its end.
 */
public abstract class SettingsImageItem extends EpoxyModelWithHolder<SettingsImageItem.Holder> {
    private String title;
    /**
     * Null means unset; a non-null resource id wins over title, e.g. with titleResId set and title
     * "Save" the resource text is shown.
     */
    private Integer titleResId;
    /**
     * Passed to setImageResource as is; 0, the field's initial value, shows no icon.
     */
    private int endIconResourceId;
    private View.OnClickListener itemClickListener;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public Integer getTitleResId() { return titleResId; }
    public void setTitleResId(Integer titleResId) { this.titleResId = titleResId; }
    public int getEndIconResourceId() { return endIconResourceId; }
    public void setEndIconResourceId(int endIconResourceId) { this.endIconResourceId = endIconResourceId; }
    public View.OnClickListener getItemClickListener() { return itemClickListener; }
    public void setItemClickListener(View.OnClickListener itemClickListener) { this.itemClickListener = itemClickListener; }

    @Override
    public void bind(Holder holder) {
        super.bind(holder);
        if (titleResId != null) holder.title.setText(titleResId);
        else holder.title.setText(title);
        holder.image.setImageResource(endIconResourceId);
        holder.main.setOnClickListener(itemClickListener);
    }

    public static class Holder extends EpoxyHolder {
        public View main;
        public TextView title;
        public ImageView image;

        @Override
        protected void bindView(View itemView) {
            // main is the row's root view, so taps anywhere in the row reach itemClickListener.
            main = itemView;
            title = itemView.findViewById(R.id.settings_item_title);
            image = itemView.findViewById(R.id.settings_item_image);
        }
    }
}
