/*
 * Customer record sent in ItemParam and received in result data; termAgree is a list of strings
 * and stays null, not empty, when it is absent from the JSON.
 */
package com.lantelin.offmessenger.ext.rest.dao;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ItemCustomer {
    @SerializedName("custNo")      public String custNo;
    @SerializedName("name")        public String name;
    @SerializedName("phoneNumber") public String phoneNumber;
    @SerializedName("termAgree")   public ArrayList<String> termAgree;
    @SerializedName("termYN")      public String termYN;
}
