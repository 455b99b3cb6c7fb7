/*
 * Declares the chainable calls used to configure the info row model: its id, layout and span size,
 * its lifecycle listeners, and the row's text, drawable and click fields. Each method returns the
 * builder, so calls can be chained in one expression. The listener types are parameterized with
 * SettingsInfoItem_ and SettingsInfoItem.Holder.
 */
package com.midafen.vector.fragments.discovery;

import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface SettingsInfoItemBuilder {
    /**
     * The id overloads offer several ways to build the model's id from numbers or character
     * sequences.
     */
    SettingsInfoItemBuilder id(long id);
    SettingsInfoItemBuilder id(long id1, long id2);
    SettingsInfoItemBuilder id(CharSequence key);
    SettingsInfoItemBuilder id(CharSequence key1, long key2);
    SettingsInfoItemBuilder id(CharSequence key1, CharSequence... keys2);
    SettingsInfoItemBuilder id(Number... ids);
    SettingsInfoItemBuilder layout(int layoutRes);
    SettingsInfoItemBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
    SettingsInfoItemBuilder onBind(OnModelBoundListener<SettingsInfoItem_, SettingsInfoItem.Holder> listener);
    SettingsInfoItemBuilder onUnbind(OnModelUnboundListener<SettingsInfoItem_, SettingsInfoItem.Holder> listener);
    SettingsInfoItemBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<SettingsInfoItem_, SettingsInfoItem.Holder> listener);
    SettingsInfoItemBuilder onVisibilityChanged(OnModelVisibilityChangedListener<SettingsInfoItem_, SettingsInfoItem.Holder> listener);
    SettingsInfoItemBuilder helperText(String helperText);
    /**
     * Boxed Integer; in SettingsInfoItem.bind a non-null value wins over helperText.
     */
    SettingsInfoItemBuilder helperTextResId(Integer helperTextResId);
    /**
     * One overload takes a listener that receives the model and holder; the other takes a plain
     * View listener.
     */
    SettingsInfoItemBuilder itemClickListener(OnModelClickListener<SettingsInfoItem_, SettingsInfoItem.Holder> itemClickListener);
    SettingsInfoItemBuilder itemClickListener(View.OnClickListener itemClickListener);
    /**
     * The drawable appears only if showCompoundDrawable(true) is also set.
     */
    SettingsInfoItemBuilder compoundDrawable(int compoundDrawable);
    SettingsInfoItemBuilder showCompoundDrawable(boolean showCompoundDrawable);
}
