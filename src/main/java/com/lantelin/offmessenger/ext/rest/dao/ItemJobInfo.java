/*
 * Job payload inside ItemJobContent and ItemNotification, holding action and detail lists, issue
 * fields, a type and a message; it and every type nested in it are Serializable.
 */
package com.lantelin.offmessenger.ext.rest.dao;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ItemJobInfo implements Serializable{
    private static final long serialVersionUID = -8406741621006156847L;
    @SerializedName("actions") public ArrayList<ItemJobAction> actions;
    @SerializedName("cancelType") public String cancelType;
    @SerializedName("details") public ArrayList<ItemJobDetail> details;
    @SerializedName("id") public String id;
    /**
     * issue_expire and issue_ts read 0 when their keys are absent, because Gson keeps Java
     * defaults for primitives.
     */
    @SerializedName("issue_expire") public int issue_expire;
    @SerializedName("issue_extra") public ItemJobExtra issue_extra;
    @SerializedName("issue_ts") public long issue_ts;
    @SerializedName("message") public String message;
    @SerializedName("type") public String type;
}
