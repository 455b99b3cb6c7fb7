package com.midafen.vector.fragments.discovery;

import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * A Builder interface for the {@link SettingsItem} model.
 */
public interface SettingsItemBuilder {

  /**
   * Title as a literal string; titleResId is the resource alternative.
   */
  SettingsItemBuilder title(String title);

  SettingsItemBuilder titleResId(Integer titleResId);

  /**
   * Description takes a CharSequence, so styled text can be passed, while the title is a plain
   * String.
   */
  SettingsItemBuilder description(CharSequence description);

  /**
   * Resource id for the description; the Integer type allows null, meaning none is set.
   */
  SettingsItemBuilder descriptionResId(Integer descriptionResId);

  /**
   * Click listener for the whole item.
   */
  SettingsItemBuilder itemClickListener(OnModelClickListener<SettingsItem_, SettingsItem.Holder> itemClickListener);

  /**
   * Click listener for the whole item.
   */
  SettingsItemBuilder itemClickListener(View.OnClickListener itemClickListener);

  /**
   * add a layout to this model
   */
  SettingsItemBuilder layout(int layoutRes);

  /**
   * Set an override for the span size this model uses when used in a grid.
   *
   * @see EpoxyModel#spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback)
   */
  SettingsItemBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback);

  /**
   * A listener that will be called when the model is bound to a view.
   */
  SettingsItemBuilder onBind(
      OnModelBoundListener<SettingsItem_, SettingsItem.Holder> onModelBoundListener);

  /**
   * A listener that will be called when the model is unbound
   * from a view.
   */
  SettingsItemBuilder onUnbind(
      OnModelUnboundListener<SettingsItem_, SettingsItem.Holder> onModelUnboundListener);

  /**
   * A listener that will be called when the bound model's view visibility state changes.
   *
   * @see OnModelVisibilityStateChangedListener
   */
  SettingsItemBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SettingsItem_, SettingsItem.Holder> onModelVisibilityStateChangedListener);

  /**
   * A listener that will be called when the bound model's view visibility changes.
   *
   * @see OnModelVisibilityChangedListener
   */
  SettingsItemBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<SettingsItem_, SettingsItem.Holder> onModelVisibilityChangedListener);

  /**
   * Each id overload sets the stable id Epoxy uses to match this model across builds; ids must be
   * unique within one controller build.
   */
  SettingsItemBuilder id(long id);

  SettingsItemBuilder id(long id1, long id2);

  SettingsItemBuilder id(CharSequence key);

  /**
   * The varargs form combines several keys into one id, so the whole set must repeat exactly to
   * give the same id.
   */
  SettingsItemBuilder id(CharSequence key1, CharSequence... keys2);

  SettingsItemBuilder id(CharSequence key1, long key2);

  /**
   * Numbers passed here are combined into a single id in the order given.
   */
  SettingsItemBuilder id(Number... ids);
}
