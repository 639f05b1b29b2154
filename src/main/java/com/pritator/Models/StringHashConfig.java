/*
 * Versioned list of remote string hashes parsed by Gson. A missing "string_hash" key leaves the
 * list null, and a missing "version" reads as 0.
 */
package com.pritator.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StringHashConfig {

  @SerializedName("string_hash")
  private ArrayList<RemoteStringHash> stringHashes;

  @SerializedName("version")
  private int version;

  public ArrayList<RemoteStringHash> getStringHashes() {
    return stringHashes;
  }

  public int getVersion() {
    return version;
  }
}
