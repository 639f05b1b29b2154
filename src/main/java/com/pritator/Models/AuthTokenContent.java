/*
 * Token body plus a "content" string; both are set through setters before serialization.
 */
package com.pritator.Models;

import com.google.gson.annotations.SerializedName;

public class AuthTokenContent extends AuthToken {

  @SerializedName("content")
  protected String content;

  public void setContent(String content) {
    this.content = content;
  }
}
