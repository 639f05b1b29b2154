/*
 * Limits for promotional video ads parsed by Gson: an ad switch, a VAST switch, a daily maximum
 * count and a possibility value. A missing key gives false or 0.
 */
package com.pritator.Models;

import com.google.gson.annotations.SerializedName;

public class PromotionalVideoInfo {

  @SerializedName("ad_enable")
  private boolean adEnable;

  @SerializedName("daily_max_count")
  private int dailyMaxCount;

  @SerializedName("vast_enable")
  private boolean vastEnable;

  @SerializedName("possibility")
  private int possibility;

  public int getDailyMaxCount() {
    return dailyMaxCount;
  }

  public int getPossibility() {
    return possibility;
  }

  public boolean isAdEnable() {
    return adEnable;
  }

  public boolean isVastEnable() {
    return vastEnable;
  }
}
