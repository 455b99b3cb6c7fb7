/*
 * Outgoing app os and version, the request-side half of ItemApp.
 */
package com.lantelin.offmessenger.ext.rest.dao;

import com.google.gson.annotations.SerializedName;

public class ItemAppTx {
    @SerializedName("os") public String os;
    @SerializedName("version") public String version;
}
