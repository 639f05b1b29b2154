/*
 * Gson fills the language code and hash strings from the lang_code and hash JSON keys.
 */
package com.pritator.Models;

import com.google.gson.annotations.SerializedName;

/**
 * The hash of one remote string file (StringHashConfig), kept for the host's string-file check.
 */
public class RemoteStringHash {

  @SerializedName("lang_code")
  private String langCode;

  @SerializedName("hash")
  private String hash;
}
