/*
 * Plain holder for a saved chat message: an optional id, the chat id, a title, a date and the
 * message text. No Gson annotations are used. The boxed id can be null until setId assigns one,
 * while the other fields are settable at any time.
 */
package com.pritator.Models;

public class SavedMessage2 {

  private Long id;
  private long chatId;
  private String title;
  private long date;
  private String message;

  public SavedMessage2() {
  }

  public SavedMessage2(Long id, long chatId, String title, long date, String message) {
    this.id = id;
    this.chatId = chatId;
    this.title = title;
    this.date = date;
    this.message = message;
  }

  public String getTitle() {
    return title;
  }

  public String getMessage() {
    return message;
  }

  public Long getId() {
    return id;
  }

  public long getDate() {
    return date;
  }

  public long getChatId() {
    return chatId;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setDate(long date) {
    this.date = date;
  }

  public void setChatId(long chatId) {
    this.chatId = chatId;
  }
}
