/*
 * Request body with a token and a data string. The constructor strips line breaks from both before
 * Gson writes them.
 */
package com.pritator.Models;

import com.google.gson.annotations.SerializedName;

public class TokenData {

  @SerializedName("token")
  public String token;

  @SerializedName("data")
  public String data;

  public TokenData(String token, String data) {
    if (token != null) {
      // replaceAll with "\n" removes every line feed, so "ab\ncd" becomes "abcd"; carriage returns
      // are kept, and a null argument leaves the field null.
      this.token = token.replaceAll("\n", "");
    }
    if (data != null) {
      this.data = data.replaceAll("\n", "");
    }
  }
}
