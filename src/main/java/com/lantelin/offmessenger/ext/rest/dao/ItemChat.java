package com.lantelin.offmessenger.ext.rest.dao;

import com.google.gson.annotations.SerializedName;

/**
 * Chat login data returned in the result data.
 */
public class ItemChat {
    @SerializedName("id") public String id;
    @SerializedName("passwd") public String passwd;

    // Chat id without '@' and without anything after the first ':'
    public String getLoginId() {
        // A null id gives "" rather than null. Example: "@user:host" gives "user".
        return (null != id) ? id.replaceAll("@", "").split(":")[0] : "";
    }
}
