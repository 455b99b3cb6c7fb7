/*
 * One title and content pair from ItemJobInfo's details list, Serializable so that it travels with
 * the enclosing job.
 */
package com.lantelin.offmessenger.ext.rest.dao;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ItemJobDetail implements Serializable{
    private static final long serialVersionUID = -2730492417023227996L;
    @SerializedName("content") public String content;
    @SerializedName("title") public String title;
}
