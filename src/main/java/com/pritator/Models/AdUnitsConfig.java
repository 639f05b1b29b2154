/*
 * Describes a list of app-open ad unit ids and how often to show them. Gson fills units and period
 * from JSON, callers record the last show time with setLastShown, and getSlots wraps each unit as
 * an AdSlot for the ad code.
 */
package com.pritator.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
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

  /** The ad units as app-open slots; this config's units are AdMob units (provider 0). */
  public List<AdSlot> getSlots() {
    // Returns null rather than an empty list when "ad_units" was absent, while an empty JSON array
    // gives an empty list; callers must tell the two apart.
    if (adUnits == null) {
      return null;
    }
    List<AdSlot> slots = new ArrayList<>();
    for (String unit : adUnits) {
      slots.add(new AdSlot(unit, 0));
    }
    return slots;
  }
}
