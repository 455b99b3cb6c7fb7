/*
 * Holds session_id and transaction_id under the same names that WasRestService sends as headers.
 */
package com.lantelin.offmessenger.ext.rest.dao;

import com.google.gson.annotations.SerializedName;

public class ItemHeader {
    @SerializedName("session_id") public String session_id;
    @SerializedName("transaction_id") public String transaction_id;
}
