/*
 * Immutable holder pairing an ad unit id with an int provider code; both are set at construction
 * and only read back afterwards.
 */
package com.pritator.Models;

/**
 * One app-open ad unit with its provider (an ordinal of AppOpenManager.AdProvider).
 */
public class AdSlot {

  private final String unitId;
  private final int type;

  public AdSlot(String unitId, int type) {
    this.unitId = unitId;
    this.type = type;
  }

  public String getUnitId() {
    return unitId;
  }

  public int getType() {
    return type;
  }
}
