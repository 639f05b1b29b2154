/*
 * Outgoing per-link report holding a link id and its click count. It is usually filled by
 * PromotionalLink.toStat and then placed in PromotionalVideoUpdate.
 */
package com.pritator.Models;

import com.google.gson.annotations.SerializedName;

public class PromotionalLinkStat {

  @SerializedName("link_id")
  protected long linkId;

  @SerializedName("click_count")
  protected int clickCount;

  public void setClickCount(int clickCount) {
    this.clickCount = clickCount;
  }

  public void setLinkId(long linkId) {
    this.linkId = linkId;
  }
}
