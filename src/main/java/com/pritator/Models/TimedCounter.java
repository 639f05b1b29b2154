package com.pritator.Models;

/**
 * Holds a count and a timestamp, both 0 until set. This class fixes no unit for the timestamp.
 */
public class TimedCounter {
    private int count;
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public int getCount() {
        return count;
    }

    /**
     * Setter for timestamp.
     * @param timestamp the new value.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Setter for count.
     * @param count the new value.
     */
    public void setCount(int count) {
        this.count = count;
    }
}
