/*
 * Body for postADMISSION, with the full-device ItemCommon and ItemParam.
 */
package com.lantelin.offmessenger.ext.rest.dao;

import com.google.gson.annotations.SerializedName;

public class ReqAdmission {
    @SerializedName("common") public ItemCommon common;
    @SerializedName("param")  public ItemParam  param;
}
