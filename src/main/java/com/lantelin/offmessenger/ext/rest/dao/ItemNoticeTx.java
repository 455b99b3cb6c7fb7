/*
 * Notice request fields in ItemParam: an id plus a page number and a page size.
 */
package com.lantelin.offmessenger.ext.rest.dao;

import com.google.gson.annotations.SerializedName;

public class ItemNoticeTx {
    @SerializedName("id") public String id;
    @SerializedName("page") public int page;
    @SerializedName("size") public int size;
}
