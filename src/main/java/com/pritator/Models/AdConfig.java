/*
 * Gson model of one ad unit entry. Each field is filled from the JSON key named in its
 * SerializedName and is exposed read-only. Missing keys leave the ints at 0 and the strings null.
 */
package com.pritator.Models;

import com.google.gson.annotations.SerializedName;

/**
 * One interstitial unit of FrequencyCap: its provider (an index of app.ads.AdManager.AdProvider),
 * the placements it serves (type) and its unit and placement ids.
 */
public class AdConfig {

  @SerializedName("provider")
  private int provider;

  @SerializedName("type")
  private int type;

  @SerializedName("unit_id")
  private String unitId;

  @SerializedName("placement_id")
  private String placementId;

  public int getProvider() {
    return provider;
  }

  public int getType() {
    return type;
  }

  public String getUnitId() {
    return unitId;
  }

  public String getPlacementId() {
    return placementId;
  }
}
