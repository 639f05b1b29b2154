/*
 * Request body that carries only a "token" string. Subclasses each add one more JSON field, and
 * Gson writes the inherited token next to it.
 */
package com.pritator.Models;

import com.google.gson.annotations.SerializedName;

public class AuthToken {

  /**
   * Protected so the subclasses share this one serialized field.
   */
  @SerializedName("token")
  protected String token;

  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }
}
