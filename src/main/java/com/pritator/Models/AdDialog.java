/*
 * Entity filled two ways. Gson fills it from push JSON by the SerializedName keys, and AdDialogDao
 * reads and writes the same protected fields directly from the same package; that is why the
 * fields are protected and the no-arg constructor is public. Only some fields have setters; the
 * others change only through Gson or the DAO. Primitive fields absent from the JSON read 0 or
 * false.
 */
package com.pritator.Models;

import com.google.gson.annotations.SerializedName;

/**
 * A server-pushed ad dialog: stored by AdDialogDao and parsed by Gson from the push data.
 */
public class AdDialog {

  /**
   * Also the table's primary key; AdDialogDao copies the row id back here after an insert.
   */
  @SerializedName("id")
  protected long id;

  @SerializedName("notification_id")
  protected int notificationId;

  @SerializedName("position")
  protected int position;

  @SerializedName("expire_time")
  protected long expireTime;

  /**
   * Stored as 1 or 0 in the MUTE column.
   */
  @SerializedName("mute")
  protected boolean mute;

  @SerializedName("unread_count")
  protected int unreadCount;

  @SerializedName("remaining_count")
  protected int remainingCount;

  @SerializedName("title")
  protected String title;

  @SerializedName("description")
  protected String description;

  @SerializedName("text")
  protected String text;

  @SerializedName("photo_url")
  protected String photoUrl;

  @SerializedName("image_url")
  protected String imageUrl;

  @SerializedName("link")
  protected String link;

  @SerializedName("package_name")
  protected String packageName;

  /**
   * Kept as one string both in the JSON and in the table.
   */
  @SerializedName("tracking_urls")
  protected String trackingUrls;

  @SerializedName("callback_url")
  protected String callbackUrl;

  @SerializedName("channel_id")
  protected String channelId;

  @SerializedName("date")
  protected long date;

  @SerializedName("item_id")
  protected long itemId;

  public AdDialog() {
  }

  public long getId() {
    return id;
  }

  public int getNotificationId() {
    return notificationId;
  }

  public int getPosition() {
    return position;
  }

  public long getExpireTime() {
    return expireTime;
  }

  public boolean isMute() {
    return mute;
  }

  public int getUnreadCount() {
    return unreadCount;
  }

  public int getRemainingCount() {
    return remainingCount;
  }

  public String getTitle() {
    return title;
  }

  public String getText() {
    return text;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public String getLink() {
    return link;
  }

  public String getPackageName() {
    return packageName;
  }

  public String getTrackingUrls() {
    return trackingUrls;
  }

  public String getCallbackUrl() {
    return callbackUrl;
  }

  public String getChannelId() {
    return channelId;
  }

  public long getItemId() {
    return itemId;
  }

  public void setId(long id) {
    this.id = id;
  }

  public void setUnreadCount(int unreadCount) {
    this.unreadCount = unreadCount;
  }

  public void setRemainingCount(int remainingCount) {
    this.remainingCount = remainingCount;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  /**
   * description and photoUrl have setters but no getters in this class; their values still reach
   * the database through AdDialogDao.
   */
  public void setDescription(String description) {
    this.description = description;
  }

  public void setPhotoUrl(String photoUrl) {
    this.photoUrl = photoUrl;
  }

  public void setCallbackUrl(String callbackUrl) {
    this.callbackUrl = callbackUrl;
  }

  public void setDate(long date) {
    this.date = date;
  }
}
