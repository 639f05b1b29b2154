/*
 * Holds one user id and a type string, with a nullable row id. The type and user id have no
 * setters and are fixed by the constructor or by the DAO's direct field access.
 */
package com.pritator.Models;

/**
 * A flag (SecretContactCache.ContactFlag name) set on a user. A null id lets the database assign
 * the next row id on insert.
 */
public class SpecificContact {

  protected Long id;
  protected long userId;
  protected String type;

  public SpecificContact() {
  }

  /**
   * The id comes last in the argument list. Passing null here leaves the row id for the database
   * to choose.
   */
  public SpecificContact(long userId, String type, Long id) {
    this.userId = userId;
    this.type = type;
    this.id = id;
  }

  public Long getId() {
    return id;
  }

  public long getUserId() {
    return userId;
  }

  public String getType() {
    return type;
  }

  public void setId(Long id) {
    this.id = id;
  }
}
