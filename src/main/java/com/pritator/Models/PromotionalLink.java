/*
 * A clickable link area placed over a promotional video. It is parsed by Gson and stored by
 * greenDAO through PromotionalLinkDao. Gravity, the margin and size floats position the area, and
 * clickCount tracks clicks. toStat reduces a link to the id and click count that are reported
 * back. getVideo lazily loads the parent PromotionalVideo by videoId, but only after attach has
 * bound a DaoSession; on a detached link it throws.
 */
package com.pritator.Models;

import com.google.gson.annotations.SerializedName;

import org.greenrobot.greendao.DaoException;

public class PromotionalLink {

  /**
   * The JSON key is "link_id" but the field is the entity's id.
   */
  @SerializedName("link_id")
  protected long id;

  @SerializedName("click_count")
  protected int clickCount;

  @SerializedName("url")
  protected String url;

  protected long videoId;

  @SerializedName("gravity")
  protected int gravity;

  /**
   * The JSON key is "left_link", unlike the "_margin" keys for the other three sides.
   */
  @SerializedName("left_link")
  protected float leftLink;

  @SerializedName("right_margin")
  protected float rightMargin;

  @SerializedName("top_margin")
  protected float topMargin;

  @SerializedName("bottom_margin")
  protected float bottomMargin;

  @SerializedName("height")
  protected float height;

  @SerializedName("width")
  protected float width;

  /** Wird vom DAO verwendet, um sicherzustellen, dass wir auf dem passenden Objekt arbeiten. */
  private transient DaoSession session;

  public PromotionalLink() {
  }

  /**
   * All-field constructor; it leaves the session and caches empty, so attach is still needed
   * before getVideo.
   */
  public PromotionalLink(long id, int clickCount, String url, long videoId, int gravity,
    float leftLink, float rightMargin, float topMargin, float bottomMargin, float height,
    float width) {
    this.id = id;
    this.clickCount = clickCount;
    this.url = url;
    this.videoId = videoId;
    this.gravity = gravity;
    this.leftLink = leftLink;
    this.rightMargin = rightMargin;
    this.topMargin = topMargin;
    this.bottomMargin = bottomMargin;
    this.height = height;
    this.width = width;
  }

  /**
   * Bindet die Entität an die DAO-Sitzung; erforderlich, um Beziehungen aufzulösen.
   */
  public void attach(DaoSession session) {
    this.session = session;
    if (session != null) {
      session.getPromotionalLinkDao();
    }
  }

  public int getClickCount() {
    return clickCount;
  }

  public String getUrl() {
    return url;
  }

  public float getBottomMargin() {
    return bottomMargin;
  }

  public int getGravity() {
    return gravity;
  }

  public float getHeight() {
    return height;
  }

  public long getId() {
    return id;
  }

  public float getLeftLink() {
    return leftLink;
  }

  public float getRightMargin() {
    return rightMargin;
  }

  public float getTopMargin() {
    return topMargin;
  }

  public float getWidth() {
    return width;
  }

  /**
   * Copies only the id and click count; for example, link 7 with 3 clicks becomes
   * {"link_id":7,"click_count":3}.
   */
  public PromotionalLinkStat toStat() {
    PromotionalLinkStat promotionalLinkStat = new PromotionalLinkStat();
    promotionalLinkStat.setClickCount(clickCount);
    promotionalLinkStat.setLinkId(id);
    return promotionalLinkStat;
  }

  /**
   * Wird beim ersten Zugriff initialisiert und danach verwendet.
   */
  private transient Long cachedVideoId;

  /**
   * Wird beim ersten Zugriff initialisiert und danach verwendet.
   */
  protected PromotionalVideo cachedPromotionalVideo;

  /**
   * To-One-Beziehung, beim ersten Zugriff aufgelöst und in {@link #cachedVideoId} und
   * {@link #cachedPromotionalVideo} zwischengespeichert.
   */
  public PromotionalVideo getVideo() {
    // The key is read once so that the check and the load below use the same value.
    long __key = this.videoId;
    // Reloads when nothing is cached or when setVideoId changed the key; for example, with 5
    // cached, setVideoId(6) forces a new load.
    if (cachedVideoId == null || !cachedVideoId.equals(__key)) {
      DaoSession session = this.session;
      // A link built by Gson or by a constructor has no session until attach is called, so
      // resolving the relation fails here.
      if (session == null) {
        throw new DaoException("Entity is detached from DAO context");
      }
      PromotionalVideoDao targetDao = session.getPromotionalVideoDao();
      // load can return null when no row has that key; the null is cached with the key, so the
      // lookup is not repeated until videoId changes.
      PromotionalVideo promotionalVideoNew = targetDao.load(__key);
      // Writes the video and its key together under the object lock, so two threads loading at
      // once do not leave a mismatched pair.
      synchronized (this) {
        cachedPromotionalVideo = promotionalVideoNew;
        cachedVideoId = __key;
      }
    }
    return cachedPromotionalVideo;
  }

  public long getVideoId() {
    return videoId;
  }

  public void setClickCount(int clickCount) {
    this.clickCount = clickCount;
  }

  public void setId(long id) {
    this.id = id;
  }

  public void setVideoId(long videoId) {
    this.videoId = videoId;
  }
}
