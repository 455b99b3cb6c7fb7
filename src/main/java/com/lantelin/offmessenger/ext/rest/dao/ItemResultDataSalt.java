/*
 * Result payload with the same keys as ItemResultData, except that account is one ItemAccount
 * object instead of a list. Missing keys leave objects null, numbers 0 and updated false.
 */
package com.lantelin.offmessenger.ext.rest.dao;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ItemResultDataSalt {
    /**
     * Gson fails to parse the reply if it sends an array here, which is the form ItemResultData
     * expects.
     */
    @SerializedName("account")    public ItemAccount account;
    @SerializedName("app")        public ItemApp app;
    @SerializedName("chat")       public ItemChat chat;
    @SerializedName("custNo")     public String custNo;
    @SerializedName("customer")   public ItemCustomer customer;
    @SerializedName("employee")   public ArrayList<ItemEmployee> employee;
    @SerializedName("name")       public String name;
    @SerializedName("notice")     public ArrayList<ItemNotice> notice;
    @SerializedName("page")       public int page;
    @SerializedName("pass")       public ItemPass pass;
    @SerializedName("session")    public ItemSession session;
    @SerializedName("set")        public ItemSetting set;
    @SerializedName("size")       public int size;
    @SerializedName("totalPage")  public int totalPage;
    @SerializedName("totalSize")  public int totalSize;
    @SerializedName("updated")    public boolean updated;
}
