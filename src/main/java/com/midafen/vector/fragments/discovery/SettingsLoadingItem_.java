/*
 * Implements the Epoxy model for a row that shows loading text, adding optional bind, unbind and
 * visibility listeners on top of SettingsLoadingItem. Callers configure it through the chainable
 * setters and add it to a controller with addTo. Epoxy then creates a Holder, binds it with the
 * item_loading layout unless another layout is set, and reports visibility changes. The text and
 * listener setters call onMutation first. equals and hashCode fold in the text and whether each
 * listener is set, so the hash recorded at add time lets the pre-bind and post-bind checks catch a
 * model changed after it was added.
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

public class SettingsLoadingItem_ extends SettingsLoadingItem implements GeneratedModel<SettingsLoadingItem.Holder>, SettingsLoadingItemBuilder {
  /**
   * Each of the four listener fields is null until set, and reset() clears them all. equals and
   * hashCode see only whether each is null, so swapping one non-null listener for another does not
   * make the model count as changed.
   */
  private OnModelBoundListener<SettingsLoadingItem_, SettingsLoadingItem.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<SettingsLoadingItem_, SettingsLoadingItem.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<SettingsLoadingItem_, SettingsLoadingItem.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<SettingsLoadingItem_, SettingsLoadingItem.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  public SettingsLoadingItem_() {
    super();
  }



  @Override
  public void addTo(EpoxyController controller) {
    // Epoxy's own add runs first. addWithDebugValidation then records this model's state at add
    // time, which handlePreBind and handlePostBind compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      final SettingsLoadingItem.Holder dataBindingHolder, final int position) {
    // Fails with this message if the model's hashCode no longer matches the value recorded by
    // addTo, meaning a setter ran after the model was handed to the controller.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final SettingsLoadingItem.Holder object, int position) {
    // The bound listener runs before the check below it, so a listener that changes the model
    // during binding is reported as an error rather than missed.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public SettingsLoadingItem_ onBind(OnModelBoundListener<SettingsLoadingItem_, SettingsLoadingItem.Holder> listener_epoxyGeneratedModel) {
    // onMutation runs before the field changes so Epoxy can flag a listener set on a model that
    // has already been added to a controller.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public void unbind(SettingsLoadingItem.Holder holder) {
    // Unlike the bound listener, the unbound listener runs after the superclass's own unbind work.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public SettingsLoadingItem_ onUnbind(OnModelUnboundListener<SettingsLoadingItem_, SettingsLoadingItem.Holder> listener_epoxyGeneratedModel) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState,
      SettingsLoadingItem.Holder holder) {
    // The listener is called before the superclass handler, with the arguments reordered to match
    // the listener's model, holder, state signature.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public SettingsLoadingItem_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SettingsLoadingItem_, SettingsLoadingItem.Holder> onModelVisibilityStateChangedListener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, SettingsLoadingItem.Holder holder) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public SettingsLoadingItem_ onVisibilityChanged(
      OnModelVisibilityChangedListener<SettingsLoadingItem_, SettingsLoadingItem.Holder> onModelVisibilityChangedListener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener;
    return this;
  }

  public SettingsLoadingItem_ loadingText(String loadingText) {
    // Changing the text alters equals and hashCode, so the mutation check must run first. null is
    // accepted and compared as its own value.
    onMutation();
    super.setLoadingText(loadingText);
    return this;
  }

  public String loadingText() {
    return super.getLoadingText();
  }

  /**
   * The id, layout, spanSizeOverride, show and hide overrides only delegate to the superclass and
   * narrow the return type, so chained calls stay on SettingsLoadingItem_.
   */
  @Override
  public SettingsLoadingItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public SettingsLoadingItem_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public SettingsLoadingItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SettingsLoadingItem_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SettingsLoadingItem_ id(CharSequence key1, CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public SettingsLoadingItem_ id(CharSequence key1, long id2) {
    super.id(key1, id2);
    return this;
  }

  @Override
  public SettingsLoadingItem_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public SettingsLoadingItem_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public SettingsLoadingItem_ show() {
    super.show();
    return this;
  }

  @Override
  public SettingsLoadingItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SettingsLoadingItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected SettingsLoadingItem.Holder createNewHolder() {
    // Epoxy calls this when it needs a new view holder, and each call returns a fresh Holder.
    return new SettingsLoadingItem.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // Used when no layout(...) call has set a layout resource.
    return R.layout.item_loading;
  }

  @Override
  public SettingsLoadingItem_ reset() {
    // Every listener and the text go back to null before the superclass resets its own state, so
    // none of them survive a reset.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.setLoadingText(null);
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof SettingsLoadingItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    SettingsLoadingItem_ that = (SettingsLoadingItem_) o;
    // Listeners are matched only by whether each is set. The text is compared with equals: two
    // null texts count as equal, and null against non-null counts as different.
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
    if (getLoadingText() != null ? !getLoadingText().equals(that.getLoadingText()) : that.getLoadingText() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each step multiplies by 31 and adds 1 for a set listener or 0 otherwise, wrapping on int
    // overflow. For example, with a superclass hash of 2 and only the bound listener set, the
    // steps give 63, 1953, 60543 and 1876833. The last step gives 31 times that plus the text's
    // hash, or plus 0 for null text.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getLoadingText() != null ? getLoadingText().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only the text appears between the braces, and the superclass's description is appended after
    // them.
    return "SettingsLoadingItem_{" +
        "loadingText=" + getLoadingText() +
        "}" + super.toString();
  }
}
