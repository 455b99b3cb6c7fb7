/*
 * Builds settings image rows for an Epoxy controller: each setter calls onMutation before writing
 * the field of SettingsImageItem and returns this for chaining. Four optional listeners are called
 * around binding, unbinding and visibility changes. When the controller's debug validation is on,
 * the model is checked before and after bind against its state when added, so a field change after
 * addTo is reported. reset returns every field to its default so the instance can be reused, and
 * the default layout is item_settings_image.
 */
package com.midafen.vector.fragments.discovery;

import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.midafen.im.core.R;

/**
 * Epoxy model for a settings row with an end icon; every setter calls onMutation first.
 */
public class SettingsImageItem_ extends SettingsImageItem implements GeneratedModel<SettingsImageItem.Holder>, SettingsImageItemBuilder {
  /**
   * Only whether each listener is set counts in equals and hashCode, never the listener object
   * itself.
   */
  private OnModelBoundListener<SettingsImageItem_, Holder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<SettingsImageItem_, Holder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<SettingsImageItem_, Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<SettingsImageItem_, Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  public SettingsImageItem_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model's state at adding time, which the later validate calls compare against
    // when debug validation is on.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, Holder object, final int position) {
    // Runs before the view is filled, so a change made after addTo is caught before it reaches the
    // screen.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(Holder object, int position) {
    // The listener runs before the check, so a listener that changes the model during bind is
    // reported too.
    OnModelBoundListener<SettingsImageItem_, Holder> listener = onModelBoundListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public SettingsImageItem_ onBind(
      OnModelBoundListener<SettingsImageItem_, Holder> onModelBoundListener) {
    // onMutation comes before the write so a change to a model already added is caught before any
    // field changes.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  @Override
  public void unbind(Holder object) {
    // super.unbind runs first, so the listener sees the holder after the base model's unbind.
    super.unbind(object);
    OnModelUnboundListener<SettingsImageItem_, Holder> listener = onModelUnboundListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.onModelUnbound(this, object);
    }
  }

  @Override
  public SettingsImageItem_ onUnbind(
      OnModelUnboundListener<SettingsImageItem_, Holder> onModelUnboundListener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int state, Holder object) {
    OnModelVisibilityStateChangedListener<SettingsImageItem_, Holder> listener = onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    if (listener != null) {
      // The listener is told before the base model, the reverse of the order in unbind.
      listener.onVisibilityStateChanged(this, object, state);
    }
    super.onVisibilityStateChanged(state, object);
  }

  @Override
  public SettingsImageItem_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SettingsImageItem_, Holder> onModelVisibilityStateChangedListener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, Holder object) {
    OnModelVisibilityChangedListener<SettingsImageItem_, Holder> listener = onModelVisibilityChangedListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public SettingsImageItem_ onVisibilityChanged(
      OnModelVisibilityChangedListener<SettingsImageItem_, Holder> onModelVisibilityChangedListener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener;
    return this;
  }

  @Override
  public SettingsImageItem_ title(String title) {
    onMutation();
    super.setTitle(title);
    return this;
  }

  /**
   * Getters have no onMutation call since they change nothing.
   */
  public String title() {
    return super.getTitle();
  }

  @Override
  public SettingsImageItem_ titleResId(Integer titleResId) {
    onMutation();
    super.setTitleResId(titleResId);
    return this;
  }

  public Integer titleResId() {
    return super.getTitleResId();
  }

  @Override
  public SettingsImageItem_ endIconResourceId(int endIconResourceId) {
    onMutation();
    super.setEndIconResourceId(endIconResourceId);
    return this;
  }

  public int endIconResourceId() {
    return super.getEndIconResourceId();
  }

  @Override
  public SettingsImageItem_ itemClickListener(OnModelClickListener<SettingsImageItem_, Holder> itemClickListener) {
    onMutation();
    // A null model listener clears the click listener instead of wrapping null.
    if (itemClickListener == null) {
      super.setItemClickListener(null);
    } else {
      // The wrapper calls the model listener with this model and the adapter position instead of
      // just the clicked view.
      super.setItemClickListener(new WrappedEpoxyModelClickListener<>(itemClickListener));
    }
    return this;
  }

  @Override
  public SettingsImageItem_ itemClickListener(View.OnClickListener itemClickListener) {
    onMutation();
    super.setItemClickListener(itemClickListener);
    return this;
  }

  public View.OnClickListener itemClickListener() {
    return super.getItemClickListener();
  }

  @Override
  public SettingsImageItem_ id(long id) {
    // The id overloads only delegate and return this, so chained calls keep the SettingsImageItem_
    // type.
    super.id(id);
    return this;
  }

  @Override
  public SettingsImageItem_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public SettingsImageItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SettingsImageItem_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SettingsImageItem_ id(CharSequence key1, CharSequence... keys2) {
    super.id(key1, keys2);
    return this;
  }

  @Override
  public SettingsImageItem_ id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public SettingsImageItem_ layout(int layoutRes) {
    // Overrides the layout from getDefaultLayout; the layout given must hold the same view ids the
    // Holder looks up.
    super.layout(layoutRes);
    return this;
  }

  @Override
  public SettingsImageItem_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
    super.spanSizeOverride(spanSizeOverrideCallback);
    return this;
  }

  @Override
  public SettingsImageItem_ show() {
    super.show();
    return this;
  }

  @Override
  public SettingsImageItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SettingsImageItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected Holder createNewHolder() {
    // Epoxy creates one Holder per new view and fills it through bindView.
    return new Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // Must contain settings_item_title and settings_item_image, which Holder.bindView looks up by
    // id.
    return R.layout.item_settings_image;
  }

  @Override
  public SettingsImageItem_ reset() {
    // Clears the four listeners too, not only the row fields, so a reused model calls none of the
    // old ones.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.setTitle(null);
    super.setTitleResId(null);
    // 0 matches the int field's initial value, so a reset model shows the same icon as a new one.
    super.setEndIconResourceId(0);
    super.setItemClickListener(null);
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof SettingsImageItem_)) return false;
    if (!super.equals(o)) return false;
    SettingsImageItem_ that = (SettingsImageItem_) o;
    // Listener fields are compared by null-ness only, so two models that differ only in which
    // listener objects they hold still compare equal.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) return false;
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) return false;
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) return false;
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) return false;
    if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) return false;
    if (getTitleResId() != null ? !getTitleResId().equals(that.getTitleResId()) : that.getTitleResId() != null) return false;
    if (getEndIconResourceId() != that.getEndIconResourceId()) return false;
    // itemClickListener is compared with equals, so unlike the four fields above a different
    // listener object makes the models unequal unless its class defines equals otherwise.
    if (getItemClickListener() != null ? !getItemClickListener().equals(that.getItemClickListener()) : that.getItemClickListener() != null) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Mirrors equals: a set listener adds 1, an unset one 0; e.g. from a super hash h with only
    // the bound listener set, the first two steps give 31h+1 and then 31(31h+1).
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
    result = 31 * result + (getTitleResId() != null ? getTitleResId().hashCode() : 0);
    // The icon id is added as the int itself, e.g. 31 * result + 0 for an unset icon.
    result = 31 * result + getEndIconResourceId();
    result = 31 * result + (getItemClickListener() != null ? getItemClickListener().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists the four row fields, then the base model's text; the bound, unbound and visibility
    // listeners are left out.
    return "SettingsImageItem_{" +
        "title=" + getTitle() +
        ", titleResId=" + getTitleResId() +
        ", endIconResourceId=" + getEndIconResourceId() +
        ", itemClickListener=" + getItemClickListener() +
        "}" + super.toString();
  }
}
