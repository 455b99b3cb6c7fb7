/*
 * Device description sent inside ItemCommon; all seven fields are strings, and ItemDeviceS has the
 * same fields minus ctn and udid.
 */
package com.lantelin.offmessenger.ext.rest.dao;

import com.google.gson.annotations.SerializedName;

public class ItemDevice {
    @SerializedName("carrier") public String carrier;
    @SerializedName("ctn") public String ctn;
    @SerializedName("ip") public String ip;
    @SerializedName("model") public String model;
    @SerializedName("os") public String os;
    @SerializedName("udid") public String udid;
    @SerializedName("version") public String version;
}
