/*
 * Start and end of the job term in ItemSetting, both held as strings.
 */
package com.lantelin.offmessenger.ext.rest.dao;

import com.google.gson.annotations.SerializedName;

public class ItemJobTerm {
    @SerializedName("end") public String end;
    @SerializedName("start") public String start;
}
