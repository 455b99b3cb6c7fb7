/*
 * Gson response envelope with the same fields as the other response envelopes, except that
 * "resultData" maps to an ItemResultDataND; "common", resultCode and resultMsg are read from the
 * same-named JSON keys.
 */
package com.lantelin.offmessenger.ext.rest.dao;

import com.google.gson.annotations.SerializedName;

public class RspCommonND
{
    @SerializedName("common")
    public ItemCommon common;

    @SerializedName("resultData")
    public ItemResultDataND resultData;

    @SerializedName("resultCode")
    public String resultCode;

    @SerializedName("resultMsg")
    public String resultMsg;
}
