/*
 * Top-level remote app configuration that Gson builds from one JSON document. Each field maps a
 * snake_case key to a nested model: features, ad settings, invite data, promotional video limits,
 * privacy, channels and ad checks. The class only exposes the parsed sections. Any key missing
 * from the JSON leaves its field null, so every getter's result needs a null check before use.
 */
package com.pritator.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AppConfig {

  @SerializedName("push_list")
  private List<PushNotification> pushList;

  /**
   * Declared as the concrete ArrayList type, unlike the other list fields, so Gson builds an
   * ArrayList here.
   */
  @SerializedName("invite_url")
  private ArrayList<String> inviteUrl;

  @SerializedName("app_features")
  private AppFeatures appFeatures;

  @SerializedName("advertise_config")
  private AdvertiseActionBarConfig advertiseConfig;

  @SerializedName("invite_info")
  private InviteInfo inviteInfo;

  @SerializedName("native_ad_list")
  private List<AdDialog> nativeAdList;

  @SerializedName("promotional_video_info")
  private PromotionalVideoInfo promotionalVideoInfo;

  @SerializedName("privacy_config")
  private PrivacyConfig privacyConfig;

  @SerializedName("channel_config")
  private List<ChannelConfig> channelConfig;

  /**
   * The field is named checkAdConfig but the JSON key is "check_ad_config"; getCheckAdConfig
   * returns this same object.
   */
  @SerializedName("check_ad_config")
  private AdCheckConfig checkAdConfig;


  public List<AdDialog> getNativeAdList() {
    return nativeAdList;
  }

  public AdvertiseActionBarConfig getAdvertiseConfig() {
    return advertiseConfig;
  }

  public AppFeatures getAppFeatures() {
    return appFeatures;
  }

  public List<ChannelConfig> getChannelConfig() {
    return channelConfig;
  }

  public AdCheckConfig getCheckAdConfig() {
    return checkAdConfig;
  }

  public InviteInfo getInviteInfo() {
    return inviteInfo;
  }

  public ArrayList<String> getInviteUrl() {
    return inviteUrl;
  }

  public PrivacyConfig getPrivacyConfig() {
    return privacyConfig;
  }

  public PromotionalVideoInfo getPromotionalVideoInfo() {
    return promotionalVideoInfo;
  }

  public List<PushNotification> getPushList() {
    return pushList;
  }
}
