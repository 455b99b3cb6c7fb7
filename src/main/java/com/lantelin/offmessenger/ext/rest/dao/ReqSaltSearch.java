/*
 * Gson request body like its siblings, except that its "common" block is an ItemCommon rather than
 * an ItemCommonS.
 */
package com.lantelin.offmessenger.ext.rest.dao;

import com.google.gson.annotations.SerializedName;

public class ReqSaltSearch
{
    @SerializedName("common")
    public ItemCommon common;

    @SerializedName("param")
    public ItemParam param;
}
