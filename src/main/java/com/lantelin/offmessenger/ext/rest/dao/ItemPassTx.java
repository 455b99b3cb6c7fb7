/*
 * Outgoing pass code and type: ItemPass without failCount.
 */
package com.lantelin.offmessenger.ext.rest.dao;

import com.google.gson.annotations.SerializedName;

public class ItemPassTx {
    @SerializedName("code") public String code;
    @SerializedName("type") public String type;
}
