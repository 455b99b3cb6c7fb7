/*
 * Turns a result packet into an Android Intent. A subclass fixes a numeric type, and callers may
 * set an error code and packet data. createIntent() then calls the subclass's success builder when
 * data is set, or its failure builder otherwise, passing the action that getAction() maps from the
 * type. A static list of recent keys, shared by every instance, lets subclasses drop repeats.
 */
package com.zalrira.pushagent.result;

import android.content.Intent;

import com.zalrira.pushagent.appsuit.PacketData;

import java.util.ArrayList;

public abstract class BaseResultIntent {
    /**
     * Shared by all instances and created by the first constructor call. Until then,
     * checkDuplicate() records nothing and reports false.
     */
    private static ArrayList<String> recentKeys = null;

    private int type;
    private int errorCode;
    private PacketData data;

    protected abstract Intent buildResultIntent(String action, PacketData object);

    public BaseResultIntent(int type) {
        this.type = type;
        // 999 means no error was set. DefaultResultIntent builds no failure intent while it stays
        // 999.
        this.errorCode = 999;
        this.data = null;

        if (recentKeys == null) {
            recentKeys = new ArrayList<>();
        }
    }

    /**
     * Reports true for a hash already among the last 16 recorded. Otherwise it stores the hash,
     * evicting the oldest once 16 are held, and reports false. A repeat is not re-added, so it
     * keeps its age: after h1..h16, a new h17 evicts h1, and h1 then counts as new.
     */
    public static boolean checkDuplicate(String hash) {
        if (recentKeys != null) {
            if (recentKeys.contains(hash)) {
                return true;
            }

            int max_cache_size = 16;
            if (recentKeys.size() >= max_cache_size)
                recentKeys.remove(0);
            recentKeys.add(hash);
        }
        return false;
    }

    public String getAction() {
        String result = "";
        switch (type) {
            case 1100:
                result = "com.zalrira.pushagent.lantelin.ACTION_SVC_DVCID";
                break;
            case 1200:
            case 1210:
            case 1220:
                result = "com.zalrira.pushagent.lantelin.ACTION_SVC_MSG_INFO";
                break;
            case 1300:
                result = "com.zalrira.pushagent.lantelin.ACTION_SVC_MSG_INFO_CANCEL";
                break;
            case 1400:
                result = "com.zalrira.pushagent.lantelin.ACTION_SVC_READ_MSG";
                break;
            case 1800:
                result = "com.zalrira.pushagent.lantelin.ACTION_AGENT_REQ_DVCID";
                break;
            case 1500:
                result = "com.zalrira.pushagent.lantelin.ACTION_SVC_READY";
                break;
            // Types without a case yield the empty action.
            default:
                break;
        }
        return result;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setData(PacketData data) {
        this.data = data;
    }

    public int getErrorCode(){ return this.errorCode; }

    protected abstract Intent buildFailIntent(String action);

    public Intent createIntent() {
        String action = getAction();
        // Only the presence of data picks the branch; errorCode is not consulted here.
        return data != null ? buildResultIntent(action, data) : buildFailIntent(action);
    }

    public int getType(){ return this.type; }
}
