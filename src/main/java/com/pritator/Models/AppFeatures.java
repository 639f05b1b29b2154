/*
 * Feature switches parsed by Gson from the "app_features" section of AppConfig, plus the channel
 * username to use. Each flag is a primitive boolean, so a missing key yields false: for the
 * *_enable keys that reads as off, and for the *_disable keys as not disabled.
 */
package com.pritator.Models;

import com.google.gson.annotations.SerializedName;

public class AppFeatures {

  @SerializedName("service_enable")
  private boolean serviceEnable;

  /**
   * No getter in this class reads this flag or video_call_disable; they are only filled by Gson.
   */
  @SerializedName("call_disable")
  private boolean callDisable;

  @SerializedName("video_call_disable")
  private boolean videoCallDisable;

  @SerializedName("filter_enable")
  private boolean filterEnable;

  @SerializedName("invisible_enable")
  private boolean invisibleEnable;

  /**
   * The only non-boolean setting; it stays null when the key is missing.
   */
  @SerializedName("channel_username")
  private String channelUsername;

  @SerializedName("show_edited_message")
  private boolean showEditedMessage;

  @SerializedName("show_deleted_message")
  private boolean showDeletedMessage;

  /**
   * Uses the inverse sense of the *_enable flags, so true turns the feature off.
   */
  @SerializedName("qr_disable")
  private boolean qrDisable;

  public String getChannelUsername() {
    return channelUsername;
  }

  public boolean isServiceEnable() {
    return serviceEnable;
  }

  public boolean isFilterEnable() {
    return filterEnable;
  }

  public boolean isInvisibleEnable() {
    return invisibleEnable;
  }

  public boolean isQrDisable() {
    return qrDisable;
  }

  public boolean isShowDeletedMessage() {
    return showDeletedMessage;
  }

  public boolean isShowEditedMessage() {
    return showEditedMessage;
  }
}
