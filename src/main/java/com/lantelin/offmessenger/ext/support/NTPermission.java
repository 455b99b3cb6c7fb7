/*
 * Tracks a fixed set of runtime permissions in a lazily created singleton and reports which ones
 * are still denied. The list is built once, at construction. It has four entries (phone state,
 * storage read and write, biometric) when NTFingerprint reports support and the device runs
 * Android P or later, and otherwise only the first three. Each query method re-checks every entry
 * with checkSelfPermission and refreshes its granted flag. It then returns either a single boolean
 * or the denied entries filtered by their count field. clearInstance drops both the list and the
 * singleton, so the next getInstance rebuilds them with a new context.
 */
package com.lantelin.offmessenger.ext.support;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;

public class NTPermission {

    private static final String TAG = NTPermission.class.getSimpleName();

    /**
     * One permission with its display title and description. Every check rewrites granted, while
     * count is only read here, to split denied entries between checkPermission and checkNeverAsk.
     */
    public class ItemPermission {
        public final String permission;
        public final String title;
        public final String script;
        public boolean granted = false;
        public int count = 0;
        public ItemPermission(String permission, String title, String script) {
            this.permission = permission;
            this.title = title;
            this.script = script;
        }
    }

    /**
     * TITLES and SCRIPTS are indexed in parallel with this array. PERMMISIONS_X holds its first
     * three entries, so the same indices line up for both lists.
     */
    private final String[] PERMMISIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.USE_BIOMETRIC,
    };

    private final String[] PERMMISIONS_X = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    private final String[] TITLES = {
            "휴대폰",
            "컨텐츠 읽기",
            "컨텐츠 쓰기",
            "생체인증",
    };

    private final String[] SCRIPTS = {
            "휴대폰 상태 및 ID 읽기",
            "내/외장 메모리 컨텐츠 읽기",
            "내/외장 메모리 컨텐츠 쓰기",
            "생체인증",
    };

    /**
     * Shared instance; it is null before the first getInstance call and again after clearInstance.
     */
    private static NTPermission mInstance = null;

    private Context mContext;
    private ItemPermission[] mItems;

    public static void clearInstance() {
        if (mInstance != null) {
            mInstance._clear();
            mInstance = null;
        }
    }

    /**
     * Only the context passed on the first call after creation or clearInstance is stored;
     * contexts passed later are ignored.
     */
    public static NTPermission getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new NTPermission(context);
        }
        return mInstance;
    }

    private NTPermission(Context context) {
        mContext = context;
        _create();
    }

    private void _create() {
        Log.i(TAG, "_create()");
        // The biometric entry is listed only when the fingerprint check passes and the SDK is at
        // least P; if either fails, the three-entry list is built.
        if (NTFingerprint.getInstance().hasSystem(mContext) == true) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                mItems = new ItemPermission[PERMMISIONS.length];
                for (int i = 0; i < PERMMISIONS.length; ++i) {
                    mItems[i] = new ItemPermission(PERMMISIONS[i], TITLES[i], SCRIPTS[i]);
                }
            }
            else {
                mItems = new ItemPermission[PERMMISIONS_X.length];
                for (int i = 0; i < PERMMISIONS_X.length; ++i) {
                    mItems[i] = new ItemPermission(PERMMISIONS_X[i], TITLES[i], SCRIPTS[i]);
                }
            }
        }
        else {
            mItems = new ItemPermission[PERMMISIONS_X.length];
            for (int i = 0; i < PERMMISIONS_X.length; ++i) {
                mItems[i] = new ItemPermission(PERMMISIONS_X[i], TITLES[i], SCRIPTS[i]);
            }
        }
    }

    /**
     * Returns true if any listed permission is denied. Below Android M nothing is checked, every
     * entry is marked granted and the result is false; a null list also gives false.
     */
    public boolean needPermission() {
        boolean needPermission = false;
        if (mItems != null) {
            Log.i(TAG, "needPermission()");
            for (int i = 0, size = mItems.length; i < size; ++i) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (mContext.checkSelfPermission(mItems[i].permission) == PackageManager.PERMISSION_GRANTED) {
                        mItems[i].granted = true;
                    }
                    else {
                        mItems[i].granted = false;
                        needPermission = true;
                    }
                }
                else {
                    mItems[i].granted = true;
                }
                Log.d(TAG, "permission - [" + mItems[i].granted + "] " + mItems[i].permission);
            }
        }
        return needPermission;
    }

    /**
     * Returns the denied entries that are still eligible for a request. Granted entries and those
     * with a count of 2 or more are left out, and below Android M the list is empty.
     */
    public ArrayList<ItemPermission> checkPermission() {
        ArrayList<ItemPermission> items = new ArrayList<>();
        if (mItems != null) {
            Log.i(TAG, "checkPermission()");
            for (int i = 0, size = mItems.length; i < size; ++i) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (mContext.checkSelfPermission(mItems[i].permission) == PackageManager.PERMISSION_GRANTED) {
                        mItems[i].granted = true;
                    }
                    else {
                        mItems[i].granted = false;
                        // Only entries with count 0 or 1 are returned here. Count 2 lands in
                        // neither this list nor checkNeverAsk's, which needs count 3 or more.
                        if (2 > mItems[i].count) {
                            items.add(mItems[i]);
                        }
                    }
                }
                else {
                    mItems[i].granted = true;
                }
                Log.d(TAG, "permission - [" + mItems[i].granted + "] " + mItems[i].permission);
            }
        }
        return items;
    }

    /**
     * Returns the denied entries whose count exceeds 2; when every count is between 0 and 2, the
     * list is empty.
     */
    public ArrayList<ItemPermission> checkNeverAsk() {
        ArrayList<ItemPermission> items = new ArrayList<>();
        if (mItems != null) {
            Log.i(TAG, "checkNeverAsk()");
            for (int i = 0, size = mItems.length; i < size; ++i) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (mContext.checkSelfPermission(mItems[i].permission) == PackageManager.PERMISSION_GRANTED) {
                        mItems[i].granted = true;
                    }
                    else {
                        mItems[i].granted = false;
                        if (2 < mItems[i].count) {
                            items.add(mItems[i]);
                        }
                    }
                }
                else {
                    mItems[i].granted = true;
                }
                Log.d(TAG, "permission - [" + mItems[i].granted + "] " + mItems[i].permission);
            }
        }
        return items;
    }

    /**
     * Once this runs, mItems is null, so any query on the discarded instance returns false or an
     * empty list.
     */
    private void _clear() {
        if (mItems != null) {
            Log.d(TAG, "_clear()");
            for(int i = 0, size = mItems.length; i < size; ++i) {
                mItems[i] = null;
            }
            mItems = null;
        }
    }

}
