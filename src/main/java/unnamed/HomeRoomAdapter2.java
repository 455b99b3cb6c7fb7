/*
 * Binds each employee to a row of item_list_home with the name, the branch, a circle-cropped
 * picture, one chosen account and an unread badge. The badge count comes from the Room whose id
 * matches the employee's room. updateEmployees and updateRooms each replace their data as a whole
 * and redraw every row, and the rooms are kept in a map by id so a row finds its room without a
 * search. Tapping a row gives the row's current position and its chosen account to the listener
 * set by setListener.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantelin.offmessenger.R;
import com.lantelin.offmessenger.ext.rest.dao.ItemAccount;
import com.lantelin.offmessenger.ext.rest.dao.ItemEmployee;
import com.lantelin.offmessenger.ext.support.NTGlide;
import com.lantelin.offmessenger.ext.support.NTLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.matrix.androidsdk.data.Room;

/**
 * Adapter for the home partner list: one row per employee with the picture, the branch, the account
 * the room is for, and the unread count of the employee's room.
 */
public class HomeRoomAdapter2 extends RecyclerView.Adapter<HomeRoomAdapter2.ViewHolder> {

    public final static String TAG = HomeRoomAdapter2.class.getSimpleName();

    /**
     * Receives the row position and the account of that row's employee.
     */
    public interface OnActionSelectedListener {
        void onActionSelected(int position, ItemAccount account);
    }

    public OnActionSelectedListener listener;
    public Activity activity;
    public ArrayList<ItemEmployee> employees;
    /**
     * Filled only by updateRooms; a row whose room id has no entry here shows no badge.
     */
    public final Map<String, Room> roomsById = new HashMap<>();

    public HomeRoomAdapter2(final Activity activity, final ArrayList<ItemEmployee> employees) {
        NTLog.w(TAG, "HomeRoomAdapter2(...)");
        this.activity = activity;
        this.employees = employees;
    }

    public void setListener(final OnActionSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list itself, not a copy, and redraws all rows; later changes to that list
     * show only after the next notify.
     */
    public void updateEmployees(final ArrayList<ItemEmployee> employees) {
        this.employees = employees;
        notifyDataSetChanged();
    }

    public void updateRooms(final List<Room> rooms) {
        // Cleared first, so rooms left out of the new list lose their badge; a repeated room id
        // keeps the last Room given.
        roomsById.clear();
        for (Room room : rooms) {
            roomsById.put(room.getRoomId(), room);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.employees.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_home, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ItemEmployee employee = this.employees.get(position);
        holder.nameView.setText(employee.name);
        holder.branchView.setText(employee.deptNm);
        NTGlide.setImageCircleCrop(holder.profileView, employee.getBitmap(), R.drawable.nt_img_user);

        // the first account in use ("01"), else the first one
        ItemAccount selected = null;
        for (ItemAccount account : employee.account) {
            // Statuses 02, 01, 01 pick the second account: the first is taken only as a start, the
            // second replaces it for being 01, and the third cannot replace an 01. With no
            // accounts, selected stays null, so the row shows empty account texts and ignores
            // taps.
            if (selected == null || ("01".equals(account.status) && !"01".equals(selected.status))) {
                selected = account;
            }
        }
        // Copied to a final local so the click listener below can hold it.
        final ItemAccount account = selected;
        holder.accountNameView.setText(account != null ? account.name : "");
        holder.accountNumberView.setText(account != null ? account.number : "");

        // Matched by employee.room.id, so the badge stays hidden until updateRooms has supplied a
        // Room with that id.
        Room room = roomsById.get(employee.room.id);
        int unread = (room != null) ? room.getNotificationCount() : 0;
        holder.unreadView.setText(String.valueOf(unread));
        // At zero the badge is taken out of the layout rather than showing 0.
        holder.unreadView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (listener != null && account != null) {
                    // getAdapterPosition is read at tap time, so the position given is the row's
                    // current one, not the one it was bound at.
                    listener.onActionSelected(holder.getAdapterPosition(), account);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView profileView;
        public TextView nameView;
        public TextView branchView;
        public TextView accountNameView;
        public TextView accountNumberView;
        public TextView unreadView;

        /**
         * Each view is looked up once per row, so binding does not search the layout again.
         */
        public ViewHolder(final View itemView) {
            super(itemView);

            this.profileView = itemView.findViewById(R.id.iv_profile);
            this.nameView = itemView.findViewById(R.id.tv_name);
            this.branchView = itemView.findViewById(R.id.tv_branch);
            this.accountNameView = itemView.findViewById(R.id.tv_account_name);
            this.accountNumberView = itemView.findViewById(R.id.tv_account_no);
            this.unreadView = itemView.findViewById(R.id.tv_unread);
        }
    }
}
