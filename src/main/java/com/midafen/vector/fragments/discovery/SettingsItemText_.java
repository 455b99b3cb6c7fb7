/*
 * Concrete model for the text-field row. To SettingsItemText it adds four lifecycle listener
 * slots, the fluent setters of SettingsItemTextBuilder, a holder factory and a default layout. The
 * setters for row state and for listeners call onMutation before they write, and equals and
 * hashCode cover that state, which is how Epoxy tells whether a model has changed. addTo records a
 * baseline when the model joins a controller, and the hooks around bind compare against it, so the
 * model must be fully configured before it is added.
 */
package com.midafen.vector.fragments.discovery;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.midafen.im.core.R;

/**
 * Epoxy model for a settings row with a text field; every setter calls onMutation first.
 */
public class SettingsItemText_ extends SettingsItemText implements GeneratedModel<SettingsItemText.Holder>, SettingsItemTextBuilder {
  /**
   * Only whether each of the four listener slots is set takes part in equals and hashCode, not
   * which listener it holds.
   */
  private OnModelBoundListener<SettingsItemText_, Holder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<SettingsItemText_, Holder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<SettingsItemText_, Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<SettingsItemText_, Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  public SettingsItemText_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // After the controller adds the model, this stores its hashCode as the baseline that the later
    // validate calls compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, Holder object, final int position) {
    // Runs before bind. If a setter changed the model after addTo, the hashCode no longer matches
    // the baseline and this message is reported.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(Holder object, int position) {
    OnModelBoundListener<SettingsItemText_, Holder> listener = onModelBoundListener_epoxyGeneratedModel;
    if (listener != null) {
      // The bound listener runs after bind has filled the views and before the check below, so a
      // listener that changes the model is also reported.
      listener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public SettingsItemText_ onBind(
      OnModelBoundListener<SettingsItemText_, Holder> onModelBoundListener) {
    // onMutation comes before the write, so Epoxy can flag a change to a model that was already
    // added before that change takes effect.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  @Override
  public void unbind(Holder object) {
    // The superclass unbinds first; the unbound listener then receives the holder.
    super.unbind(object);
    OnModelUnboundListener<SettingsItemText_, Holder> listener = onModelUnboundListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.onModelUnbound(this, object);
    }
  }

  @Override
  public SettingsItemText_ onUnbind(
      OnModelUnboundListener<SettingsItemText_, Holder> onModelUnboundListener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int state, Holder object) {
    OnModelVisibilityStateChangedListener<SettingsItemText_, Holder> listener = onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    if (listener != null) {
      // The listener sees the new state before the superclass handles it.
      listener.onVisibilityStateChanged(this, object, state);
    }
    super.onVisibilityStateChanged(state, object);
  }

  @Override
  public SettingsItemText_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SettingsItemText_, Holder> onModelVisibilityStateChangedListener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, Holder object) {
    OnModelVisibilityChangedListener<SettingsItemText_, Holder> listener = onModelVisibilityChangedListener_epoxyGeneratedModel;
    if (listener != null) {
      // The listener is called before the superclass, with the same percentages and pixel sizes in
      // the order listed.
      listener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public SettingsItemText_ onVisibilityChanged(
      OnModelVisibilityChangedListener<SettingsItemText_, Holder> onModelVisibilityChangedListener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener;
    return this;
  }

  @Override
  public SettingsItemText_ descriptionText(String descriptionText) {
    onMutation();
    super.setDescriptionText(descriptionText);
    return this;
  }

  /**
   * Getters do not call onMutation, so reading a model that was already added is allowed.
   */
  public String descriptionText() {
    return super.getDescriptionText();
  }

  @Override
  public SettingsItemText_ errorText(String errorText) {
    onMutation();
    super.setErrorText(errorText);
    return this;
  }

  public String errorText() {
    return super.getErrorText();
  }

  @Override
  public SettingsItemText_ interactionListener(SettingsItemText.Listener interactionListener) {
    onMutation();
    super.setInteractionListener(interactionListener);
    return this;
  }

  public SettingsItemText.Listener interactionListener() {
    return super.getInteractionListener();
  }

  @Override
  public SettingsItemText_ id(long id) {
    // The id, layout and span-size overloads delegate to EpoxyModel and only narrow the return
    // type for chaining; unlike the field setters, they do not call onMutation themselves.
    super.id(id);
    return this;
  }

  @Override
  public SettingsItemText_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public SettingsItemText_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SettingsItemText_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SettingsItemText_ id(CharSequence key1, CharSequence... keys2) {
    super.id(key1, keys2);
    return this;
  }

  @Override
  public SettingsItemText_ id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public SettingsItemText_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public SettingsItemText_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
    super.spanSizeOverride(spanSizeOverrideCallback);
    return this;
  }

  @Override
  public SettingsItemText_ show() {
    // show and hide delegate to EpoxyModel and return this model typed as SettingsItemText_ for
    // chaining.
    super.show();
    return this;
  }

  @Override
  public SettingsItemText_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SettingsItemText_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected Holder createNewHolder() {
    // Each new view gets a fresh holder, whose bindView then looks up the description and field
    // views.
    return new Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // This layout is used when layout() has not set another one.
    return R.layout.item_settings_edit_text;
  }

  @Override
  public SettingsItemText_ reset() {
    // Sets every listener slot and field back to null before the superclass resets its own state,
    // so the model ends up as if newly constructed.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.setDescriptionText(null);
    super.setErrorText(null);
    super.setInteractionListener(null);
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof SettingsItemText_)) return false;
    // Base model state is compared first; the remaining checks cover only this class's fields.
    if (!super.equals(o)) return false;
    SettingsItemText_ that = (SettingsItemText_) o;
    // Listener slots are compared by presence only, so two models holding different bound
    // listeners still count as equal.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) return false;
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) return false;
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) return false;
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) return false;
    if (getDescriptionText() != null ? !getDescriptionText().equals(that.getDescriptionText()) : that.getDescriptionText() != null) return false;
    if (getErrorText() != null ? !getErrorText().equals(that.getErrorText()) : that.getErrorText() != null) return false;
    if (getInteractionListener() != null ? !getInteractionListener().equals(that.getInteractionListener()) : that.getInteractionListener() != null) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Follows the same rule as equals: each listener slot adds 1 or 0. Example: with h =
    // super.hashCode(), only the bound listener set and all fields null, the result is 31h+1 after
    // this line; six more multiplications by 31 with 0 added give 31^7·h + 31^6, computed in
    // wrapping int arithmetic.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getDescriptionText() != null ? getDescriptionText().hashCode() : 0);
    result = 31 * result + (getErrorText() != null ? getErrorText().hashCode() : 0);
    result = 31 * result + (getInteractionListener() != null ? getInteractionListener().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Listener slots are left out of the text, and super.toString() is appended after the closing
    // brace.
    return "SettingsItemText_{" +
        "descriptionText=" + getDescriptionText() +
        ", errorText=" + getErrorText() +
        ", interactionListener=" + getInteractionListener() +
        "}" + super.toString();
  }
}
