/*
 * Gson-mapped key and value strings of one header, read by field name.
 */
package com.pritator.Models;

import com.google.gson.annotations.SerializedName;

/**
 * One header of a stored request (PendingRequest).
 */
public class HeaderEntry {

  @SerializedName("key")
  private String key;

  @SerializedName("value")
  private String value;
}
