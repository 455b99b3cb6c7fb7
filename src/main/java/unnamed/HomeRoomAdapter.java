/*
 * Binds a list of employees to recycler rows. Each row shows the employee's name, department, a
 * D-day countdown and one inflated sub-view per account. onBindViewHolder computes the remaining
 * days from the employee's room date and rebuilds the account rows through addAccountViews. Only
 * while days remain and an account exists does it wire a row click that hands the first account to
 * the listener. The listener is read when the click happens, so setting it after binding still
 * takes effect. Any exception during binding clears the click handler, hides the D-day label and
 * empties the account rows.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantelin.offmessenger.R;
import com.lantelin.offmessenger.ext.rest.dao.ItemAccount;
import com.lantelin.offmessenger.ext.rest.dao.ItemEmployee;
import com.lantelin.offmessenger.ext.support.NTDate;
import com.lantelin.offmessenger.ext.support.NTLog;

import java.util.ArrayList;

public class HomeRoomAdapter extends RecyclerView.Adapter<HomeRoomAdapter.ViewHolder> {

    public final static String TAG = HomeRoomAdapter.class.getSimpleName();

    public interface OnAccountClickListener {
        void onAccountClick(int position, ItemAccount account);
    }

    /**
     * Null until setListener is called; while it is null, row clicks are ignored by the check
     * inside the click handler.
     */
    public OnAccountClickListener listener;
    public Activity activity;
    /**
     * Indexed by adapter position and measured by getItemCount through size() with no null check,
     * so it must be non-null once the list is laid out.
     */
    public ArrayList<ItemEmployee> employees;

    public HomeRoomAdapter(final Activity activity, final ArrayList<ItemEmployee> employees) {
        NTLog.w(TAG, "AdapterHomeRoom(...)");
        // The constructor only logs here and still stores the list as given.
        if (employees == null || employees.size() < 0) {
            NTLog.w(TAG, "AdapterHomeRoom(...) empty...");
        }
        this.activity = activity;
        this.employees = employees;
    }

    /**
     * Static accessor used by the click handler so the listener is looked up at click time rather
     * than captured at bind time.
     */
    public static OnAccountClickListener getListener(final HomeRoomAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getItemCount() {
        return this.employees.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Passing false inflates the row with the parent's layout params but leaves attaching it
        // to RecyclerView.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_close, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        /**
         * 1. 사원 정보 세팅
         * 2. D-day 처리
         * 3. 계좌 목록 추가, 첫번째 계좌를 클릭 시 리스너에 전달
         */
        try {
            final ItemEmployee employee = this.employees.get(position);
            holder.nameView.setText(employee.name);
            holder.branchView.setText(employee.deptNm);

            // The room date is parsed with the pattern yyMMddHHmmss and 30 is passed as the day
            // span; the result is shown as "D-" followed by the number.
            final int dday = NTDate.getTimeRemainDay("yyMMddHHmmss", employee.room.date, 30L);
            holder.ddayView.setText("D-" + dday);
            // Visibility and the click handler are reset before any checks because a recycled
            // holder keeps both from the position it showed before.
            holder.ddayView.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(null);
            // For example, a result of 0 sets the text "D-0" but hides it, and the later check
            // also leaves the row without a click handler.
            if (dday <= 0) {
                holder.ddayView.setVisibility(View.INVISIBLE);
            }
            // Must run before the click wiring so the handler can capture the first account it
            // returns.
            final ItemAccount firstAccount = addAccountViews(position, holder.accountLayout, dday, holder.partnerLayout);
            // 30일 이내
            if (dday > 0 && firstAccount != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        if (HomeRoomAdapter.getListener(HomeRoomAdapter.this) != null) {
                            // The position handed to the listener is the one captured when this
                            // row was bound.
                            HomeRoomAdapter.getListener(HomeRoomAdapter.this).onAccountClick(position, firstAccount);
                        }
                    }
                });
            }
        } catch (final Exception e) {
            // Puts the row in the same inert state as an expired one, so a failed bind never
            // leaves a handler or account views from a recycled holder.
            holder.itemView.setOnClickListener(null);
            holder.ddayView.setVisibility(View.INVISIBLE);
            if (holder.accountLayout != null) {
                holder.accountLayout.removeAllViews();
            }
            NTLog.printStackTrace(e);
        }
    }

    /**
     * Replaces the layout's account views with one view for each account of the employee at this
     * position. Returns the first account, or null when the layout is null or the employee has no
     * accounts.
     */
    public ItemAccount addAccountViews(int position, LinearLayout layout, int dday, RelativeLayout partnerRelativeLayout) {
        ItemAccount firstAccount = null;


        if (layout != null) {
            // Clears account views left by a recycled holder so they don't pile up across binds.
            layout.removeAllViews();
            // A null account list throws here, which onBindViewHolder catches and handles by
            // emptying the layout.
            for (ItemAccount account : employees.get(position).account) {
                if(firstAccount == null){
                    firstAccount = account;
                }
                // The inflater comes from the stored activity, not from the layout's own context.
                final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with no parent, so the view gets its layout params from addView rather
                // than from the container.
                final View accountView = inflater.inflate(R.layout.item_list_close_account, null);

                final TextView nameView = accountView.findViewById(R.id.tv_account_name);
                TextView numberView = accountView.findViewById(R.id.tv_account_no);
                TextView dateView = accountView.findViewById(R.id.tv_account_date);
                TextView whyView = accountView.findViewById(R.id.tv_account_why);

                nameView.setText(account.name);
                numberView.setText(account.number);
                // Reformats the account date from yyMMddHHmmss to yyyy.MM.dd for display.
                dateView.setText(NTDate.getFormatDate("yyMMddHHmmss", account.date, "yyyy.MM.dd"));
                // Status "08" or "01" shows the partner-change label; any other status, including
                // null, shows the account-closure label.
                if ("08".equals(account.status) || "01".equals(account.status)) {
                    whyView.setText("파트너변경");
                } else {
                    whyView.setText("계좌폐쇄");
                }

                layout.addView(accountView);
            }
        }
        return firstAccount;
    }


    public void setListener(final OnAccountClickListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the row's child views once per holder so each bind reuses them instead of searching
     * the view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout partnerLayout;
        public TextView nameView;
        public TextView branchView;
        public TextView ddayView;
        public LinearLayout accountLayout;

        public ViewHolder(final View itemView) {
            super(itemView);

            this.partnerLayout = itemView.findViewById(R.id.rl_partner);
            this.nameView = itemView.findViewById(R.id.tv_name);
            this.branchView = itemView.findViewById(R.id.tv_branch);
            this.ddayView = itemView.findViewById(R.id.tv_dday);
            this.accountLayout = itemView.findViewById(R.id.ll_account);
        }

    }

}
