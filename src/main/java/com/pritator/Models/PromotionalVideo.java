/*
 * A promotional video entity that both Gson and greenDAO fill: priority, title, active and deleted
 * flags, play and finish counters, frequency, link and type. Its links come either straight from
 * the "promotional_links" JSON array or, when that is absent, from a lazy PromotionalLinkDao query
 * by this video's id through the session set by attach. The setters change only the in-memory
 * object.
 */
package com.pritator.Models;

import com.google.gson.annotations.SerializedName;

import org.greenrobot.greendao.DaoException;

import java.util.List;

public class PromotionalVideo {

  @SerializedName("id")
  protected long id;

  @SerializedName("priority")
  protected int priority;

  protected String title;

  protected boolean active;

  @SerializedName("play_count")
  protected int playCount;

  @SerializedName("finish_count")
  protected int finishCount;

  @SerializedName("frequency")
  protected int frequency;

  @SerializedName("deleted")
  protected boolean deleted;

  @SerializedName("link")
  protected String link;

  @SerializedName("type")
  protected int type;

  /** Wird vom DAO verwendet, um sicherzustellen, dass wir auf dem passenden Objekt arbeiten. */
  private transient DaoSession session;

  public PromotionalVideo() {
  }

  /**
   * All-field constructor for the DAO; promotionalLinks stays null, so the first
   * getPromotionalLinks call goes to the database.
   */
  public PromotionalVideo(long id, int priority, String title, boolean active, int playCount,
    int finishCount, int frequency, boolean deleted, String link, int type) {
    this.id = id;
    this.priority = priority;
    this.title = title;
    this.active = active;
    this.playCount = playCount;
    this.finishCount = finishCount;
    this.frequency = frequency;
    this.deleted = deleted;
    this.link = link;
    this.type = type;
  }

  /**
   * Bindet die Entität an die DAO-Sitzung; erforderlich, um Beziehungen aufzulösen.
   */
  public void attach(DaoSession session) {
    this.session = session;
    if (session != null) {
      session.getPromotionalVideoDao();
    }
  }

  public boolean isDeleted() {
    return deleted;
  }

  public int getFinishCount() {
    return finishCount;
  }

  public int getFrequency() {
    return frequency;
  }

  public long getId() {
    return id;
  }

  public String getLink() {
    return link;
  }

  public String getTitle() {
    return title;
  }

  public boolean isActive() {
    return active;
  }

  public int getPlayCount() {
    return playCount;
  }

  public int getPriority() {
    return priority;
  }

  /**
   * Wird beim ersten Zugriff initialisiert und danach verwendet.
   */
  @SerializedName("promotional_links")
  protected List<PromotionalLink> promotionalLinks;

  /**
   * To-N-Beziehung, beim ersten Zugriff aufgelöst und danach zwischengespeichert; spätere
   * Änderungen in der Datenbank werden nicht übernommen.
   */
  public List<PromotionalLink> getPromotionalLinks() {
    // Only null triggers a load; an empty list, whether parsed or loaded, is kept as is.
    if (promotionalLinks == null) {
      DaoSession session = this.session;
      if (session == null) {
        throw new DaoException("Entity is detached from DAO context");
      }
      PromotionalLinkDao targetDao = session.getPromotionalLinkDao();
      // Queries by this video's id; the query runs outside the lock.
      List<PromotionalLink> promotionalLinksNew = targetDao.getLinksByVideoId(id);
      synchronized (this) {
        // Checks again under the lock, so a list that another thread stored in the meantime is not
        // replaced.
        if (promotionalLinks == null) {
          promotionalLinks = promotionalLinksNew;
        }
      }
    }
    return promotionalLinks;
  }

  public int getType() {
    return type;
  }

  public void setFinishCount(int finishCount) {
    this.finishCount = finishCount;
  }

  public void setId(long id) {
    this.id = id;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setActive(boolean active) {
    this.active = active;
  }

  /**
   * Changes the in-memory counter only; nothing in this class writes it back to the database.
   */
  public void setPlayCount(int playCount) {
    this.playCount = playCount;
  }

  public void setPriority(int priority) {
    this.priority = priority;
  }
}
