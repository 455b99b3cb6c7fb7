/*
 * Pass result with a code, a type and failCount, which reads 0 when absent.
 */
package com.lantelin.offmessenger.ext.rest.dao;

import com.google.gson.annotations.SerializedName;

public class ItemPass {
    @SerializedName("code") public String code;
    @SerializedName("failCount") public int failCount;
    @SerializedName("type") public String type;
}
