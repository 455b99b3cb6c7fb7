/*
 * Stock order sent in ItemParam: order account, date and id as strings, orderExpire as an int,
 * plus a nested ItemStockApproval.
 */
package com.lantelin.offmessenger.ext.rest.dao;

import com.google.gson.annotations.SerializedName;

public class ItemStock {

    @SerializedName("approval")     public ItemStockApproval approval;
    @SerializedName("orderAccount") public String orderAccount;
    @SerializedName("orderDt") public String orderDt;
    @SerializedName("orderExpire") public int orderExpire;
    @SerializedName("orderId") public String orderId;
}
