/*
 * Request body carrying a phone number and a verification code. Both are write-only and are set
 * through setters before serialization.
 */
package com.pritator.Models;

import com.google.gson.annotations.SerializedName;

public class PhoneVerification {

  @SerializedName(value = "phone_number")
  protected String phoneNumber;

  @SerializedName(value = "code")
  protected String code;

  public void setCode(String code) {
    this.code = code;
  }

  public void setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }
}
