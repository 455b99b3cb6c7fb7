/*
 * Declares the chainable setters for one settings row model: every method stores one value or
 * callback and returns the builder, so a caller can configure a row in a single expression. The
 * title, button title and info message can each be given as a String or as a resource id. Click
 * and switch callbacks come in two forms: a plain Android listener, or a model-aware Epoxy
 * listener that also receives the model and its holder.
 */
package com.midafen.vector.fragments.discovery;

import android.view.View;
import android.widget.CompoundButton;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelCheckedChangeListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface SettingsTextButtonItemBuilder {
  /**
   * @param id The view id of the item.
   */
  SettingsTextButtonItemBuilder id(long id);

  /**
   * Both longs are folded into one model id, so a pair such as a section and a row index can key
   * an item.
   */
  SettingsTextButtonItemBuilder id(long id1, long id2);

  /**
   * @param id The view id of the item.
   */
  SettingsTextButtonItemBuilder id(CharSequence id);

  SettingsTextButtonItemBuilder id(CharSequence id1, long id2);

  /**
   * Takes a first key plus any number of further keys, all combined into one id; the separate
   * first parameter means at least one key is always given.
   */
  SettingsTextButtonItemBuilder id(CharSequence id1, CharSequence... ids);

  SettingsTextButtonItemBuilder id(Number... ids);

  SettingsTextButtonItemBuilder title(String title);

  SettingsTextButtonItemBuilder titleResId(Integer titleResId);

  SettingsTextButtonItemBuilder buttonTitle(String buttonTitle);

  SettingsTextButtonItemBuilder buttonTitleId(Integer buttonTitleId);

  SettingsTextButtonItemBuilder buttonStyle(SettingsTextButtonItem.ButtonStyle buttonStyle);

  SettingsTextButtonItemBuilder buttonType(SettingsTextButtonItem.ButtonType buttonType);

  SettingsTextButtonItemBuilder buttonIndeterminate(boolean buttonIndeterminate);

  /**
   * Boxed Boolean, so null is a third state besides true and false.
   */
  SettingsTextButtonItemBuilder checked(Boolean checked);

  SettingsTextButtonItemBuilder buttonClickListener(
      OnModelClickListener<SettingsTextButtonItem_, SettingsTextButtonItem.Holder> buttonClickListener);

  SettingsTextButtonItemBuilder buttonClickListener(
      View.OnClickListener buttonClickListener);

  /**
   * The model-aware form hands the listener the model and holder on each change; the overload
   * below takes a plain CompoundButton listener instead.
   */
  SettingsTextButtonItemBuilder switchChangeListener(
      OnModelCheckedChangeListener<SettingsTextButtonItem_, SettingsTextButtonItem.Holder> switchChangeListener);

  SettingsTextButtonItemBuilder switchChangeListener(
      CompoundButton.OnCheckedChangeListener switchChangeListener);

  SettingsTextButtonItemBuilder infoMessage(String infoMessage);

  SettingsTextButtonItemBuilder infoMessageId(Integer infoMessageId);

  SettingsTextButtonItemBuilder infoMessageTintColorId(int infoMessageTintColorId);

  /**
   * @param layoutRes The layout resource id of the layout for this model.
   */
  SettingsTextButtonItemBuilder layout(int layoutRes);

  SettingsTextButtonItemBuilder onBind(OnModelBoundListener<SettingsTextButtonItem_, SettingsTextButtonItem.Holder> onModelBoundListener);

  SettingsTextButtonItemBuilder onUnbind(OnModelUnboundListener<SettingsTextButtonItem_, SettingsTextButtonItem.Holder> onModelUnboundListener);

  SettingsTextButtonItemBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<SettingsTextButtonItem_, SettingsTextButtonItem.Holder> onModelVisibilityStateChangedListener);

  SettingsTextButtonItemBuilder onVisibilityChanged(OnModelVisibilityChangedListener<SettingsTextButtonItem_, SettingsTextButtonItem.Holder> onModelVisibilityChangedListener);

  /**
   * @param spanSizeCallback A model callback that will override an existing callback if previously
   * set.
   */
  SettingsTextButtonItemBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
