/*
 * Server-side configuration parsed by Gson, grouping hash info, proxy info and update info under a
 * version number. Absent sections stay null, and an absent version reads as 0.
 */
package com.pritator.Models;

import com.google.gson.annotations.SerializedName;

public class ServerConfig {

  @SerializedName("hash_info")
  private AppCheckResult hashInfo;

  @SerializedName("proxy_info")
  private SkanConfig proxyInfo;

  @SerializedName("update_info")
  private UpdateInfo updateInfo;

  @SerializedName("version")
  private int version;

  public AppCheckResult getHashInfo() {
    return hashInfo;
  }

  public SkanConfig getProxyInfo() {
    return proxyInfo;
  }

  public UpdateInfo getUpdateInfo() {
    return updateInfo;
  }

  public int getVersion() {
    return version;
  }
}
