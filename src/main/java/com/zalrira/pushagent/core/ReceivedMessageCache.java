/*
 * Detects repeated message ids by keeping recent ids in a list and mirroring it into a private
 * SharedPreferences file as one comma-joined string. On first use, isReceivedMessage loads the
 * list lazily and scans it; an id not yet seen is appended and persisted, and the oldest is
 * dropped once the list is full. loadIds and saveIds do the splitting and joining, and the
 * singleton's list is shared by every caller.
 */
package com.zalrira.pushagent.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalrira.pushagent.common.Logger;
import com.zalrira.pushagent.common.StringUtils;

import java.util.ArrayList;

public class ReceivedMessageCache {
    private static final String logTag = "b";

    private final int minCount = 51;
    /**
     * Upper bound on remembered ids. At this size the oldest entry is removed before each new one
     * is added.
     */
    private final int maxCount = 101;
    /**
     * Null until the first isReceivedMessage call loads it. After that the in-memory list is used
     * and storage is only written, never reread.
     */
    private ArrayList<String> receivedIds = null;
    private ArrayList<String> pendingIds = null;

    private ReceivedMessageCache() {
    }

    private static class InstanceHolder {
        private static final ReceivedMessageCache INSTANCE = new ReceivedMessageCache();
    }

    public static ReceivedMessageCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Splits the stored string on commas. When the key is absent, the default string becomes a
     * one-element list. String.split drops trailing empty pieces, so the trailing comma written by
     * saveIds adds no empty entry.
     */
    public ArrayList<String> loadIds(Context context, String key) {
        String data = context.getApplicationContext()
                .getSharedPreferences("ZALRIRA_AGENT_EX", Context.MODE_PRIVATE)
                .getString(key, "0000000000000");
        String[] parts = data.split(",");
        ArrayList<String> loaded = new ArrayList<String>();
        for (int i = 0; i < parts.length; i++) {
            loaded.add(parts[i]);
        }
        return loaded;
    }

    /**
     * Writes each entry followed by a comma, so [a, b] is stored as "a,b,". apply updates the
     * in-memory preferences at once and writes to disk in the background.
     */
    public void saveIds(Context context, String key, ArrayList<String> entries) {
        SharedPreferences.Editor editor = context.getApplicationContext()
                .getSharedPreferences("ZALRIRA_AGENT_EX", Context.MODE_PRIVATE)
                .edit();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < entries.size(); i++) {
            builder.append(entries.get(i));
            builder.append(",");
        }
        editor.putString(key, builder.toString());
        editor.apply();
    }

    // Duplicate message detector: checks the local cache and records ids not seen before

    public boolean isReceivedMessage(Context context, String messageId) {
        Logger.logInfo(logTag, "isReceivedMessage(context, " + messageId + ")");
        // A null context or a blank id reports not-received and records nothing.
        if (null == context) {
            return false;
        }
        if (StringUtils.isBlank(messageId)) {
            return false;
        }
        if (null == receivedIds) {
            // Load cached message ids from local storage
            receivedIds = loadIds(context, "_dkfsptmvl_vntldkdlel");
        }
        boolean containsId = false;
        int entryCount = receivedIds.size();
        // Scans from newest to oldest, because new ids are appended at the end.
        for (int i = entryCount - 1; i >= 0; --i) {
            String entry = receivedIds.get(i);
            if (entry.equals(messageId)) {
                containsId = true;
                Logger.logDebug(logTag, "=====> RSP[" + i + "] :" + entry);
                break;
            }
        }
        if (!containsId) {
            // Eviction keeps the list at no more than 101 entries. For example, with 101 stored,
            // index 0 is removed and the new id becomes entry 101.
            if (maxCount <= receivedIds.size()) {
                receivedIds.remove(0);
            }
            receivedIds.add(messageId);
            saveIds(context, "_dkfsptmvl_vntldkdlel", receivedIds);
        }
        return containsId;
    }
}
