/*
 * Gson response envelope whose "resultData" maps to an ItemResultDataSalt, next to an ItemCommon
 * under "common" and resultCode and resultMsg strings.
 */
package com.lantelin.offmessenger.ext.rest.dao;

import com.google.gson.annotations.SerializedName;

public class RspCommonSalt
{
    @SerializedName("common")
    public ItemCommon common;

    @SerializedName("resultData")
    public ItemResultDataSalt resultData;

    @SerializedName("resultCode")
    public String resultCode;

    @SerializedName("resultMsg")
    public String resultMsg;
}
