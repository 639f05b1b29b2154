/*
 * Token body plus a numeric "last_update" field. AuthTokenLastUpdateText uses the same key with a
 * string value.
 */
package com.pritator.Models;

import com.google.gson.annotations.SerializedName;

public class AuthTokenLastUpdate extends AuthToken {

  @SerializedName("last_update")
  protected long lastUpdate;

  public void setLastUpdate(long lastUpdate) {
    this.lastUpdate = lastUpdate;
  }
}
