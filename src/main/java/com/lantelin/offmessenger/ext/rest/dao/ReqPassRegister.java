/*
 * Gson request body pairing an ItemCommonS header under "common" with an ItemParam payload under
 * "param".
 */
package com.lantelin.offmessenger.ext.rest.dao;

import com.google.gson.annotations.SerializedName;

public class ReqPassRegister
{
    @SerializedName("common")
    public ItemCommonS common;

    @SerializedName("param")
    public ItemParam param;
}
