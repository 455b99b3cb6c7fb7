/*
 * Session data from a result: an id, a secure key, and an expiry date and term, all strings as
 * sent.
 */
package com.lantelin.offmessenger.ext.rest.dao;

import com.google.gson.annotations.SerializedName;

public class ItemSession {
    @SerializedName("expireDate") public String expireDate;
    @SerializedName("expireTerm") public String expireTerm;
    @SerializedName("id") public String id;
    @SerializedName("secureKey") public String secureKey;
}
