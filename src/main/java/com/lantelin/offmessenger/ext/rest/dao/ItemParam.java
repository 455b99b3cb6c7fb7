/*
 * The single param shape that each Req class here carries, merging all request fields into one
 * object. It holds nested account, app, customer, notice, pass and stock objects, plus flat fields
 * such as appVer, custNm, custNo, pushId, regId and udid.
 */
package com.lantelin.offmessenger.ext.rest.dao;

import com.google.gson.annotations.SerializedName;

public class ItemParam {
    @SerializedName("account")  public ItemAccountTx account;
    @SerializedName("app")      public ItemAppTx app;
    @SerializedName("appVer")   public String appVer;
    @SerializedName("custNm")   public String custNm;
    @SerializedName("custNo")   public String custNo;
    @SerializedName("customer") public ItemCustomer customer;
    @SerializedName("notice")   public ItemNoticeTx notice;
    @SerializedName("pass")     public ItemPassTx pass;
    @SerializedName("pushId")   public String pushId;
    @SerializedName("regId")    public String regId;
    @SerializedName("stock")    public ItemStock stock;
    @SerializedName("udid")     public String udid;
}
