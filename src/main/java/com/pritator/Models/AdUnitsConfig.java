package com.pritator.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdUnitsConfig {

  @SerializedName(value = "ad_units")
  private List<String> adUnits;

  @SerializedName(value = "show_period")
  private long showPeriod;

  private long lastShown;

  public List<String> getAdUnits() {
    return adUnits;
  }

  public long getLastShown() {
    return lastShown;
  }

  public long getShowPeriod() {
    return showPeriod;
  }

  public void setLastShown(long lastShown) {
    this.lastShown = lastShown;
  }
}
