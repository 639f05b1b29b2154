/*
 * One per-channel entry from AppConfig's "channel_config" list, pairing a channel username with a
 * mute flag that is false when the key is absent.
 */
package com.pritator.Models;

import com.google.gson.annotations.SerializedName;

public class ChannelConfig {

  @SerializedName(value = "channel_username")
  protected String channelUsername;

  @SerializedName(value = "mute")
  protected boolean mute;

  public String getChannelUsername() {
    return channelUsername;
  }

  public boolean isMute() {
    return mute;
  }
}
