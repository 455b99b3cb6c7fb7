/*
 * Gson response envelope with an ItemCommon header under "common", an ItemResultData payload under
 * "resultData", and resultCode and resultMsg strings read from the JSON keys of the same names.
 */
package com.lantelin.offmessenger.ext.rest.dao;

import com.google.gson.annotations.SerializedName;

public class RspCommon
{
    @SerializedName("common")
    public ItemCommon common;

    @SerializedName("resultData")
    public ItemResultData resultData;

    @SerializedName("resultCode")
    public String resultCode;

    @SerializedName("resultMsg")
    public String resultMsg;
}
