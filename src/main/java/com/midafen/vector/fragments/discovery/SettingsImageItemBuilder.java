package com.midafen.vector.fragments.discovery;

import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * A builder interface for creating {@link SettingsImageItem} models.
 */
public interface SettingsImageItemBuilder {

    /**
     * @param id The ID to use for this model.
     */
    SettingsImageItemBuilder id(CharSequence id);

    /**
     * @param id The ID to use for this model.
     */
    SettingsImageItemBuilder id(CharSequence id, CharSequence... otherIds);

    /**
     * @param id The ID to use for this model.
     */
    SettingsImageItemBuilder id(long id);

    /**
     * @param ids The IDs to use for this model.
     */
    SettingsImageItemBuilder id(Number... ids);

    /**
     * @param id The ID to use for this model.
     */
    SettingsImageItemBuilder id(CharSequence id, long suffix);

    /**
     * Sets the ID of this model from two numbers.
     */
    SettingsImageItemBuilder id(long id1, long id2);

    /**
     * @param layoutRes R.layout id of the layout for this model
     */
    SettingsImageItemBuilder layout(int layoutRes);

    /**
     * Sets a listener that is called when this model is bound to a view.
     */
    SettingsImageItemBuilder onBind(
            OnModelBoundListener<SettingsImageItem_, SettingsImageItem.Holder> listener);

    /**
     * Sets a listener that is called when this model is unbound from a view.
     */
    SettingsImageItemBuilder onUnbind(
            OnModelUnboundListener<SettingsImageItem_, SettingsImageItem.Holder> listener);

    /**
     * Sets a listener that is called when the visibility state of the bound view changes.
     */
    SettingsImageItemBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<SettingsImageItem_, SettingsImageItem.Holder> listener);

    /**
     * Sets a listener that is called when the visible part of the bound view changes.
     */
    SettingsImageItemBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<SettingsImageItem_, SettingsImageItem.Holder> listener);

    /**
     * Override the default span size for grid layouts.
     */
    SettingsImageItemBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

    /**
     * Sets the row title as a literal string. This interface does not say which value wins if
     * titleResId is also set.
     */
    SettingsImageItemBuilder title(String title);

    /**
     * Sets the row title from a string resource. The boxed Integer allows null, meaning no
     * resource.
     */
    SettingsImageItemBuilder titleResId(Integer titleResId);

    /**
     * Takes a primitive int, so this interface cannot pass null to clear the icon.
     */
    SettingsImageItemBuilder endIconResourceId(int icon);

    /**
     * Takes a model-aware listener that is given the model and holder on each click.
     */
    SettingsImageItemBuilder itemClickListener(
            OnModelClickListener<SettingsImageItem_, SettingsImageItem.Holder> itemClickListener);

    /**
     * Takes a plain view click listener with no model context.
     */
    SettingsImageItemBuilder itemClickListener(View.OnClickListener itemClickListener);
}
