package com.pritator.Models;

import com.google.gson.annotations.SerializedName;

/**
 * The times are longs that read 0 when unset, and this class fixes no unit for them. The setters
 * let the object be built locally and then serialized under these snake_case keys.
 */
public class ReferrerInfo extends AuthToken {

    @SerializedName("referrer_url")
    protected String referrerUrl;

    @SerializedName("referrer_click_time")
    protected long referrerClickTime;

    @SerializedName("app_install_time")
    protected long appInstallTime;

    public long getAppInstallTime() {
        return appInstallTime;
    }

    public long getReferrerClickTime() {
        return referrerClickTime;
    }

    public String getReferrerUrl() {
        return referrerUrl;
    }

    /**
     * Setter for appInstallTime.
     * @param appInstallTime the new value.
     */
    public void setAppInstallTime(long appInstallTime) {
        this.appInstallTime = appInstallTime;
    }

    /**
     * Setter for referrerClickTime.
     * @param referrerClickTime the new value.
     */
    public void setReferrerClickTime(long referrerClickTime) {
        this.referrerClickTime = referrerClickTime;
    }

    /**
     * Setter for referrerUrl.
     * @param referrerUrl the new value.
     */
    public void setReferrerUrl(String referrerUrl) {
        this.referrerUrl = referrerUrl;
    }
}
