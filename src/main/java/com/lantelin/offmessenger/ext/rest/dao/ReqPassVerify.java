/*
 * Gson request body with the same shape: an ItemCommonS under "common" and an ItemParam under
 * "param".
 */
package com.lantelin.offmessenger.ext.rest.dao;

import com.google.gson.annotations.SerializedName;

public class ReqPassVerify
{
    @SerializedName("common")
    public ItemCommonS common;

    @SerializedName("param")
    public ItemParam param;
}
