/*
 * Message with a body, a msgtype and an ItemJobInfo; every class it reaches is Serializable, so
 * the whole object graph can go through Java serialization.
 */
package com.lantelin.offmessenger.ext.rest.dao;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ItemJobContent implements Serializable {
    private static final long serialVersionUID = 2160335005089466034L;
    @SerializedName("body") public String body;
    @SerializedName("info") public ItemJobInfo info;
    @SerializedName("msgtype") public String msgtype;
}
