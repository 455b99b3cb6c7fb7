/*
 * Epoxy model of a header row: bind writes either a string resource or a plain string into one
 * TextView, then applies a text size in sp.
 */
package com.midafen.vector.ui.epoxy;

import android.view.View;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.midafen.im.core.R;

/**
 * A header row: its text (or text resource) at its size in sp.
 */
public abstract class GenericItemHeader extends EpoxyModelWithHolder<GenericItemHeader.Holder> {
    private String text;
    /**
     * Resource form of the text. When non-null, bind uses it instead of text.
     */
    private Integer textID;
    /**
     * Defaults to 16 sp. Zero or a negative value leaves the view's current size unchanged.
     */
    private float textSizeSp = 16f;

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public Integer getTextID() { return textID; }
    public void setTextID(Integer textID) { this.textID = textID; }
    public float getTextSizeSp() { return textSizeSp; }
    public void setTextSizeSp(float textSizeSp) { this.textSizeSp = textSizeSp; }

    @Override
    public void bind(Holder holder) {
        super.bind(holder);
        if (textID != null) holder.text.setText(textID);
        else holder.text.setText(text);
        // setTextSize(float) takes scaled pixels, so the value is used directly as sp. For
        // example, 16f gives 16 sp.
        if (textSizeSp > 0) holder.text.setTextSize(textSizeSp);
    }

    public static class Holder extends EpoxyHolder {
        public TextView text;

        @Override
        protected void bindView(View itemView) {
            text = itemView.findViewById(R.id.item_generic_header_text);
        }
    }
}
