/*
 * An HTTP request description parsed by Gson: URL, method, headers, body and retry count, plus
 * type, key and iv values. Only URL, method, headers, body and try count have getters.
 */
package com.pritator.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PendingRequest {

  @SerializedName(value = "url")
  private String url;

  @SerializedName(value = "method")
  private String method;

  @SerializedName(value = "header")
  private ArrayList<HeaderEntry> header;

  /**
   * Declared as Object, so Gson fills it with its generic form: a map for a JSON object, a list
   * for an array, or a string, number or boolean.
   */
  @SerializedName(value = "body")
  private Object body;

  @SerializedName(value = "type")
  private int type;

  @SerializedName(value = "try_count")
  private int tryCount;

  @SerializedName("key")
  private String key;

  @SerializedName("iv")
  private String iv;

  public Object getBody() {
    return body;
  }

  /**
   * The getter is plural but returns the field parsed from the "header" key.
   */
  public ArrayList<HeaderEntry> getHeaders() {
    return header;
  }

  public String getMethod() {
    return method;
  }

  public int getTryCount() {
    return tryCount;
  }

  public String getUrl() {
    return url;
  }
}
