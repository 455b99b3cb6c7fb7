/*
 * Room entry of ItemEmployee, with date, id and status strings.
 */
package com.lantelin.offmessenger.ext.rest.dao;

import com.google.gson.annotations.SerializedName;

public class ItemRoom {
    @SerializedName("date") public String date;
    @SerializedName("id") public String id;
    @SerializedName("status") public String status;
}
