/*
 * Declares the chainable setters a caller uses to configure a loading-row list model before
 * handing it to an Epoxy controller. SettingsLoadingItem_ implements every method and returns
 * itself, so calls such as id(...).loadingText(...) chain on one instance.
 */
package com.midafen.vector.fragments.discovery;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * Builder interface for {@link SettingsLoadingItem_}.
 */
public interface SettingsLoadingItemBuilder {
    /**
     * The six id overloads set the identity Epoxy uses to match this row across list rebuilds. An
     * id that changes between builds makes the row count as a different model.
     */
    SettingsLoadingItemBuilder id(long id);
    SettingsLoadingItemBuilder id(long id1, long id2);
    SettingsLoadingItemBuilder id(CharSequence key);
    SettingsLoadingItemBuilder id(CharSequence key1, long id2);
    SettingsLoadingItemBuilder id(CharSequence key1, CharSequence... key2);
    SettingsLoadingItemBuilder id(Number... ids);
    SettingsLoadingItemBuilder layout(int layoutRes);
    /**
     * The listener types are parameterised on SettingsLoadingItem_ and its Holder, so callbacks
     * receive the concrete model.
     */
    SettingsLoadingItemBuilder onBind(OnModelBoundListener<SettingsLoadingItem_, SettingsLoadingItem.Holder> listener);
    SettingsLoadingItemBuilder onUnbind(OnModelUnboundListener<SettingsLoadingItem_, SettingsLoadingItem.Holder> listener);
    SettingsLoadingItemBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<SettingsLoadingItem_, SettingsLoadingItem.Holder> listener);
    SettingsLoadingItemBuilder onVisibilityChanged(OnModelVisibilityChangedListener<SettingsLoadingItem_, SettingsLoadingItem.Holder> listener);
    SettingsLoadingItemBuilder loadingText(String loadingText);
    SettingsLoadingItemBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
