/*
 * Reduced device description for ItemCommonS: carrier, ip, model, os and version, with no ctn or
 * udid.
 */
package com.lantelin.offmessenger.ext.rest.dao;

import com.google.gson.annotations.SerializedName;

public class ItemDeviceS {
    @SerializedName("carrier") public String carrier;
    @SerializedName("ip") public String ip;
    @SerializedName("model") public String model;
    @SerializedName("os") public String os;
    @SerializedName("version") public String version;
}
