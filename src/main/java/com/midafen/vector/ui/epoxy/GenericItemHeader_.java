/*
 * Header row model for an Epoxy list that adds chainable setters and optional bind, unbind and
 * visibility listeners on top of GenericItemHeader. The setters for text, textID, textSizeSp and
 * each listener first call onMutation and then store the value. The id, layout, span and show/hide
 * calls pass to the parent and return this type, so a chain keeps access to the header setters.
 * addTo registers the model with debug validation, and the bind hooks then check that its state
 * has not changed since it was added. equals and hashCode cover the three header values and
 * whether each listener is set.
 */
package com.midafen.vector.ui.epoxy;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.midafen.im.core.R;

public class GenericItemHeader_ extends GenericItemHeader implements GeneratedModel<GenericItemHeader
        .Holder>, GenericItemHeaderBuilder {
    /**
     * Optional listener called after each bind with the holder and adapter position; null means no
     * callback.
     */
    private OnModelBoundListener<GenericItemHeader_, GenericItemHeader.Holder> onModelBoundListener_epoxyGeneratedModel;

    /**
     * Optional listener called from unbind once the parent's unbind has run; null means no
     * callback.
     */
    private OnModelUnboundListener<GenericItemHeader_, GenericItemHeader.Holder> onModelUnboundListener_epoxyGeneratedModel;

    /**
     * Optional listener for visibility state changes, called before the parent's own handling.
     */
    private OnModelVisibilityStateChangedListener<GenericItemHeader_, GenericItemHeader.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

    /**
     * Optional listener for visible size and percentage changes, called before the parent's own
     * handling.
     */
    private OnModelVisibilityChangedListener<GenericItemHeader_, GenericItemHeader.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;


    @Override
    public void addTo(EpoxyController controller) {
        // The parent adds the model first, then the debug validation record is set up so the bind
        // hooks below can compare later state against it.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final GenericItemHeader.Holder dataBindingHolder, final int position) {
        // Fails with this message if any field changed between addTo and the start of binding.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(final GenericItemHeader.Holder dataBindingHolder,
            final int position) {
        // The listener sees the view already bound, and the check after it catches the bind code
        // or the listener changing the model.
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, dataBindingHolder, position);
        }

        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public GenericItemHeader_ onBind(
            OnModelBoundListener<GenericItemHeader_, GenericItemHeader.Holder> listener) {
        // The mutation check runs before the field is replaced, so setting a listener after the
        // model was added is reported rather than silently applied.
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void unbind(GenericItemHeader.Holder holder) {
        // The parent's unbind runs first, so the listener always sees the holder after that work
        // is done.
        super.unbind(holder);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
        }
    }

    @Override
    public GenericItemHeader_ onUnbind(
            OnModelUnboundListener<GenericItemHeader_, GenericItemHeader.Holder> listener) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, GenericItemHeader.Holder dataBindingHolder) {
        // visibilityState is passed to the listener unchanged; the listener's arguments put the
        // holder before the state, the reverse of this method's order.
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, dataBindingHolder, visibilityState);
        }

        super.onVisibilityStateChanged(visibilityState, dataBindingHolder);
    }

    @Override
    public GenericItemHeader_ onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<GenericItemHeader_, GenericItemHeader.Holder> listener) {
        onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
            int visibleHeight, int visibleWidth, GenericItemHeader.Holder dataBindingHolder) {
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, dataBindingHolder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }

        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, dataBindingHolder);
    }

    @Override
    public GenericItemHeader_ onVisibilityChanged(
            OnModelVisibilityChangedListener<GenericItemHeader_, GenericItemHeader.Holder> listener) {
        onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public GenericItemHeader_ text(String text) {
        onMutation();
        // Stored through the parent setter, so getText, equals and hashCode all read the same
        // field.
        super.setText(text);
        return this;
    }

    /**
     * Argument-free overloads read back the parent's values; the same-named setters with an
     * argument are the chainable ones.
     */
    public String text() {
        return super.getText();
    }

    @Override
    public GenericItemHeader_ textID(Integer textId) {
        onMutation();
        super.setTextID(textId);
        return this;
    }

    public Integer textID() {
        return super.getTextID();
    }

    @Override
    public GenericItemHeader_ textSizeSp(float textSizeSp) {
        onMutation();
        super.setTextSizeSp(textSizeSp);
        return this;
    }

    public float textSizeSp() {
        return super.getTextSizeSp();
    }

    /**
     * These id, layout, span and show/hide overrides only narrow the return type to this class, so
     * a chain can go on to text, textID or textSizeSp.
     */
    @Override
    public GenericItemHeader_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public GenericItemHeader_ id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public GenericItemHeader_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public GenericItemHeader_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public GenericItemHeader_ id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public GenericItemHeader_ id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public GenericItemHeader_ layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public GenericItemHeader_ spanSizeOverride(
            EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public GenericItemHeader_ show() {
        super.show();
        return this;
    }

    @Override
    public GenericItemHeader_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public GenericItemHeader_ hide() {
        super.hide();
        return this;
    }

    @Override
    protected GenericItemHeader.Holder createNewHolder() {
        // Supplies a new, empty holder each time one is needed.
        return new GenericItemHeader.Holder();
    }

    @Override
    protected int getDefaultLayout() {
        // Used as the layout unless layout(int) set another resource.
        return R.layout.item_generic_header;
    }

    @Override
    public GenericItemHeader_ reset() {
        // Clears every listener and returns text and textID to null and the size to 0.0f, then
        // lets the parent reset its own state.
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        super.setText(null);
        super.setTextID(null);
        super.setTextSizeSp(0.0F);
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof GenericItemHeader_)) {
            return false;
        }
        GenericItemHeader_ that = (GenericItemHeader_) o;
        // The parent's equality must also hold, on top of the header fields compared below.
        if (!super.equals(o)) {
            return false;
        }
        // Listeners are compared only by whether each is set, so swapping one listener for another
        // does not make two models unequal.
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
        // Null-safe comparison: two null texts are equal, while null against non-null is not.
        if (getText() != null ? !getText().equals(that.getText()) : that.getText() != null) {
            return false;
        }
        if (getTextID() != null ? !getTextID().equals(that.getTextID()) : that.getTextID() != null) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and tells 0.0f apart from -0.0f, unlike ==.
        if (Float.compare(that.getTextSizeSp(), getTextSizeSp()) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each listener adds 1 when set and 0 when null, which matches equals looking only at
        // presence.
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (getText() != null ? getText().hashCode() : 0);
        result = 31 * result + (getTextID() != null ? getTextID().hashCode() : 0);
        // A size of 0.0f adds 0; for 16.0f it adds Float.floatToIntBits(16.0f), which is
        // 1098907648. Because -0.0f != +0.0f is false, -0.0f also adds 0.
        result = 31 * result + (getTextSizeSp() != +0.0f ? Float.floatToIntBits(getTextSizeSp()) : 0);
        return result;
    }

    @Override
    public String toString() {
        // Lists the three header fields, then appends the parent's string.
        return "GenericItemHeader_{" +
                "text=" + getText() +
                ", textID=" + getTextID() +
                ", textSizeSp=" + getTextSizeSp() +
                "}" + super.toString();
    }
}
