/*
 * Holds the ad-check settings that Gson fills from the "check_ad_config" object of AppConfig.
 * There are no setters, so values come only from deserialization, and a missing key leaves null, 0
 * or false.
 */
package com.pritator.Models;

import com.google.gson.annotations.SerializedName;

public class AdCheckConfig {

  @SerializedName("url")
  private String url;

  @SerializedName("period")
  private long period;

  @SerializedName("priority")
  private int priority;

  @SerializedName("default_allowed")
  private boolean defaultAllowed;

  @SerializedName("check_ad")
  private boolean checkAd;

  public long getPeriod() {
    return period;
  }

  public int getPriority() {
    return priority;
  }

  public String getUrl() {
    return url;
  }

  public boolean isCheckAd() {
    return checkAd;
  }

  public boolean isDefaultAllowed() {
    return defaultAllowed;
  }
}
