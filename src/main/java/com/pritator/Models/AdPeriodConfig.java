package com.pritator.Models;

import com.google.gson.annotations.SerializedName;

/**
 * The JSON keys "ad", "app", "string" and "period" differ from the field names. Changing a
 * SerializedName value breaks parsing, while renaming a field does not. Absent keys leave the
 * fields at 0.
 */
public class AdPeriodConfig extends AuthToken {
    @SerializedName("ad")
    private int adConfigVersion;
    @SerializedName("app")
    private int appConfigVersion;
    @SerializedName("string")
    private int stringConfigVersion;
    @SerializedName("period")
    private long period;

    /**
     * Getter for adConfigVersion.
     *
     * @return adConfigVersion.
     */
    public int getAdConfigVersion() {
        return adConfigVersion;
    }

    /**
     * Getter for appConfigVersion.
     *
     * @return appConfigVersion.
     */
    public int getAppConfigVersion() {
        return appConfigVersion;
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
     * Getter for stringConfigVersion.
     *
     * @return stringConfigVersion.
     */
    public int getStringConfigVersion() {
        return stringConfigVersion;
    }
}
