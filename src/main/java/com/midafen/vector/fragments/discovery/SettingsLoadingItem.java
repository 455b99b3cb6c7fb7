/*
 * A loading row whose bind writes loadingText into the holder's text view, and shows that view
 * only when the text is non-empty.
 */
package com.midafen.vector.fragments.discovery;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.midafen.im.core.R;

/**
 * A loading row: a progress bar, with a text when there is one.
 */
public abstract class SettingsLoadingItem extends EpoxyModelWithHolder<SettingsLoadingItem.Holder> {
    private String loadingText;

    public String getLoadingText() { return loadingText; }
    public void setLoadingText(String loadingText) { this.loadingText = loadingText; }

    @Override
    public void bind(Holder holder) {
        super.bind(holder);
        // TextUtils.isEmpty treats both null and "" as empty, so either one hides the view.
        // Visibility is set on every bind because a recycled view may have shown text before.
        holder.textView.setVisibility(TextUtils.isEmpty(loadingText) ? View.GONE : View.VISIBLE);
        // The text is written even when the view is hidden, so a recycled view never keeps stale
        // text.
        holder.textView.setText(loadingText);
    }

    public static class Holder extends EpoxyHolder {
        public TextView textView;

        @Override
        protected void bindView(View itemView) {
            textView = itemView.findViewById(R.id.item_loading_text);
        }
    }
}
