/*
 * Epoxy model for a single settings row that pairs a title with a button, a checked state and an
 * optional info message, each settable as text or a resource id. Every fluent setter calls
 * onMutation and then writes through to the SettingsTextButtonItem base property, and the matching
 * no-argument method reads that property back. The bind, unbind and visibility hooks forward to
 * four optional listeners. handlePreBind and handlePostBind check that the model's state still
 * matches what it was when addTo registered it. equals and hashCode cover every property, and
 * Epoxy's diffing relies on them to decide whether a row must be rebound.
 */
package com.midafen.vector.fragments.discovery;

import android.view.View;
import android.widget.CompoundButton;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelCheckedChangeListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.WrappedEpoxyModelCheckedChangeListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.midafen.im.core.R;

public class SettingsTextButtonItem_ extends SettingsTextButtonItem implements GeneratedModel<SettingsTextButtonItem.Holder>, SettingsTextButtonItemBuilder {
  /**
   * Optional lifecycle callbacks; each stays null until its setter is called and is invoked only
   * when non-null, and equals and hashCode look only at whether it is null, not at which instance
   * it is.
   */
  private OnModelBoundListener<SettingsTextButtonItem_, Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<SettingsTextButtonItem_, Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<SettingsTextButtonItem_, Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<SettingsTextButtonItem_, Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // The model is registered with the controller first, and addWithDebugValidation then records
    // its state so later binds can detect changes made after adding.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, Holder object, final int position) {
    // Runs before the row is bound; if any setter changed the model after addTo, this check fails
    // with the given message and the adapter position.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(Holder object, int position) {
    // The bound listener runs before the second check, so a listener that changes the model during
    // the bind is caught by it.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public SettingsTextButtonItem_ onBind(
      OnModelBoundListener<SettingsTextButtonItem_, Holder> onModelBoundListener) {
    // onMutation comes before the store so Epoxy can flag a change to a model already added to a
    // controller, outside the allowed interceptor window.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  @Override
  public void unbind(Holder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public SettingsTextButtonItem_ onUnbind(
      OnModelUnboundListener<SettingsTextButtonItem_, Holder> onModelUnboundListener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, Holder object) {
    // The listener is told first and the base implementation second, the reverse of the order used
    // by unbind.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public SettingsTextButtonItem_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SettingsTextButtonItem_, Holder> onModelVisibilityStateChangedListener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, Holder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public SettingsTextButtonItem_ onVisibilityChanged(
      OnModelVisibilityChangedListener<SettingsTextButtonItem_, Holder> onModelVisibilityChangedListener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener;
    return this;
  }

  @Override
  public SettingsTextButtonItem_ title(String title) {
    // Each property setter below follows the same steps (onMutation, base setter, return this),
    // and the same-named no-argument method reads the value back through the base getter.
    onMutation();
    super.setTitle(title);
    return this;
  }

  public String title() {
    return super.getTitle();
  }

  @Override
  public SettingsTextButtonItem_ titleResId(Integer titleResId) {
    onMutation();
    super.setTitleResId(titleResId);
    return this;
  }

  public Integer titleResId() {
    return super.getTitleResId();
  }

  @Override
  public SettingsTextButtonItem_ buttonTitle(String buttonTitle) {
    onMutation();
    super.setButtonTitle(buttonTitle);
    return this;
  }

  public String buttonTitle() {
    return super.getButtonTitle();
  }

  @Override
  public SettingsTextButtonItem_ buttonTitleId(Integer buttonTitleId) {
    onMutation();
    super.setButtonTitleId(buttonTitleId);
    return this;
  }

  public Integer buttonTitleId() {
    return super.getButtonTitleId();
  }

  @Override
  public SettingsTextButtonItem_ buttonStyle(SettingsTextButtonItem.ButtonStyle buttonStyle) {
    onMutation();
    super.setButtonStyle(buttonStyle);
    return this;
  }

  public SettingsTextButtonItem.ButtonStyle buttonStyle() {
    return super.getButtonStyle();
  }

  @Override
  public SettingsTextButtonItem_ buttonType(SettingsTextButtonItem.ButtonType buttonType) {
    onMutation();
    super.setButtonType(buttonType);
    return this;
  }

  public SettingsTextButtonItem.ButtonType buttonType() {
    return super.getButtonType();
  }

  @Override
  public SettingsTextButtonItem_ buttonIndeterminate(boolean buttonIndeterminate) {
    onMutation();
    super.setButtonIndeterminate(buttonIndeterminate);
    return this;
  }

  public boolean buttonIndeterminate() {
    return super.getButtonIndeterminate();
  }

  @Override
  public SettingsTextButtonItem_ checked(Boolean checked) {
    onMutation();
    super.setChecked(checked);
    return this;
  }

  public Boolean checked() {
    return super.getChecked();
  }

  @Override
  public SettingsTextButtonItem_ buttonClickListener(
      OnModelClickListener<SettingsTextButtonItem_, Holder> buttonClickListener) {
    onMutation();
    // A null listener clears the stored callback instead of being wrapped; otherwise the
    // model-aware listener is wrapped in a View.OnClickListener so the base class only ever holds
    // one listener type.
    if (buttonClickListener == null) {
      super.setButtonClickListener(null);
    } else {
      super.setButtonClickListener(new WrappedEpoxyModelClickListener<SettingsTextButtonItem_, Holder>(buttonClickListener));
    }
    return this;
  }

  @Override
  public SettingsTextButtonItem_ buttonClickListener(
      View.OnClickListener buttonClickListener) {
    onMutation();
    super.setButtonClickListener(buttonClickListener);
    return this;
  }

  /**
   * Returns whatever the base holds: either a raw listener or the wrapper built above, never the
   * original model-aware listener.
   */
  public View.OnClickListener buttonClickListener() {
    return super.getButtonClickListener();
  }

  @Override
  public SettingsTextButtonItem_ switchChangeListener(
      OnModelCheckedChangeListener<SettingsTextButtonItem_, Holder> switchChangeListener) {
    onMutation();
    // Same null handling as the click listener: null clears, and anything else is wrapped into a
    // CompoundButton.OnCheckedChangeListener for the base setter.
    if (switchChangeListener == null) {
      super.setSwitchChangeListener(null);
    } else {
      super.setSwitchChangeListener(new WrappedEpoxyModelCheckedChangeListener<SettingsTextButtonItem_, Holder>(switchChangeListener));
    }
    return this;
  }

  @Override
  public SettingsTextButtonItem_ switchChangeListener(
      CompoundButton.OnCheckedChangeListener switchChangeListener) {
    onMutation();
    super.setSwitchChangeListener(switchChangeListener);
    return this;
  }

  public CompoundButton.OnCheckedChangeListener switchChangeListener() {
    return super.getSwitchChangeListener();
  }

  @Override
  public SettingsTextButtonItem_ infoMessage(String infoMessage) {
    onMutation();
    super.setInfoMessage(infoMessage);
    return this;
  }

  public String infoMessage() {
    return super.getInfoMessage();
  }

  @Override
  public SettingsTextButtonItem_ infoMessageId(Integer infoMessageId) {
    onMutation();
    super.setInfoMessageId(infoMessageId);
    return this;
  }

  public Integer infoMessageId() {
    return super.getInfoMessageId();
  }

  @Override
  public SettingsTextButtonItem_ infoMessageTintColorId(int infoMessageTintColorId) {
    onMutation();
    super.setInfoMessageTintColorId(infoMessageTintColorId);
    return this;
  }

  public int infoMessageTintColorId() {
    return super.getInfoMessageTintColorId();
  }

  /**
   * The id, layout, span size and visibility overrides only narrow the return type to this class,
   * so a chain keeps access to the setters above; they call no onMutation of their own here.
   */
  @Override
  public SettingsTextButtonItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public SettingsTextButtonItem_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public SettingsTextButtonItem_ id(long id, long id2) {
    super.id(id, id2);
    return this;
  }

  @Override
  public SettingsTextButtonItem_ id(CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public SettingsTextButtonItem_ id(CharSequence id1, CharSequence... otherIds) {
    super.id(id1, otherIds);
    return this;
  }

  @Override
  public SettingsTextButtonItem_ id(CharSequence id, long idSuffix) {
    super.id(id, idSuffix);
    return this;
  }

  @Override
  public SettingsTextButtonItem_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public SettingsTextButtonItem_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
    super.spanSizeOverride(spanSizeOverrideCallback);
    return this;
  }

  @Override
  public SettingsTextButtonItem_ show() {
    super.show();
    return this;
  }

  @Override
  public SettingsTextButtonItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SettingsTextButtonItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected SettingsTextButtonItem.Holder createNewHolder() {
    // Epoxy calls this whenever it needs a holder for a newly created row view.
    return new SettingsTextButtonItem.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // Used whenever layout(int) has not set a different resource.
    return R.layout.item_settings_button_single_line;
  }

  @Override
  public SettingsTextButtonItem_ reset() {
    // Every listener and property goes back to its empty value (null, false or 0) before the base
    // reset, so a reused model keeps nothing from its previous configuration.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.setTitle(null);
    super.setTitleResId(null);
    super.setButtonTitle(null);
    super.setButtonTitleId(null);
    super.setButtonStyle(null);
    super.setButtonType(null);
    super.setButtonIndeterminate(false);
    super.setChecked(null);
    super.setButtonClickListener(null);
    super.setSwitchChangeListener(null);
    super.setInfoMessage(null);
    super.setInfoMessageId(null);
    super.setInfoMessageTintColorId(0);
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    // Identity returns at once; otherwise the type and the base fields are checked, then each
    // property in turn, stopping at the first difference.
    if (o == this) {
      return true;
    }
    if (!(o instanceof SettingsTextButtonItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    SettingsTextButtonItem_ that = (SettingsTextButtonItem_) o;
    // Lifecycle listeners compare by presence only, so replacing one non-null listener with
    // another leaves the models equal and on its own causes no rebind.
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
    // Nullable properties use the null-safe pattern: they are equal when both are null, and
    // otherwise when equals agrees.
    if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
      return false;
    }
    if (getTitleResId() != null ? !getTitleResId().equals(that.getTitleResId()) : that.getTitleResId() != null) {
      return false;
    }
    if (getButtonTitle() != null ? !getButtonTitle().equals(that.getButtonTitle()) : that.getButtonTitle() != null) {
      return false;
    }
    if (getButtonTitleId() != null ? !getButtonTitleId().equals(that.getButtonTitleId()) : that.getButtonTitleId() != null) {
      return false;
    }
    if (getButtonStyle() != null ? !getButtonStyle().equals(that.getButtonStyle()) : that.getButtonStyle() != null) {
      return false;
    }
    if (getButtonType() != null ? !getButtonType().equals(that.getButtonType()) : that.getButtonType() != null) {
      return false;
    }
    // Primitive flag, compared directly.
    if (getButtonIndeterminate() != that.getButtonIndeterminate()) {
      return false;
    }
    if (getChecked() != null ? !getChecked().equals(that.getChecked()) : that.getChecked() != null) {
      return false;
    }
    // Listeners compare through their own equals; for a plain lambda that is identity, so building
    // a new lambda for each model makes otherwise equal models differ.
    if (getButtonClickListener() != null ? !getButtonClickListener().equals(that.getButtonClickListener()) : that.getButtonClickListener() != null) {
      return false;
    }
    if (getSwitchChangeListener() != null ? !getSwitchChangeListener().equals(that.getSwitchChangeListener()) : that.getSwitchChangeListener() != null) {
      return false;
    }
    if (getInfoMessage() != null ? !getInfoMessage().equals(that.getInfoMessage()) : that.getInfoMessage() != null) {
      return false;
    }
    if (getInfoMessageId() != null ? !getInfoMessageId().equals(that.getInfoMessageId()) : that.getInfoMessageId() != null) {
      return false;
    }
    return getInfoMessageTintColorId() == that.getInfoMessageTintColorId();
  }

  @Override
  public int hashCode() {
    // Mirrors equals field by field so equal models hash alike, with listener presence adding 1 or
    // 0. Example: base hash h with only the bound listener set gives 923521*h + 29791 after the
    // four listener steps (31^4*h + 31^3), and int overflow wraps silently.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
    result = 31 * result + (getTitleResId() != null ? getTitleResId().hashCode() : 0);
    result = 31 * result + (getButtonTitle() != null ? getButtonTitle().hashCode() : 0);
    result = 31 * result + (getButtonTitleId() != null ? getButtonTitleId().hashCode() : 0);
    result = 31 * result + (getButtonStyle() != null ? getButtonStyle().hashCode() : 0);
    result = 31 * result + (getButtonType() != null ? getButtonType().hashCode() : 0);
    result = 31 * result + (getButtonIndeterminate() ? 1 : 0);
    result = 31 * result + (getChecked() != null ? getChecked().hashCode() : 0);
    result = 31 * result + (getButtonClickListener() != null ? getButtonClickListener().hashCode() : 0);
    result = 31 * result + (getSwitchChangeListener() != null ? getSwitchChangeListener().hashCode() : 0);
    result = 31 * result + (getInfoMessage() != null ? getInfoMessage().hashCode() : 0);
    result = 31 * result + (getInfoMessageId() != null ? getInfoMessageId().hashCode() : 0);
    // The tint id is already an int, so it is added as is rather than hashed.
    result = 31 * result + getInfoMessageTintColorId();
    return result;
  }

  @Override
  public String toString() {
    // Lists every property but none of the four lifecycle listeners, then appends the base model's
    // description.
    return "SettingsTextButtonItem_{"
        + "title=" + getTitle()
        + ", titleResId=" + getTitleResId()
        + ", buttonTitle=" + getButtonTitle()
        + ", buttonTitleId=" + getButtonTitleId()
        + ", buttonStyle=" + getButtonStyle()
        + ", buttonType=" + getButtonType()
        + ", buttonIndeterminate=" + getButtonIndeterminate()
        + ", checked=" + getChecked()
        + ", buttonClickListener=" + getButtonClickListener()
        + ", switchChangeListener=" + getSwitchChangeListener()
        + ", infoMessage=" + getInfoMessage()
        + ", infoMessageId=" + getInfoMessageId()
        + ", infoMessageTintColorId=" + getInfoMessageTintColorId()
        + "}"
        + super.toString();
  }
}
