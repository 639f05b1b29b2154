/*
 * Plain entity holding a nullable Long row id and a user name; the id stays null until the DAO
 * assigns one after insert.
 */
package com.pritator.Models;

/**
 * A contact known by its user name, stored by AkaContactsDao.
 */
public class AkaContact {

  protected Long id;
  protected String userName;

  public AkaContact() {
  }

  public AkaContact(Long id, String userName) {
    this.id = id;
    this.userName = userName;
  }

  public Long getId() {
    return id;
  }

  public String getUserName() {
    return userName;
  }

  public void setId(Long id) {
    this.id = id;
  }
}
