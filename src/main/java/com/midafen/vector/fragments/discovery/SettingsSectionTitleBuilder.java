/*
 * Declares the chainable setters for configuring a section-title list model before it is added to
 * an Epoxy controller. SettingsSectionTitle_ implements each one and returns itself, so calls
 * chain on one instance.
 */
package com.midafen.vector.fragments.discovery;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * Builder interface for {@link SettingsSectionTitle_}.
 */
public interface SettingsSectionTitleBuilder {
    /**
     * The six id overloads set the identity Epoxy uses to match this row across list rebuilds.
     * Keeping the id stable keeps the row recognised as the same model.
     */
    SettingsSectionTitleBuilder id(long id);
    SettingsSectionTitleBuilder id(long id1, long id2);
    SettingsSectionTitleBuilder id(CharSequence key);
    SettingsSectionTitleBuilder id(CharSequence key1, long id2);
    SettingsSectionTitleBuilder id(CharSequence key1, CharSequence... key2);
    SettingsSectionTitleBuilder id(Number... ids);
    SettingsSectionTitleBuilder layout(int layoutRes);
    SettingsSectionTitleBuilder onBind(OnModelBoundListener<SettingsSectionTitle_, SettingsSectionTitle.Holder> listener);
    SettingsSectionTitleBuilder onUnbind(OnModelUnboundListener<SettingsSectionTitle_, SettingsSectionTitle.Holder> listener);
    SettingsSectionTitleBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<SettingsSectionTitle_, SettingsSectionTitle.Holder> listener);
    SettingsSectionTitleBuilder onVisibilityChanged(OnModelVisibilityChangedListener<SettingsSectionTitle_, SettingsSectionTitle.Holder> listener);
    /**
     * A title string and a title resource id can both be set. They are stored separately, and each
     * one counts toward the model's equality and hash.
     */
    SettingsSectionTitleBuilder title(String title);
    SettingsSectionTitleBuilder titleResId(Integer titleResId);
    SettingsSectionTitleBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
