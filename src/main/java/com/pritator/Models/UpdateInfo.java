/*
 * Update settings parsed by Gson: a package name, an update URL and an enable flag that is false
 * when absent.
 */
package com.pritator.Models;

import com.google.gson.annotations.SerializedName;

public class UpdateInfo {

  @SerializedName("update_package_name")
  private String updatePackageName;

  @SerializedName("update_enable")
  private boolean updateEnable;

  @SerializedName("update_url")
  private String updateUrl;

  public String getUpdatePackageName() {
    return updatePackageName;
  }

  public String getUpdateUrl() {
    return updateUrl;
  }

  public boolean isUpdateEnable() {
    return updateEnable;
  }
}
