/*
 * Gson-mapped account record taken from server results; failCount reads 0 and the strings read
 * null when their JSON keys are absent.
 */
package com.lantelin.offmessenger.ext.rest.dao;

import com.google.gson.annotations.SerializedName;

public class ItemAccount {
    @SerializedName("date") public String date;
    @SerializedName("failCount") public int failCount;
    @SerializedName("name") public String name;
    @SerializedName("number") public String number;
    @SerializedName("password") public String password;
    @SerializedName("salt") public String salt;
    @SerializedName("status") public String status;
    @SerializedName("type") public String type;
}
