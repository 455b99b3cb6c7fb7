package com.midafen.vector.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.midafen.im.core.R;

import org.matrix.androidsdk.adapters.MessageRow;
import org.matrix.androidsdk.core.JsonUtils;
import org.matrix.androidsdk.rest.model.Event;
import org.matrix.androidsdk.rest.model.message.Message;

/**
 * Helpers to bind the message rows.
 */
public class VectorMessagesAdapterHelper {

    /**
     * Shows the date separator of a row, or hides it when the row has none.
     */
    public static void setHeader(View row, String dateSeparator, int position) {
        View header = row.findViewById(R.id.messagesAdapter_message_header);

        // A row layout without a header view is left unchanged.
        if (null != header) {
            // Only null hides the header. An empty string still shows an empty header.
            if (null != dateSeparator) {
                ((TextView) row.findViewById(R.id.messagesAdapter_message_header_text)).setText(dateSeparator);
                header.setVisibility(View.VISIBLE);
            } else {
                header.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A row is displayed when it holds a message with a body or an emote.
     */
    public static boolean isDisplayableEvent(Context context, MessageRow row) {
        // A null row or a null event gives false.
        Event event = (null != row) ? row.getEvent() : null;

        if ((null == event) || !Event.EVENT_TYPE_MESSAGE.equals(event.getType())) {
            return false;
        }

        Message message = JsonUtils.toMessage(event.getContent());
        // An emote is shown even with an empty body. Every other msgtype needs a non-empty body.
        return !TextUtils.isEmpty(message.body) || Message.MSGTYPE_EMOTE.equals(message.msgtype);
    }
}
