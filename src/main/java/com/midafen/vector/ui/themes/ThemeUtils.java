package com.midafen.vector.ui.themes;

import android.content.Context;
import android.util.TypedValue;

/**
 * Theme helpers.
 */
public class ThemeUtils {

    public static final ThemeUtils INSTANCE = new ThemeUtils();

    /**
     * @return the colour the context's theme gives to a colour attribute
     */
    public int getColor(Context context, int colorAttribute) {
        TypedValue value = new TypedValue();
        // The true flag follows references, so an attribute that points at a colour resource
        // yields the colour itself. An attribute that does not resolve leaves data at 0.
        context.getTheme().resolveAttribute(colorAttribute, value, true);
        return value.data;
    }
}
