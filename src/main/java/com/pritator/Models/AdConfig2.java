package com.pritator.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One native ad unit (AdConfigResponse.native_units): what it is, where it shows and how often it
 * is loaded.
 */
public class AdConfig2 {

  @SerializedName("id")
  private long id;

  @SerializedName("type")
  private int type;

  @SerializedName("unit_id")
  private String unitId;

  @SerializedName("placement_id")
  private String placementId;

  @SerializedName("dialog_id")
  private long dialogId;

  @SerializedName("group_ids")
  private List<Long> groupIds;

  @SerializedName("priority")
  private int priority;

  @SerializedName("time")
  private long time;

  @SerializedName("ad_count")
  private int adCount;

  @SerializedName("refresh_interval")
  private long refreshInterval = -1;

  @SerializedName("preload_interval")
  private long preloadInterval = -1;

  @SerializedName("retry_interval")
  private long retryInterval = -1;

  @SerializedName("native_interval")
  private long nativeInterval = -1;
}
