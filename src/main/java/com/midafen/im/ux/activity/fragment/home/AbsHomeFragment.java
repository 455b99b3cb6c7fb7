package com.midafen.im.ux.activity.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.midafen.im.core.matrix.Matrix;
import com.midafen.im.core.util.HomeRoomsViewModel;
import com.midafen.im.ux.activity.BaseHomeActivity;
import com.midafen.im.ux.activity.NIMActivityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.matrix.androidsdk.MXSession;
import org.matrix.androidsdk.data.Room;

/**
 * Base of the fragments shown by the home activity.
 */
public abstract class AbsHomeFragment extends Fragment {

    /**
     * A marker type with no methods.
     */
    public interface OnFilterListener {
    }

    public interface OnRoomChangedListener {
        void onRoomLeft(String roomId);

        void onRoomForgot(String roomId);

        void onToggleDirectChat(String roomId, boolean isDirectChat);
    }

    // colours given to the home activity on resume; -1 means not set
    protected int mPrimaryColor = -1;
    /**
     * Only mPrimaryColor is checked against -1 in onResume, so subclasses set all four colours
     * together.
     */
    protected int mSecondaryColor = -1;
    protected int mFabColor = -1;
    protected int mFabPressedColor = -1;

    protected OnRoomChangedListener mOnRoomChangedListener;

    protected final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
    };

    public abstract int getLayoutResId();

    public abstract List<Room> getRooms();

    public abstract void onRoomResultUpdated(HomeRoomsViewModel.Result result);

    public abstract void onFilter(String pattern, OnFilterListener listener);

    public abstract void onResetFilter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view itself.
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // In any other activity, the fragment gets neither tab colours nor the initial room list.
        if (getActivity() instanceof BaseHomeActivity) {
            BaseHomeActivity activity = (BaseHomeActivity) getActivity();
            if (mPrimaryColor != -1) {
                activity.updateTabStyle(mPrimaryColor, mSecondaryColor, mFabColor, mFabPressedColor);
            }
            // the rooms as they are now; the activity sends the later changes
            if (null != activity.getRoomsViewModel()) {
                onRoomResultUpdated(activity.getRoomsViewModel().update());
            }
        }
    }

    /**
     * Opens the room page of a joined room, for the account the user picked.
     */
    public void openRoom(Room room, String accountName, String accountNumber) {
        // Always the default session. The account name and number are only passed on as extras.
        MXSession session = Matrix.getInstance(getActivity()).getDefaultSession();

        // a leaving room is not opened
        if ((null == session) || (null == room) || room.isLeaving()) {
            return;
        }

        // the room is read as it is opened, as a closed room is (MoreCloseActivity)
        if (null != session.getDataHandler().getStore().getSummary(room.getRoomId())) {
            room.sendReadMarkerAll(false, null);
        }

        // All values here are Strings. goToRoomPage leaves out null ones, so a null account name
        // or number means no such extra.
        Map<String, Object> params = new HashMap<>();
        params.put("EXTRA_MATRIX_ID", session.getMyUserId());
        params.put("EXTRA_ROOM_ID", room.getRoomId());
        params.put("EXTRA_ACNT_NAME", accountName);
        params.put("EXTRA_ACNT_NUMBER", accountNumber);
        NIMActivityUtils.goToRoomPage(getActivity(), session, params);
    }
}
