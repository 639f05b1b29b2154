/*
 * Filter lists parsed by Gson: exact usernames, numeric ids, and substrings to look for in names
 * and usernames. A missing key leaves its list null rather than empty.
 */
package com.pritator.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FilterConfig {

  @SerializedName("usernames")
  private ArrayList<String> usernames;

  @SerializedName("ids")
  private ArrayList<Integer> ids;

  @SerializedName("name_contain")
  private ArrayList<String> nameContain;

  @SerializedName("username_contain")
  private ArrayList<String> usernameContain;

  public ArrayList<Integer> getIds() {
    return ids;
  }

  public ArrayList<String> getNameContain() {
    return nameContain;
  }

  public ArrayList<String> getUsernameContain() {
    return usernameContain;
  }

  public ArrayList<String> getUsernames() {
    return usernames;
  }
}
