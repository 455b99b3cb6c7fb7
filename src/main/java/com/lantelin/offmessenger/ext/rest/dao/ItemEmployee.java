/*
 * Employee record parsed from the server, with accounts, chat id, department, phone and room.
 * Beside those fields it keeps client-side state set through setters: a cached bitmap, a count of
 * bitmap updates and a presence string.
 */
package com.lantelin.offmessenger.ext.rest.dao;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ItemEmployee {
    @SerializedName("account")     public ArrayList<ItemAccount> account;
    @SerializedName("chatId")      public String chatId;
    @SerializedName("deptNm")      public String deptNm;
    @SerializedName("id")          public String id;
    @SerializedName("imageUrl")    public String imageUrl;
    @SerializedName("name")        public String name;
    @SerializedName("phoneNumber") public String phoneNumber;
    @SerializedName("room")        public ItemRoom room;

    private Bitmap bitmap;
    /**
     * Starts at 0 and grows only through setBitmap(bitmap, true); the one-argument setter leaves
     * it unchanged.
     */
    private int syncBitmap;
    public Bitmap getBitmap() { return this.bitmap; }
    public int getBitmapSyncCount() { return this.syncBitmap; }
    public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }
    /**
     * Example: three calls with increase true and one with false leave getBitmapSyncCount at 3,
     * while the bitmap is replaced on all four calls.
     */
    public void setBitmap(Bitmap bitmap, boolean increase) {
        this.bitmap = bitmap;
        if (increase) this.syncBitmap++;
    }
    private String presence;
    public String getPresence() {
        return this.presence;
    }
    public void setPresence(String presence) {
        this.presence = presence;
    }
}
