/*
 * Response holding a single "code" string, null if the key is missing.
 */
package com.pritator.Models;

import com.google.gson.annotations.SerializedName;

public class CodeResponse {

  @SerializedName("code")
  protected String code;

  public String getCode() {
    return code;
  }
}
