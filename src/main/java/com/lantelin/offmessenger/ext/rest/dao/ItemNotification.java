/*
 * Same JSON shape as ItemJobContent, with body, info and msgtype, but not Serializable.
 */
package com.lantelin.offmessenger.ext.rest.dao;

import com.google.gson.annotations.SerializedName;

public class ItemNotification {
    @SerializedName("body") public String body;
    @SerializedName("info") public ItemJobInfo info;
    @SerializedName("msgtype") public String msgtype;
}
