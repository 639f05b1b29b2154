/*
 * Gson-mapped pair of an int code and a text message, filled by name from JSON.
 */
package com.pritator.Models;

import com.google.gson.annotations.SerializedName;

/**
 * A message the server sends in a list (the join-channel errors of AppCheckResult).
 */
public class ErrorMessage {

  @SerializedName("code")
  private int code;

  @SerializedName("message")
  private String message;
}
