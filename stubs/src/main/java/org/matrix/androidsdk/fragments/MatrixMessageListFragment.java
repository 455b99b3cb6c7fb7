// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served): the message list of a
// room: the room's timeline from the store, then its live events, in the adapter the subclass makes.
package org.matrix.androidsdk.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import org.matrix.androidsdk.MXSession;
import org.matrix.androidsdk.adapters.AbstractMessagesAdapter;
import org.matrix.androidsdk.adapters.MessageRow;
import org.matrix.androidsdk.core.model.MatrixError;
import org.matrix.androidsdk.crypto.MXCryptoError;
import org.matrix.androidsdk.data.Room;
import org.matrix.androidsdk.data.RoomState;
import org.matrix.androidsdk.listeners.MXEventListener;
import org.matrix.androidsdk.rest.model.Event;
import org.matrix.androidsdk.view.AutoScrollDownListView;

public abstract class MatrixMessageListFragment<MessagesAdapter extends AbstractMessagesAdapter> extends Fragment {

    public interface IEventSendingListener {
        void onMessageSendingSucceeded(Event event);

        void onMessageSendingFailed(Event event);

        void onUnknownDevices(Event event, MXCryptoError error);

        void onMessageRedacted(Event event);

        void onConsentNotGiven(Event event, MatrixError matrixError);
    }

    public interface IOnScrollListener {
        void onLatestEventDisplay(boolean isDisplayed);

        void onScrollStateChanged(int scrollState);

        void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    public static final String ARG_LAYOUT_ID = "MatrixMessageListFragment.ARG_LAYOUT_ID";
    public static final String ARG_MATRIX_ID = "MatrixMessageListFragment.ARG_MATRIX_ID";
    public static final String ARG_ROOM_ID = "MatrixMessageListFragment.ARG_ROOM_ID";
    public static final String ARG_EVENT_ID = "MatrixMessageListFragment.ARG_EVENT_ID";

    protected MXSession mSession;
    protected Room mRoom;
    protected MessagesAdapter mAdapter;
    public AutoScrollDownListView mMessageListView;

    public abstract MXSession getSession(String matrixId);

    public abstract MessagesAdapter createMessagesAdapter();

    public static Bundle getArguments(String matrixId, String roomId, String eventId, int layoutResId) {
        Bundle args = new Bundle();
        args.putString(ARG_MATRIX_ID, matrixId);
        args.putString(ARG_ROOM_ID, roomId);
        args.putString(ARG_EVENT_ID, eventId);
        args.putInt(ARG_LAYOUT_ID, layoutResId);
        return args;
    }

    private final MXEventListener mEventsListener = new MXEventListener() {
        @Override
        public void onLiveEvent(Event event, RoomState roomState) {
            if (TextUtils.equals(event.roomId, mRoom.getRoomId())) {
                mAdapter.add(new MessageRow(event), true);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(args.getInt(ARG_LAYOUT_ID), container, false);
        // the list of the layout is the view named listView_messages
        mMessageListView = view.findViewById(getResources().getIdentifier("listView_messages", "id", requireContext().getPackageName()));

        mSession = getSession(args.getString(ARG_MATRIX_ID));
        mRoom = mSession.getDataHandler().getRoom(args.getString(ARG_ROOM_ID), false);
        mAdapter = createMessagesAdapter();
        mMessageListView.setAdapter(mAdapter);

        // The ARG_EVENT_ID argument is never read here: the list shows only the room's stored
        // timeline and then its live events, and never pages older history back from the
        // homeserver, unlike the SDK's fragment, which can open at a given event and
        // back-paginates as the user scrolls up.
        if (null != mRoom) {
            for (Event event : mRoom.getTimeline()) {
                mAdapter.add(new MessageRow(event), false);
            }
            mAdapter.notifyDataSetChanged();
            mSession.getDataHandler().addListener(mEventsListener);
        }
        onInitialMessagesLoaded();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null != mSession) {
            mSession.getDataHandler().removeListener(mEventsListener);
        }
    }

    /** Called once the room's timeline is in the list. */
    public void onInitialMessagesLoaded() {
    }

    public void onBingRulesUpdate() {
        mAdapter.onBingRulesUpdate();
    }

    /** This stand-in sends no events, so no event is ever left unsent. */
    public void resendUnsentMessages() {
    }

    /** This stand-in sends no events, so no event is ever left unsent. */
    public void deleteUnsentEvents() {
    }

    public void refresh() {
        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
