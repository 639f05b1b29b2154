/*
 * Carries a sync payload parsed by Gson, read only through getters: message and service lists, the
 * ids of deleted messages and services, a timestamp and a notification flag.
 */
package com.pritator.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MessageSyncResponse {

    /**
     * Any list whose key is absent stays null rather than empty, so callers must check before
     * iterating; a missing timestamp reads as 0 and a missing enable_notification as false.
     */
    @SerializedName("message_list")
    protected ArrayList<ServiceMessage> messageList;

    @SerializedName("service_list")
    protected ArrayList<ServiceItem> serviceList;

    @SerializedName("timestamp")
    protected long timestamp;

    @SerializedName("deleted_message_ids")
    protected ArrayList<Long> deletedMessageIds;

    @SerializedName("deleted_service_ids")
    protected ArrayList<Long> deletedServiceIds;

    @SerializedName("enable_notification")
    protected boolean enableNotification;

    public ArrayList<Long> getDeletedMessageIds() {
        return deletedMessageIds;
    }

    public ArrayList<Long> getDeletedServiceIds() {
        return deletedServiceIds;
    }

    public ArrayList<ServiceMessage> getMessageList() {
        return messageList;
    }

    public ArrayList<ServiceItem> getServiceList() {
        return serviceList;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isEnableNotification() {
        return enableNotification;
    }
}
