/*
 * Request body linking a user id to a phone number. Both values are strings set through setters.
 */
package com.pritator.Models;

import com.google.gson.annotations.SerializedName;

public class UserNumber {

  @SerializedName(value = "user_id")
  private String userId;

  @SerializedName(value = "number")
  private String number;

  public void setNumber(String number) {
    this.number = number;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }
}
