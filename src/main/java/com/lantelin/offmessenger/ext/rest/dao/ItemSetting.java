/*
 * Settings from a result: three check terms as ints, each reading 0 when absent, and a nested
 * ItemJobTerm.
 */
package com.lantelin.offmessenger.ext.rest.dao;

import com.google.gson.annotations.SerializedName;

public class ItemSetting {
    @SerializedName("acntChkTerm") public int acntChkTerm;
    @SerializedName("cnntChkTerm") public int cnntChkTerm;
    @SerializedName("jobTerm")  public ItemJobTerm jobTerm;
    @SerializedName("sessChkTerm") public int sessChkTerm;
}
