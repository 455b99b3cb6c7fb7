/*
 * Result holding a single ItemNotice under the notice key, not a list.
 */
package com.lantelin.offmessenger.ext.rest.dao;

import com.google.gson.annotations.SerializedName;

public class ItemResultDataND {

    @SerializedName("notice")  public ItemNotice notice;
}
