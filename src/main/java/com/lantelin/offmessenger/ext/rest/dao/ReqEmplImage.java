/*
 * Common and param body that uses the short ItemCommonS device block.
 */
package com.lantelin.offmessenger.ext.rest.dao;

import com.google.gson.annotations.SerializedName;

public class ReqEmplImage {
    @SerializedName("common") public ItemCommonS common;
    @SerializedName("param")  public ItemParam  param;
}
