/*
 * Carries the result of an app check parsed by Gson; missing keys leave appHash and errorMessages
 * null, appId 0 and showDialog false.
 */
package com.pritator.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AppCheckResult {
    @SerializedName("app_id")
    private int appId;
    @SerializedName("app_hash")
    private String appHash;
    @SerializedName("show_dialog")
    private boolean showDialog;
    @SerializedName("error_messages")
    private ArrayList<ErrorMessage> errorMessages;

    public String getAppHash() {
        return appHash;
    }

    public int getAppId() {
        return appId;
    }

    /**
     * Returns the parsed list itself, so a caller's changes to it are seen by later callers.
     */
    public ArrayList<ErrorMessage> getErrorMessages() {
        return errorMessages;
    }

    public boolean isShowDialog() {
        return showDialog;
    }
}
