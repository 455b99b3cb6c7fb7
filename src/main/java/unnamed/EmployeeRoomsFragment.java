/*
 * Shows a list of employees, each tied to a chat room, and opens the matching room when a row
 * action is chosen or a room id is requested. onCreateView finds the RecyclerView.
 * onActivityCreated then fetches the DataManager singleton and builds the adapter from its
 * employees, so the view must exist before that step. Room updates from the home view model are
 * taken only while resumed; each one rebuilds roomList and is pushed into the adapter. Both ways
 * of opening a room first store the chosen employee and account in the shared DataManager. They
 * then open the Room in roomList whose id equals the employee's room id, and open nothing if none
 * matches.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midafen.im.core.util.HomeRoomsViewModel;
import com.midafen.im.core.util.RoomDirectoryData;
import com.midafen.im.ux.activity.fragment.home.AbsHomeFragment;
import com.midafen.vector.ui.themes.ThemeUtils;
import com.lantelin.offmessenger.R;
import com.lantelin.offmessenger.ext.manager.DataManager;
import com.lantelin.offmessenger.ext.rest.dao.ItemAccount;
import com.lantelin.offmessenger.ext.rest.dao.ItemEmployee;
import com.lantelin.offmessenger.ext.support.NTLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.matrix.androidsdk.data.Room;

public class EmployeeRoomsFragment extends AbsHomeFragment
{
    public static final String TAG = EmployeeRoomsFragment.class.getSimpleName();

    /**
     * Bundle key under which selectedRoomDirectory is written in onSaveInstanceState and read back
     * in onActivityCreated.
     */
    public static final String EXTRA_SELECTED_ROOM_DIRECTORY = "SELECTED_ROOM_DIRECTORY";

    /**
     * In this class it is only restored from saved state and saved again; on a fresh start it
     * stays null.
     */
    public RoomDirectoryData selectedRoomDirectory;

    public static EmployeeRoomsFragment newInstance()
    {
        return new EmployeeRoomsFragment();
    }

    @Override
    public int getLayoutResId()
    {
        return R.layout.fragment_rooms;
    }

    /**
     * Bound in onCreateView; initViews, onResume and onPause all dereference it, so they depend on
     * the view having been created first.
     */
    public RecyclerView recyclerView;

    /**
     * Created in initViews; updateEmployees, notifyListChanged and onRoomResultUpdated call it
     * without a null check, so they must run after onActivityCreated.
     */
    public HomeRoomAdapter2 employeeAdapter;

    /**
     * Employees in row order; onActionSelected indexes it by adapter position, so it must match
     * what the adapter holds. updateEmployees replaces it with the caller's list as given, without
     * the status ordering that initViews applies.
     */
    public ArrayList<ItemEmployee> employees;

    /**
     * Rooms from the latest update received while resumed; both open paths search it by room id,
     * so a room that has not arrived here yet cannot be opened.
     */
    public List<Room> roomList = new ArrayList<>();

    public DataManager dataManager;

    /**
     * Runs once from onActivityCreated: sets a vertical list layout, builds the ordered employee
     * list and attaches a new adapter wired to actionSelectedListener.
     */
    private void initViews()
    {
        NTLog.w(TAG, "initViews()");

        float margin = getResources().getDimension(R.dimen.item_decoration_left_margin);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        // status "01" employees first, then "08"
        filterEmployeesByStatus();

        employeeAdapter = new HomeRoomAdapter2(getActivity(), employees);
        employeeAdapter.setListener(actionSelectedListener);
        recyclerView.setAdapter(employeeAdapter);
    }

    /**
     * Rebuilds employees from dataManager.employees in two passes: first every employee whose room
     * status is "01", in source order, then every one with "08". Any other status, including null,
     * is left out, and a null or empty source gives an empty list. For example, statuses 08, 01,
     * 05, 01 yield the two 01 employees followed by the 08 one.
     */
    private void filterEmployeesByStatus()
    {
        employees = new ArrayList<>();

        ArrayList<ItemEmployee> employees_01 = new ArrayList<>();
        ArrayList<ItemEmployee> employees_08 = new ArrayList<>();

        if (dataManager.employees != null && dataManager.employees.size() > 0)
        {
            for (ItemEmployee employee : dataManager.employees)
            {
                if ("01".equals(employee.room.status))
                {
                    employees_01.add(employee);
                }
                else if ("08".equals(employee.room.status))
                {
                    employees_08.add(employee);
                }
            }
        }

        for (ItemEmployee employee : employees_01)
        {
            employees.add(employee);
        }
        for (ItemEmployee employee : employees_08)
        {
            employees.add(employee);
        }
    }

    /**
     * Hands the same list object to the adapter, with no filtering or reordering.
     */
    public void updateEmployees(ArrayList<ItemEmployee> employees)
    {
        NTLog.w(TAG, "updateEmployee()");
        this.employees = employees;

        employeeAdapter.updateEmployees(this.employees);
    }

    public void notifyListChanged()
    {
        NTLog.w(TAG, "notifyDataSetChanged()");

        employeeAdapter.notifyDataSetChanged();
    }

    /**
     * Searches the displayed employees list, not DataManager's, for the first employee whose room
     * id matches. It then takes that employee's first account with status "01". If either is
     * missing it logs and returns without touching DataManager.
     */
    public void openRoomById(String roomId)
    {
        if (dataManager.employees == null)
        {
            NTLog.w(TAG, "openRoom(" + roomId + ") null mDataManager.employees ");
            return;
        }

        if (employees == null)
        {
            NTLog.w(TAG, "openRoom(" + roomId + ") null mEmployees");
            return;
        }

        NTLog.i(TAG, "openRoom(" + roomId + ")");
        try
        {
            ItemAccount currAccount = null;
            ItemEmployee currEmployee = null;
            for (ItemEmployee employee : employees)
            {
                if (employee.room.id.equals(roomId))
                {
                    currEmployee = employee;

                    for (ItemAccount account : employee.account)
                    {
                        if ("01".equals(account.status))
                        {
                            currAccount = account;
                            break;
                        }
                    }
                    // Stops at the first employee with a matching room id even when that employee
                    // has no "01" account, so a later employee with the same room id is never
                    // tried.
                    break;
                }
            }

            if (currEmployee == null)
            {
                NTLog.e(TAG, "openRoom(" + roomId + ") skipped with null employee");
                return;
            }

            if (currAccount == null)
            {
                NTLog.e(TAG, "openRoom(" + roomId + ") skipped with null account");
                return;
            }

            // Stored before the room lookup, so DataManager keeps this selection even when
            // roomList has no matching Room and nothing opens.
            dataManager.currEmployee = currEmployee;
            dataManager.currAccount = currAccount;

            NTLog.w(TAG, "=== employee.room.id:" + dataManager.currEmployee.room.id);

            Iterator<Room> iter = roomList.iterator();
            while(iter.hasNext())
            {
                Room room = iter.next();
                String roomIdOfRoom = room.getRoomId();
                NTLog.w(TAG, "=== room.getRoomId():" + roomIdOfRoom);

                if (dataManager.currEmployee.room.id.equals(roomIdOfRoom))
                {
                    // The base class's openRoom receives the room together with the selected
                    // account's name and number.
                    openRoom(room, currAccount.name, currAccount.number);
                    break;
                }
            }
        }
        catch (Exception e)
        {
            // Any runtime failure during the lookup is logged and swallowed; DataManager keeps
            // whatever was already stored before the failure.
            NTLog.printStackTrace(e);
        }
    }

    /**
     * Adapter callback: position indexes this fragment's employees list, and currAccount is the
     * account supplied by the row, used with no status check. Both are stored in DataManager, and
     * the matching Room is then opened as in openRoomById.
     */
    public final HomeRoomAdapter2.OnActionSelectedListener actionSelectedListener = new HomeRoomAdapter2.OnActionSelectedListener()
    {
        @Override
        public void onActionSelected(int position, ItemAccount currAccount)
        {
            NTLog.w(TAG, "onActionSelected(" + position + ", " + currAccount.name + ", " + currAccount.number  + ")");

            if (dataManager.employees == null)
            {
                return;
            }

            try
            {
                // An out-of-range position throws here, before either DataManager field is
                // written, and is caught below.
                dataManager.currEmployee = employees.get(position);
                dataManager.currAccount = currAccount;

                NTLog.w(TAG, "=== employee.room.id:" + dataManager.currEmployee.room.id);

                Iterator<Room> iter = roomList.iterator();
                while(iter.hasNext())
                {
                    Room room = iter.next();
                    String roomId = room.getRoomId();
                    NTLog.w(TAG, "=== room.getRoomId():" + roomId);

                    if (dataManager.currEmployee.room.id.equals(roomId))
                    {
                        openRoom(room, currAccount.name, currAccount.number);
                        break;
                    }
                }
            }
            catch (Exception e)
            {
                NTLog.printStackTrace(e);
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Tab and FAB colors used by the base class are set before the list is built.
        mPrimaryColor = ThemeUtils.INSTANCE.getColor(getActivity(), R.attr.vctr_tab_home);
        mSecondaryColor = ThemeUtils.INSTANCE.getColor(getActivity(), R.attr.vctr_tab_home_secondary);
        mFabColor = ContextCompat.getColor(getActivity(), R.color.tab_secondary);
        mFabPressedColor = ContextCompat.getColor(getActivity(), R.color.tab_secondary);

        // DataManager must be set before initViews, which reads its employees.
        dataManager = DataManager.getInstance(getActivity());
        initViews();

        // Registers the listener declared below; its three callbacks are empty, so leave, forget
        // and direct-chat changes cause nothing here.
        mOnRoomChangedListener = this.roomChangedListener;

        if (null != savedInstanceState)
        {
            // On a fresh start there is no bundle and selectedRoomDirectory stays null.
            selectedRoomDirectory = (RoomDirectoryData)savedInstanceState.getSerializable(EXTRA_SELECTED_ROOM_DIRECTORY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The base class inflates the layout given by getLayoutResId; the list is looked up in it
        // straight away so later lifecycle steps can use it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        recyclerView = view.findViewById(R.id.recyclerview);
        return view;
    }

    @Override
    public List<Room> getRooms()
    {
        List<Room> allRooms;

        // A new list holding the current rooms, so changes made to the returned list do not alter
        // roomList.
        allRooms = new ArrayList<>(this.roomList);

        return allRooms;
    }

    @Override
    public void onRoomResultUpdated(HomeRoomsViewModel.Result roomResult)
    {
        NTLog.w(TAG, "onRoomResultUpdated() - isResumed():" + isResumed());

        // Updates that arrive while not resumed are dropped, not queued. roomList is rebuilt
        // from each update.
        if (this.isResumed())
        {
            roomList.clear();
            for (Room r : roomResult.getOtherRooms())
            {
                // Only rooms that are both conference user rooms and direct are dropped; a
                // conference user room that is not direct is kept, and input order is preserved.
                if (r.isConferenceUserRoom())
                {
                    if (r.isDirect())
                    {
                        continue;
                    }
                }

                roomList.add(r);
            }
            // The adapter receives the same list object, which the next accepted update clears and
            // refills.
            employeeAdapter.updateRooms(roomList);
        }
    }

    /**
     * Filtering is not supported here; the listener is never called.
     */
    @Override
    public void onFilter(final String pattern, final OnFilterListener listener)
    {
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Added on resume and removed on pause, so the base class's scroll listener is attached
        // only while the fragment is resumed and is not added twice.
        recyclerView.addOnScrollListener(mScrollListener);
    }

    @Override
    public void onPause()
    {
        super.onPause();

        recyclerView.removeOnScrollListener(mScrollListener);
    }

    @Override
    public void onResetFilter()
    {
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState)
    {
        super.onSaveInstanceState(savedInstanceState);
        // Written even when null, and it then restores as null.
        savedInstanceState.putSerializable(EXTRA_SELECTED_ROOM_DIRECTORY, selectedRoomDirectory);
    }

    public final AbsHomeFragment.OnRoomChangedListener roomChangedListener = new OnRoomChangedListener()
    {
        @Override
        public void onRoomLeft(String roomId)
        {
        }

        @Override
        public void onRoomForgot(String roomId)
        {
        }

        @Override
        public void onToggleDirectChat(String roomId, boolean isDirectChat)
        {
        }
    };
}
