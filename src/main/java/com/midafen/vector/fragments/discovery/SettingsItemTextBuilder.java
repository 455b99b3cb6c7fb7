package com.midafen.vector.fragments.discovery;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * A Builder interface for the {@link SettingsItemText} model.
 */
public interface SettingsItemTextBuilder {

  /**
   * Text shown as the row's description; a literal string, since no resource form is declared
   * here.
   */
  SettingsItemTextBuilder descriptionText(String descriptionText);

  /**
   * Error text for the row; the builder takes it as a plain string alongside the description.
   */
  SettingsItemTextBuilder errorText(String errorText);

  /**
   * Receives the row's interaction callbacks; the Listener type belongs to SettingsItemText.
   */
  SettingsItemTextBuilder interactionListener(SettingsItemText.Listener interactionListener);

  /**
   * add a layout to this model
   */
  SettingsItemTextBuilder layout(int layoutRes);

  /**
   * Set an override for the span size this model uses when used in a grid.
   *
   * @see EpoxyModel#spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback)
   */
  SettingsItemTextBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback);

  /**
   * A listener that will be called when the model is bound to a view.
   */
  SettingsItemTextBuilder onBind(
      OnModelBoundListener<SettingsItemText_, SettingsItemText.Holder> onModelBoundListener);

  /**
   * A listener that will be called when the model is unbound
   * from a view.
   */
  SettingsItemTextBuilder onUnbind(
      OnModelUnboundListener<SettingsItemText_, SettingsItemText.Holder> onModelUnboundListener);

  /**
   * A listener that will be called when the bound model's view visibility state changes.
   *
   * @see OnModelVisibilityStateChangedListener
   */
  SettingsItemTextBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SettingsItemText_, SettingsItemText.Holder> onModelVisibilityStateChangedListener);

  /**
   * A listener that will be called when the bound model's view visibility changes.
   *
   * @see OnModelVisibilityChangedListener
   */
  SettingsItemTextBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<SettingsItemText_, SettingsItemText.Holder> onModelVisibilityChangedListener);

  /**
   * The id overloads give the row the stable id Epoxy matches across rebuilds; two rows in one
   * build must not share an id.
   */
  SettingsItemTextBuilder id(long id);

  SettingsItemTextBuilder id(long id1, long id2);

  SettingsItemTextBuilder id(CharSequence key);

  /**
   * Combines the first key with the rest into one id, so the same keys in the same order are
   * needed to match the row again.
   */
  SettingsItemTextBuilder id(CharSequence key1, CharSequence... keys2);

  SettingsItemTextBuilder id(CharSequence key1, long key2);

  SettingsItemTextBuilder id(Number... ids);
}
