/*
 * A user's profile: id, username, first and last name, phone number and a premium flag. Gson maps
 * it to snake_case keys, and callers can fill or change it through the setters. A missing JSON key
 * gives null for the strings, 0 for the id and false for premium.
 */
package com.pritator.Models;

import com.google.gson.annotations.SerializedName;

public class UserProfile {

  /**
   * A primitive long, so an absent id reads as 0 rather than null.
   */
  @SerializedName("id")
  protected long id;

  @SerializedName("username")
  protected String username;

  @SerializedName("first_name")
  protected String firstName;

  @SerializedName("last_name")
  protected String lastName;

  @SerializedName("number")
  protected String number;

  /**
   * A missing "premium" key reads as false.
   */
  @SerializedName("premium")
  protected boolean premium;

  public UserProfile() {
  }

  public String getFirstName() {
    return firstName;
  }

  public long getId() {
    return id;
  }

  public String getLastName() {
    return lastName;
  }

  public String getNumber() {
    return number;
  }

  public String getUsername() {
    return username;
  }

  public boolean isPremium() {
    return premium;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public void setId(long id) {
    this.id = id;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public void setNumber(String number) {
    this.number = number;
  }

  public void setPremium(boolean premium) {
    this.premium = premium;
  }

  public void setUsername(String username) {
    this.username = username;
  }
}
