/*
 * Matrix message list for a room page: it takes its session from the app's Matrix holder, shows
 * the events through ChatMessagesAdapter and tells each registered MessageListListener when the
 * first messages have loaded. Of the listener's callbacks, this class itself calls
 * onTimelineReady.
 */
package unnamed;

import com.midafen.im.core.matrix.Matrix;

import java.util.ArrayList;
import java.util.List;

import org.matrix.androidsdk.MXSession;
import org.matrix.androidsdk.fragments.MatrixMessageListFragment;
import org.matrix.androidsdk.rest.model.Event;

/**
 * Message list of a room page, shown with ChatMessagesAdapter.
 */
public class MessageListFragment extends MatrixMessageListFragment<ChatMessagesAdapter> {

    public interface MessageListListener {
        void onScrollToBottom();

        void onScrollToTop();

        void onEventRemoved(Event event);

        void onContentUpdated();

        void onTimelineLoadStarted();

        void onTimelineLoadEnded();

        void onTimelineReady();
    }

    /**
     * Listeners are kept in the order added and are never removed here; each is told in that
     * order.
     */
    public final List<MessageListListener> messageListListeners = new ArrayList<>();

    public static MessageListFragment newInstance(String matrixId, String roomId, String eventId, int layoutResId) {
        MessageListFragment fragment = new MessageListFragment();
        fragment.setArguments(getArguments(matrixId, roomId, eventId, layoutResId));
        return fragment;
    }

    public void addMessageListListener(MessageListListener listener) {
        messageListListeners.add(listener);
    }

    @Override
    public MXSession getSession(String matrixId) {
        return Matrix.getInstance(getActivity()).getSession(matrixId);
    }

    @Override
    public ChatMessagesAdapter createMessagesAdapter() {
        // The adapter shares the fragment's session and that session's media cache.
        return new ChatMessagesAdapter(mSession, getActivity(), mSession.getMediaCache());
    }

    @Override
    public void onInitialMessagesLoaded() {
        // The base handling runs first, so listeners hear of the timeline only after it is done.
        super.onInitialMessagesLoaded();

        for (MessageListListener listener : messageListListeners) {
            listener.onTimelineReady();
        }
    }
}
