/*
 * Token body plus a numeric "timestamp"; the value is set only through setTimestamp.
 */
package com.pritator.Models;

import com.google.gson.annotations.SerializedName;

public class AuthTokenTimestamp extends AuthToken {

  @SerializedName("timestamp")
  private long timestamp;

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }
}
