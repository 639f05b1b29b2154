/*
 * Two Gson-mapped flags read through getters; both are false when their key is missing from the
 * JSON, because a primitive keeps its default.
 */
package com.pritator.Models;

import com.google.gson.annotations.SerializedName;

public class SkanConfig {
    @SerializedName("sk_enable")
    private boolean skEnable;
    @SerializedName("disable_request")
    private boolean disableRequest;

    /**
     * Getter for skEnable.
     *
     * @return skEnable.
     */
    public boolean isSkEnable() {
        return skEnable;
    }

    /**
     * Getter for disableRequest.
     *
     * @return disableRequest.
     */
    public boolean isDisableRequest() {
        return disableRequest;
    }
}
