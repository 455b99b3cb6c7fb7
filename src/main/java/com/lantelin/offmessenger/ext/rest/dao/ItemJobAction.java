/*
 * Id and name of one action in ItemJobInfo; it is Serializable with a fixed serialVersionUID, so
 * changing that number breaks reading copies serialized earlier.
 */
package com.lantelin.offmessenger.ext.rest.dao;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ItemJobAction implements Serializable{
    private static final long serialVersionUID = -78376264362352225L;
    @SerializedName("id")   public String id;
    @SerializedName("name") public String name;
}
