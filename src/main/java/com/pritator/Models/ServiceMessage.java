package com.pritator.Models;

import com.google.gson.annotations.SerializedName;

import org.greenrobot.greendao.DaoException;

public class ServiceMessage {

  @SerializedName("id")
  protected long id;

  @SerializedName("service_id")
  protected long serviceId;

  protected boolean enabled;

  @SerializedName("text")
  protected String text;

  @SerializedName("photo")
  protected String photo;

  @SerializedName("width")
  protected int width;

  @SerializedName("height")
  protected int height;

  @SerializedName("timestamp")
  protected long timestamp;

  /** Wird beim ersten Zugriff initialisiert und danach verwendet. */
  private transient Long cachedServiceId;

  /** Wird beim ersten Zugriff initialisiert und danach verwendet. */
  protected ServiceItem cachedService;

  /** Wird vom DAO verwendet, um sicherzustellen, dass wir auf dem passenden Objekt arbeiten. */
  private transient DaoSession session;

  public ServiceMessage(long id, long serviceId, String text, String photo, int width, int height,
    long timestamp, boolean enabled) {
    this.id = id;
    this.serviceId = serviceId;
    this.text = text;
    this.photo = photo;
    this.width = width;
    this.height = height;
    this.timestamp = timestamp;
    this.enabled = enabled;
  }

  /**
   * Bindet die Entität an die DAO-Sitzung; erforderlich, um Beziehungen aufzulösen.
   */
  public void attach(DaoSession session) {
    // The session is kept for getService. Passing null detaches the entity, and the next
    // getService call on an uncached key then throws.
    this.session = session;
    if (session != null) {
      session.getNotificationMessageServiceDao();
    }
  }

  public long getTimestamp() {
    return timestamp;
  }

  public int getHeight() {
    return height;
  }

  public long getId() {
    return id;
  }

  public String getText() {
    return text;
  }

  public String getPhoto() {
    return photo;
  }

  public boolean isEnabled() {
    return enabled;
  }

  /**
   * To-One-Beziehung, beim ersten Zugriff aufgelöst und in {@link #cachedServiceId} und
   * {@link #cachedService} zwischengespeichert.
   */
  public ServiceItem getService() {
    // The cache is keyed on serviceId. A serviceId different from cachedServiceId forces a fresh
    // lookup instead of returning the old cachedService.
    long __key = this.serviceId;
    if (cachedServiceId == null || !cachedServiceId.equals(__key)) {
      DaoSession session = this.session;
      if (session == null) {
        // A first call on an entity that was never attached always ends here.
        throw new DaoException("Entity is detached from DAO context");
      }
      NotificationServiceDao targetDao = session.getNotificationServiceDao();
      // Whatever r returns, including null, is cached against this key, so it is not looked up
      // again for the same serviceId.
      ServiceItem serviceItemNew = targetDao.load(__key);
      // Item and key are written together under this object's lock.
      synchronized (this) {
        cachedService = serviceItemNew;
        cachedServiceId = __key;
      }
    }
    return cachedService;
  }

  public long getServiceId() {
    return serviceId;
  }

  public int getWidth() {
    return width;
  }

  public void setId(long id) {
    this.id = id;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public ServiceMessage() {
  }
}
