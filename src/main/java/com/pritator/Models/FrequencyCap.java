/*
 * Gson-filled interstitial ad list with its cap settings. showTimes starts as an empty ArrayList
 * when the JSON lacks show_times, and the getter returns that same list, so callers can append
 * shows to it directly.
 */
package com.pritator.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The interstitial units (AdConfigResponse.interstitial_ad) with their frequency cap: at most
 * max_count shows within interval; show_times keeps the recent shows.
 */
public class FrequencyCap {

  @SerializedName("ads")
  private List<AdConfig> ads;

  @SerializedName("show_times")
  private List<Long> showTimes = new ArrayList<>();

  @SerializedName("interval")
  private long interval;

  @SerializedName("max_count")
  private int maxCount;

  public List<AdConfig> getAds() {
    return ads;
  }

  public List<Long> getShowTimes() {
    return showTimes;
  }

  public long getInterval() {
    return interval;
  }

  public int getMaxCount() {
    return maxCount;
  }
}
