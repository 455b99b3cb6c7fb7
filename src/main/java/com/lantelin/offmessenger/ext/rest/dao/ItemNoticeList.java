/*
 * Page of notices with paging counters; page, size, totalPage and totalSize read 0 when the server
 * leaves them out.
 */
package com.lantelin.offmessenger.ext.rest.dao;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ItemNoticeList {
    @SerializedName("notice") public ArrayList<ItemNotice> notice;
    @SerializedName("page") public int page;
    @SerializedName("size") public int size;
    @SerializedName("totalPage") public int totalPage;
    @SerializedName("totalSize") public int totalSize;
}
