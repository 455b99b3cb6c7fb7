/*
 * Body for postACCT_SYNC, pairing the short-device ItemCommonS with ItemParam.
 */
package com.lantelin.offmessenger.ext.rest.dao;

import com.google.gson.annotations.SerializedName;

public class ReqAcctSync {
    @SerializedName("common") public ItemCommonS common;
    @SerializedName("param")  public ItemParam  param;
}
