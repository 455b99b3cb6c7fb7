/*
 * Extra order fields carried as ItemJobInfo.issue_extra, held as strings under their snake_case
 * JSON keys, and Serializable like the rest of the job graph.
 */
package com.lantelin.offmessenger.ext.rest.dao;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ItemJobExtra implements Serializable{
    private static final long serialVersionUID = -1621780913895260518L;
    @SerializedName("acnt_no") public String acnt_no;
    @SerializedName("ord_dt") public String ord_dt;
    @SerializedName("ord_no") public String ord_no;
}
