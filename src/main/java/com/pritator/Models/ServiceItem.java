/*
 * A notification service with an id, title, description and photo reference. Gson and
 * NotificationServiceDao both produce it, and ServiceMessage.getService loads it by service id. It
 * has no relations of its own, so attach needs nothing from the session.
 */
package com.pritator.Models;

import com.google.gson.annotations.SerializedName;

public class ServiceItem {

  @SerializedName("id")
  protected long id;

  @SerializedName("title")
  protected String title;

  @SerializedName("description")
  protected String description;

  @SerializedName("photo")
  protected String photo;

  public ServiceItem() {
  }

  /**
   * All-field constructor for the DAO; its values match what Gson reads from the same keys.
   */
  public ServiceItem(long id, String title, String description, String photo) {
    this.id = id;
    this.title = title;
    this.description = description;
    this.photo = photo;
  }

  /**
   * Wird vom DAO beim Laden aufgerufen; die Sitzung wird nicht gespeichert.
   */
  public void attach(DaoSession session) {
    if (session != null) {
      session.getNotificationServiceDao();
    }
  }

  public String getDescription() {
    return description;
  }

  public long getId() {
    return id;
  }

  public String getTitle() {
    return title;
  }

  public String getPhoto() {
    return photo;
  }

  public void setId(long id) {
    this.id = id;
  }
}
