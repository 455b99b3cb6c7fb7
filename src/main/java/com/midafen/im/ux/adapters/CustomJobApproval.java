package com.midafen.im.ux.adapters;

import android.content.Context;

import com.google.gson.JsonElement;

/**
 * Hands the approve / reject taps on a stock order card of a room to the listener the app sets.
 */
public class CustomJobApproval {

    public interface OnJobListener {
        void onStockConfirm(Context context, JsonElement content);

        void onStockReject(Context context, JsonElement content);
    }

    /**
     * Created when the class loads. There is one instance per process.
     */
    private static final CustomJobApproval instance = new CustomJobApproval();

    /**
     * Null until set. Only one listener is kept; a later set replaces the previous one, so callers
     * must check for null.
     */
    private OnJobListener onJobListener;

    public static CustomJobApproval getInstance() {
        return instance;
    }

    public void setOnJobListener(OnJobListener listener) {
        this.onJobListener = listener;
    }

    public OnJobListener getOnJobListener() {
        return onJobListener;
    }
}
