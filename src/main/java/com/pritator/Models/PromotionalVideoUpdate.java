/*
 * Outgoing update for one promotional video. It carries the video id, its play and finish counts,
 * and a list of per-link click stats built with PromotionalLink.toStat. Every field is write-only,
 * and Gson uses the snake_case keys.
 */
package com.pritator.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PromotionalVideoUpdate {

  @SerializedName("promotional_links")
  protected List<PromotionalLinkStat> promotionalLinks;

  @SerializedName("id")
  protected long id;

  @SerializedName("play_count")
  protected int playCount;

  @SerializedName("finish_count")
  protected int finishCount;

  public void setPromotionalLinks(List<PromotionalLinkStat> promotionalLinks) {
    this.promotionalLinks = promotionalLinks;
  }

  public void setFinishCount(int finishCount) {
    this.finishCount = finishCount;
  }

  public void setId(long id) {
    this.id = id;
  }

  public void setPlayCount(int playCount) {
    this.playCount = playCount;
  }
}
