/*
 * App version record returned in result data; enforce reads false when its key is missing, because
 * Gson leaves primitive defaults.
 */
package com.lantelin.offmessenger.ext.rest.dao;

import com.google.gson.annotations.SerializedName;

public class ItemApp {
    @SerializedName("description") public String description;
    @SerializedName("enforce")     public boolean enforce;
    @SerializedName("os")          public String os;
    @SerializedName("uri")         public String uri;
    @SerializedName("version")     public String version;
}
