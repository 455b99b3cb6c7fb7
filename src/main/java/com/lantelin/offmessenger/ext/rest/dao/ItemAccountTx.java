/*
 * Outgoing account fields for ItemParam, a subset of ItemAccount: number, password and salt only.
 */
package com.lantelin.offmessenger.ext.rest.dao;

import com.google.gson.annotations.SerializedName;

public class ItemAccountTx {
    @SerializedName("number") public String number;
    @SerializedName("password") public String password;
    @SerializedName("salt") public String salt;
}
