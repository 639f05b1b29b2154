/*
 * Plain holder for a named option: an id, name, code, label, hint and value, set through the
 * constructor or the setters. Nothing here is annotated for Gson.
 */
package com.pritator.Models;

public class NamedOption {

  protected Long id;
  protected String name;
  protected String code;
  /**
   * The empty-string defaults apply only with the no-arg constructor; the full constructor
   * overwrites label and hint with whatever is passed, null included.
   */
  protected String label = "";
  protected String hint = "";
  protected String value;

  /**
   * Sets all six fields; name can only be set here because there is no setName.
   */
  public NamedOption(Long id, String name, String code, String label, String hint, String value) {
    this.id = id;
    this.name = name;
    this.code = code;
    this.label = label;
    this.hint = hint;
    this.value = value;
  }

  public String getLabel() {
    return label;
  }

  public Long getId() {
    return id;
  }

  public String getHint() {
    return hint;
  }

  public String getValue() {
    return value;
  }

  public String getName() {
    return name;
  }

  public String getCode() {
    return code;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setHint(String hint) {
    this.hint = hint;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public NamedOption() {
  }
}
