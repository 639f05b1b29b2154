/*
 * Gson fills the three values from the snake_case keys in the annotations. A key missing from the
 * JSON leaves its field at 0.
 */
package com.pritator.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Limits of the ads shown between stories (AdConfigResponse.story_config).
 */
public class StoryConfig {

  @SerializedName("time_interval")
  private long timeInterval;

  @SerializedName("story_count_limit")
  private int storyCountLimit;

  @SerializedName("user_count_limit")
  private int userCountLimit;

  public long getTimeInterval() {
    return timeInterval;
  }

  public int getStoryCountLimit() {
    return storyCountLimit;
  }

  public int getUserCountLimit() {
    return userCountLimit;
  }
}
