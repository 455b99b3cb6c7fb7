/*
 * Same common block as ItemCommon, but with ItemDeviceS, which omits ctn and udid.
 */
package com.lantelin.offmessenger.ext.rest.dao;

import com.google.gson.annotations.SerializedName;

public class ItemCommonS {
    @SerializedName("apiId") public String apiId;
    @SerializedName("device") public ItemDeviceS device;
}
