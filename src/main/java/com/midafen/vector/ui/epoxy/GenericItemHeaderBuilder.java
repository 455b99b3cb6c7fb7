/*
 * Declares the chained setters for a header row in an Epoxy list. They cover listener hooks for
 * bind, unbind and visibility events, the header's text, text resource id and text size, and the
 * id, layout and span-size options any model takes. Each setter returns the builder itself, so
 * calls can be chained in one expression.
 */
package com.midafen.vector.ui.epoxy;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface GenericItemHeaderBuilder {
    GenericItemHeaderBuilder onBind(
            OnModelBoundListener<GenericItemHeader_, GenericItemHeader.Holder> listener
    );

    GenericItemHeaderBuilder onUnbind(
            OnModelUnboundListener<GenericItemHeader_, GenericItemHeader.Holder> listener
    );

    GenericItemHeaderBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<GenericItemHeader_, GenericItemHeader.Holder>
                    listener
    );

    GenericItemHeaderBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<GenericItemHeader_, GenericItemHeader.Holder> listener
    );

    GenericItemHeaderBuilder text(String text);

    /**
     * Takes a boxed Integer, so null is a valid value meaning no resource id is set.
     */
    GenericItemHeaderBuilder textID(Integer textId);

    GenericItemHeaderBuilder textSizeSp(float textSizeSp);

    GenericItemHeaderBuilder id(long id);

    /**
     * The id overloads give several ways to key the row: a number, two numbers, a string, several
     * strings, a string plus a number, or any count of numbers.
     */
    GenericItemHeaderBuilder id(long id1, long id2);

    GenericItemHeaderBuilder id(CharSequence key);

    GenericItemHeaderBuilder id(CharSequence key, CharSequence... otherKeys);

    GenericItemHeaderBuilder id(CharSequence key, long id);

    GenericItemHeaderBuilder id(Number... ids);

    GenericItemHeaderBuilder layout(int layoutRes);

    GenericItemHeaderBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
