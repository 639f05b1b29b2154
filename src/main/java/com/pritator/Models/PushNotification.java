/*
 * Holds a push notification payload parsed by Gson and exposed only through getters, so nothing in
 * this class changes it after parsing. Besides a title, a message and images, it carries an
 * unnumbered target (intentUrl, intentApp) and three numbered action slots, each with a url, an
 * app and a name.
 */
package com.pritator.Models;

import com.google.gson.annotations.SerializedName;

public class PushNotification {

    /**
     * A primitive, so a payload without id gives 0, whereas the boxed time, notificationId and
     * vodId stay null when their keys are missing and must be checked before unboxing.
     */
    @SerializedName("id")
    private long id;

    @SerializedName("title")
    private String title;

    @SerializedName("message")
    private String message;

    @SerializedName("time")
    private Long time;

    @SerializedName("notification_id")
    private Integer notificationId;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("big_image_url")
    private String bigImageUrl;

    /**
     * The unnumbered intent has a url and an app but no name field, unlike the three numbered
     * slots below.
     */
    @SerializedName("intent_url")
    private String intentUrl;

    /**
     * Slot n is made up of intentNUrl, intentNApp and intentNName for n from 1 to 3; each part may
     * be null on its own, since nothing here checks that a slot is complete.
     */
    @SerializedName("intent1_url")
    private String intent1Url;

    @SerializedName("intent2_url")
    private String intent2Url;

    @SerializedName("intent3_url")
    private String intent3Url;

    @SerializedName("intent_app")
    private String intentApp;

    @SerializedName("intent1_app")
    private String intent1App;

    @SerializedName("intent2_app")
    private String intent2App;

    @SerializedName("intent3_app")
    private String intent3App;

    @SerializedName("intent1_name")
    private String intent1Name;

    @SerializedName("intent2_name")
    private String intent2Name;

    @SerializedName("intent3_name")
    private String intent3Name;

    @SerializedName("vod_id")
    private Long vodId;

    /**
     * False when the key is absent.
     */
    @SerializedName("show_icon")
    private boolean showIcon;

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIntentApp() {
        return intentApp;
    }

    public String getIntent1App() {
        return intent1App;
    }

    public String getIntent2App() {
        return intent2App;
    }

    public String getIntent3App() {
        return intent3App;
    }

    public String getIntent1Name() {
        return intent1Name;
    }

    public String getIntent2Name() {
        return intent2Name;
    }

    public String getIntent3Name() {
        return intent3Name;
    }

    public String getIntentUrl() {
        return intentUrl;
    }

    public String getIntent1Url() {
        return intent1Url;
    }

    public String getIntent2Url() {
        return intent2Url;
    }

    public String getIntent3Url() {
        return intent3Url;
    }

    public String getMessage() {
        return message;
    }

    public Integer getNotificationId() {
        return notificationId;
    }

    public Long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public Long getVodId() {
        return vodId;
    }

    public boolean isShowIcon() {
        return showIcon;
    }
}
