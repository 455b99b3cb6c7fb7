/*
 * Implements the Epoxy model for a settings section heading, holding a title string, a title
 * resource id and four optional listeners on top of SettingsSectionTitle. Callers chain setters
 * and add the model with addTo. Epoxy then creates a Holder, uses the item_settings_section_title
 * layout unless another is set, binds it and reports visibility. The title, resource-id and
 * listener setters call onMutation first. equals and hashCode cover both title fields plus whether
 * each listener is set, which the add-time hash and the pre-bind and post-bind checks rely on.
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

public class SettingsSectionTitle_ extends SettingsSectionTitle implements GeneratedModel<SettingsSectionTitle.Holder>, SettingsSectionTitleBuilder {
  /**
   * These callbacks are optional and null until set, and reset() nulls all four. Only their
   * presence, not their identity, affects equals and hashCode, so replacing a set listener with
   * another does not mark the model as changed.
   */
  private OnModelBoundListener<SettingsSectionTitle_, SettingsSectionTitle.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<SettingsSectionTitle_, SettingsSectionTitle.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<SettingsSectionTitle_, SettingsSectionTitle.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<SettingsSectionTitle_, SettingsSectionTitle.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  public SettingsSectionTitle_() {
    super();
  }



  @Override
  public void addTo(EpoxyController controller) {
    // The superclass add runs before addWithDebugValidation records the state that the two
    // bind-time checks compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final SettingsSectionTitle.Holder dataBindingHolder,
      final int position) {
    // Fails with this message when the current hashCode differs from the one recorded at add time,
    // for example when title(...) was called after addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final SettingsSectionTitle.Holder object, int position) {
    // The listener is notified before the check below it, so any change it makes to the model
    // during binding is caught.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public SettingsSectionTitle_ onBind(OnModelBoundListener<SettingsSectionTitle_, SettingsSectionTitle.Holder> listener_epoxyGeneratedModel) {
    // The mutation check precedes the assignment, so setting a listener on an already-added model
    // is flagged before anything changes.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public void unbind(SettingsSectionTitle.Holder holder) {
    // The superclass's unbind finishes before the unbound listener is told, the reverse of the
    // order used for the visibility callbacks.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public SettingsSectionTitle_ onUnbind(OnModelUnboundListener<SettingsSectionTitle_, SettingsSectionTitle.Holder> listener_epoxyGeneratedModel) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState,
      SettingsSectionTitle.Holder holder) {
    // The listener sees the state before the superclass handler does, with arguments passed as
    // model, holder, state.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public SettingsSectionTitle_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SettingsSectionTitle_, SettingsSectionTitle.Holder> onModelVisibilityStateChangedListener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, SettingsSectionTitle.Holder holder) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public SettingsSectionTitle_ onVisibilityChanged(
      OnModelVisibilityChangedListener<SettingsSectionTitle_, SettingsSectionTitle.Holder> onModelVisibilityChangedListener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener;
    return this;
  }

  public SettingsSectionTitle_ title(String title) {
    // Setting the title changes equals and hashCode, so onMutation has to run before the value is
    // stored. null is allowed.
    onMutation();
    super.setTitle(title);
    return this;
  }

  public String title() {
    return super.getTitle();
  }

  public SettingsSectionTitle_ titleResId(Integer titleResId) {
    // null is allowed for the resource id, and two Integer values such as 5 and 5 match through
    // equals even if they are different objects.
    onMutation();
    super.setTitleResId(titleResId);
    return this;
  }

  public Integer titleResId() {
    return super.getTitleResId();
  }

  /**
   * The id, layout, spanSizeOverride, show and hide overrides delegate unchanged and only narrow
   * the return type, so chaining keeps the concrete model type.
   */
  @Override
  public SettingsSectionTitle_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public SettingsSectionTitle_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public SettingsSectionTitle_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SettingsSectionTitle_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SettingsSectionTitle_ id(CharSequence key1, CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public SettingsSectionTitle_ id(CharSequence key1, long id2) {
    super.id(key1, id2);
    return this;
  }

  @Override
  public SettingsSectionTitle_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public SettingsSectionTitle_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public SettingsSectionTitle_ show() {
    super.show();
    return this;
  }

  @Override
  public SettingsSectionTitle_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SettingsSectionTitle_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected SettingsSectionTitle.Holder createNewHolder() {
    // Called when Epoxy needs a new view holder, and each call builds a new Holder.
    return new SettingsSectionTitle.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // Applies only when layout(...) has not set another layout resource.
    return R.layout.item_settings_section_title;
  }

  @Override
  public SettingsSectionTitle_ reset() {
    // The listeners, the title and the resource id are all cleared before the superclass reset, so
    // no earlier value survives.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.setTitle(null);
    super.setTitleResId(null);
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof SettingsSectionTitle_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    SettingsSectionTitle_ that = (SettingsSectionTitle_) o;
    // Listeners are compared only by presence. Both title fields use null-aware equals, so null
    // matches only null.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
      return false;
    }
    if (getTitleResId() != null ? !getTitleResId().equals(that.getTitleResId()) : that.getTitleResId() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each step is 31 times the running value plus a term, with int overflow wrapping. For
    // example, with a superclass hash of 2 and no listeners, the four listener steps give 62,
    // 1922, 59582 and 1847042. Next comes 31 times that plus the title's hash, then 31 times the
    // result plus the resource id's value, or 0 when it is null.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
    result = 31 * result + (getTitleResId() != null ? getTitleResId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Both title fields are printed, with a null shown as "null", followed by the superclass's
    // description.
    return "SettingsSectionTitle_{" +
        "title=" + getTitle() +
        ", titleResId=" + getTitleResId() +
        "}" + super.toString();
  }
}
