/*
 * Gson model of a native unit entry. It holds read-only server fields plus two mutable ones,
 * loadState and loadTime, which the app changes and which are written back when the whole config
 * is stored as JSON. Fields absent from the JSON keep their Java defaults, or the initializers
 * shown.
 */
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

  /**
   * Null, not an empty list, when the key is absent from the JSON.
   */
  @SerializedName("group_ids")
  private List<Long> groupIds;

  @SerializedName("priority")
  private int priority;

  @SerializedName("time")
  private long time;

  @SerializedName("ad_count")
  private int adCount;

  /**
   * Gson builds the object through the implicit no-arg constructor, so this initializer runs. A
   * missing key therefore leaves -1, which a reader can tell apart from an interval sent as 0. The
   * same holds for the three intervals below.
   */
  @SerializedName("refresh_interval")
  private long refreshInterval = -1;

  @SerializedName("preload_interval")
  private long preloadInterval = -1;

  @SerializedName("retry_interval")
  private long retryInterval = -1;

  @SerializedName("native_interval")
  private long nativeInterval = -1;

  /**
   * These flags read false when their key is absent.
   */
  @SerializedName("notify_enabled")
  private boolean notifyEnabled;

  @SerializedName("single_show")
  private boolean singleShow;

  @SerializedName("highlighted")
  private boolean highlighted;

  @SerializedName("has_video")
  private boolean hasVideo;

  /** 0 shows the media view, 1 the icon. */
  @SerializedName("content_type")
  private int contentType;

  /** 1 loaded, 2 shown (preload wait), 3 closed unshown (retry wait); kept with the stored config. */
  @SerializedName("load_state")
  private int loadState;

  /** When loadState was last set, in ms. */
  @SerializedName("load_time")
  private long loadTime;

  public long getId() {
    return id;
  }

  public int getType() {
    return type;
  }

  public String getAdUnitId() {
    return unitId;
  }

  public String getPlacementId() {
    return placementId;
  }

  public long getDialogId() {
    return dialogId;
  }

  public List<Long> getGroupIds() {
    return groupIds;
  }

  public int getPriority() {
    return priority;
  }

  public long getTime() {
    return time;
  }

  public int getAdCount() {
    return adCount;
  }

  public long getRefreshInterval() {
    return refreshInterval;
  }

  public long getPreloadInterval() {
    return preloadInterval;
  }

  public long getRetryInterval() {
    return retryInterval;
  }

  public long getNativeInterval() {
    return nativeInterval;
  }

  public boolean isNotifyEnabled() {
    return notifyEnabled;
  }

  public boolean isSingleShow() {
    return singleShow;
  }

  public boolean isHighlighted() {
    return highlighted;
  }

  public boolean hasVideo() {
    return hasVideo;
  }

  public int getContentType() {
    return contentType;
  }

  public int getLoadState() {
    return loadState;
  }

  public long getLoadTime() {
    return loadTime;
  }

  /**
   * Does not touch loadTime; the two are set separately.
   */
  public void setLoadState(int loadState) {
    this.loadState = loadState;
  }

  public void setLoadTime(long loadTime) {
    this.loadTime = loadTime;
  }
}
