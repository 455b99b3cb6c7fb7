/*
 * Id and name strings, nested under ItemStock.approval.
 */
package com.lantelin.offmessenger.ext.rest.dao;

import com.google.gson.annotations.SerializedName;

public class ItemStockApproval {
    @SerializedName("id")   public String id;
    @SerializedName("name") public String name;
}
