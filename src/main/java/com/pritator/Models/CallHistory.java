/*
 * One call-log record with caller and callee numbers and ids, a video flag, a status code, a
 * duration and a timestamp. Gson maps it to snake_case JSON keys. It can be built empty and filled
 * by Gson, or built fully through the all-field constructor.
 */
package com.pritator.Models;

import com.google.gson.annotations.SerializedName;

public class CallHistory {

  /**
   * Boxed Long so the id can be null before one is assigned; setId fills it in afterwards.
   */
  @SerializedName("id")
  protected Long id;

  @SerializedName("is_video")
  protected boolean video;

  @SerializedName("caller_number")
  protected String callerNumber;

  @SerializedName("callee_number")
  protected String calleeNumber;

  @SerializedName("caller_id")
  protected int callerId;

  @SerializedName("callee_id")
  protected int calleeId;

  /**
   * Stored as a raw int code; this class does not interpret it.
   */
  @SerializedName("call_status")
  protected int callStatus;

  @SerializedName("duration")
  protected long duration;

  @SerializedName("timestamp")
  protected long timestamp;

  /**
   * Empty constructor that Gson can use to create an instance before it fills the fields.
   */
  public CallHistory() {
  }

  /**
   * Takes every field in declaration order; the getters return these values unchanged.
   */
  public CallHistory(Long id, boolean video, String callerNumber, String calleeNumber,
    int callerId, int calleeId, int callStatus, long duration, long timestamp) {
    this.id = id;
    this.video = video;
    this.callerNumber = callerNumber;
    this.calleeNumber = calleeNumber;
    this.callerId = callerId;
    this.calleeId = calleeId;
    this.callStatus = callStatus;
    this.duration = duration;
    this.timestamp = timestamp;
  }

  public int getCallStatus() {
    return callStatus;
  }

  public int getCalleeId() {
    return calleeId;
  }

  public String getCalleeNumber() {
    return calleeNumber;
  }

  public int getCallerId() {
    return callerId;
  }

  public String getCallerNumber() {
    return callerNumber;
  }

  public long getDuration() {
    return duration;
  }

  public Long getId() {
    return id;
  }

  public boolean isVideo() {
    return video;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public void setId(Long id) {
    this.id = id;
  }
}
