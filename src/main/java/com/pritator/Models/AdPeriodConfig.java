package com.pritator.Models;

import com.google.gson.annotations.SerializedName;

/**
 * The JSON keys "ad", "app", "string" and "period" differ from the field names. Changing a
 * SerializedName value breaks parsing, while renaming a field does not. Absent keys leave the
 * fields at 0.
 */
public class AdPeriodConfig extends AuthToken {
    @SerializedName("ad")
    private int adFrequency;
    @SerializedName("app")
    private int appFrequency;
    @SerializedName("string")
    private int stringFrequency;
    @SerializedName("period")
    private long period;

    /**
     * Getter for adFrequency.
     *
     * @return adFrequency.
     */
    public int getAdFrequency() {
        return adFrequency;
    }

    /**
     * Getter for appFrequency.
     *
     * @return appFrequency.
     */
    public int getAppFrequency() {
        return appFrequency;
    }

    /**
     * Getter for period.
     *
     * @return period.
     */
    public long getPeriod() {
        return period;
    }

    /**
     * Getter for stringFrequency.
     *
     * @return stringFrequency.
     */
    public int getStringFrequency() {
        return stringFrequency;
    }
}
