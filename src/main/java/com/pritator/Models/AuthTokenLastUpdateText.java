/*
 * Token body whose "last_update" is sent as a string, unlike AuthTokenLastUpdate, which sends a
 * long.
 */
package com.pritator.Models;

import com.google.gson.annotations.SerializedName;

public class AuthTokenLastUpdateText extends AuthToken {

  @SerializedName("last_update")
  protected String lastUpdate;

  public void setLastUpdate(String lastUpdate) {
    this.lastUpdate = lastUpdate;
  }
}
