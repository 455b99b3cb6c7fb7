/*
 * Declares the chained setters that configure a SettingsButtonItem model for an Epoxy list, and
 * each one returns the builder so calls can be strung together. Identity comes from the id
 * overloads, content from the title and style setters, and callbacks from the click, bind, unbind
 * and visibility listeners typed on SettingsButtonItem_ and its Holder.
 */
package com.midafen.vector.fragments.discovery;

import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * An Epoxy builder for creating {@link SettingsButtonItem} models.
 */
public interface SettingsButtonItemBuilder {
  SettingsButtonItemBuilder id(long id);

  SettingsButtonItemBuilder id(long id1, long id2);

  SettingsButtonItemBuilder id(CharSequence key);

  SettingsButtonItemBuilder id(CharSequence key1, long key2);

  SettingsButtonItemBuilder id(CharSequence key1, CharSequence... key2);

  SettingsButtonItemBuilder id(Number... key);

  SettingsButtonItemBuilder layout(int arg);

  SettingsButtonItemBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  SettingsButtonItemBuilder buttonTitle(String buttonTitle);

  /**
   * The title can be set either as a String or as an Integer id, through two separate setters.
   */
  SettingsButtonItemBuilder buttonTitleId(Integer buttonTitleId);

  /**
   * This is one of two click overloads: this listener receives the model and its holder, and the
   * next one takes a plain View click listener.
   */
  SettingsButtonItemBuilder buttonClickListener(
      OnModelClickListener<SettingsButtonItem_, SettingsButtonItem.Holder> listener);

  SettingsButtonItemBuilder buttonClickListener(View.
      OnClickListener clickListener);

  SettingsButtonItemBuilder onBind(
      OnModelBoundListener<SettingsButtonItem_, SettingsButtonItem.Holder> listener);

  SettingsButtonItemBuilder onUnbind(
      OnModelUnboundListener<SettingsButtonItem_, SettingsButtonItem.Holder> listener);

  SettingsButtonItemBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SettingsButtonItem_, SettingsButtonItem.Holder> listener);

  SettingsButtonItemBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<SettingsButtonItem_, SettingsButtonItem.Holder> listener);

  /**
   * The style type is nested in SettingsTextButtonItem, not in SettingsButtonItem.
   */
  SettingsButtonItemBuilder buttonStyle(SettingsTextButtonItem.
      ButtonStyle buttonStyle);
}
