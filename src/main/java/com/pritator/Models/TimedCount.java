/*
 * Pairs a time value with a count and an optional boxed id that can stay null until setId. All
 * three are freely settable, and the class applies no rules to them.
 */
package com.pritator.Models;

public class TimedCount {

  protected Long id;
  private long time;
  private int count;

  public TimedCount(Long id, long time, int count) {
    this.id = id;
    this.time = time;
    this.count = count;
  }

  public Long getId() {
    return id;
  }

  public int getCount() {
    return count;
  }

  public long getTime() {
    return time;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public void setTime(long time) {
    this.time = time;
  }

  public TimedCount() {
  }
}
