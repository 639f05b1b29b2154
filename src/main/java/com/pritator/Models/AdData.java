/*
 * Gson model holding the app ids and keys of several ad SDKs, each read from its SerializedName
 * key. A key missing from the JSON leaves its getter returning null. The class has only getters,
 * so a value changes only when a new object is parsed.
 */
package com.pritator.Models;

import com.google.gson.annotations.SerializedName;

/**
 * The ad SDKs' app ids and keys (AdConfigResponse.ad_data).
 */
public class AdData {

  @SerializedName("mintegral_app_id")
  private String mintegralAppId;

  @SerializedName("mintegral_app_key")
  private String mintegralAppKey;

  @SerializedName("smaato_app_id")
  private String smaatoAppId;

  @SerializedName("iron_source_app_key")
  private String ironSourceAppKey;

  @SerializedName("liftoff_app_id")
  private String liftoffAppId;

  public String getMintegralAppId() {
    return mintegralAppId;
  }

  public String getMintegralAppKey() {
    return mintegralAppKey;
  }

  public String getSmaatoAppId() {
    return smaatoAppId;
  }

  public String getIronSourceAppKey() {
    return ironSourceAppKey;
  }

  public String getLiftoffAppId() {
    return liftoffAppId;
  }
}
