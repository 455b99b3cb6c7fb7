/*
 * Common request block with apiId and the full ItemDevice, including ctn and udid.
 */
package com.lantelin.offmessenger.ext.rest.dao;

import com.google.gson.annotations.SerializedName;

public class ItemCommon {
    @SerializedName("apiId") public String apiId;
    @SerializedName("device") public ItemDevice device;
}
