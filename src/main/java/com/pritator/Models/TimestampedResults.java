/*
 * Gson-parsed list of promotional videos with an update time kept as the raw string from JSON;
 * nothing here parses that string, and both fields are null if their keys are absent.
 */
package com.pritator.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TimestampedResults {
    @SerializedName("results")
    protected ArrayList<PromotionalVideo> results;

    @SerializedName("update_timestamp")
    protected String updateTimestamp;

    public ArrayList<PromotionalVideo> getResults() {
        return results;
    }

    public String getUpdateTimestamp() {
        return updateTimestamp;
    }
}
