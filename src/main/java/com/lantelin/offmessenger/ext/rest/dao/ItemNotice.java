package com.lantelin.offmessenger.ext.rest.dao;

import com.google.gson.annotations.SerializedName;

/**
 * One notice; date is yyyyMMddHHmmss and contents is HTML.
 */
public class ItemNotice {
    /**
     * HTML markup, so it needs rendering as HTML rather than plain text.
     */
    @SerializedName("contents") public String contents;
    /**
     * Fourteen digits, zero padded: year, month, day, hour, minute, second.
     */
    @SerializedName("date") public String date;
    @SerializedName("id") public String id;
    @SerializedName("title") public String title;
}
