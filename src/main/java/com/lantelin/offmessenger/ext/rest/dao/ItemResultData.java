/*
 * Result payload whose keys cover every kind of reply: accounts, app, chat, customer, employees,
 * notices with paging, pass, session, settings and an updated flag. Gson fills only the keys a
 * reply contains, leaving other objects null, numbers 0 and updated false.
 */
package com.lantelin.offmessenger.ext.rest.dao;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ItemResultData {
    /**
     * Expects a JSON array here, while ItemResultDataSalt expects a single object under the same
     * key, so the two classes are not interchangeable.
     */
    @SerializedName("account")    public ArrayList<ItemAccount> account;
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
