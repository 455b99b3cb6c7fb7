/*
 * Body for both postLOGIN and postTERMINATION, with the full-device ItemCommon.
 */
package com.lantelin.offmessenger.ext.rest.dao;

import com.google.gson.annotations.SerializedName;

public class ReqLogin {
    @SerializedName("common") public ItemCommon common;
    @SerializedName("param")  public ItemParam  param;
}
