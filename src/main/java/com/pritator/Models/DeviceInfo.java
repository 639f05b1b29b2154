/*
 * Describes the device and the app install as a Gson-mapped object. Callers fill it through the
 * setters and it is serialized with the keys in the annotations, while deviceId, key and pushToken
 * can also be read back. Fields left unset keep Java defaults, so strings stay null (Gson omits
 * null fields by default) and numbers go out as 0.
 */
package com.pritator.Models;

import com.google.gson.annotations.SerializedName;

public class DeviceInfo {
    /**
     * The first twelve fields are protected, so subclasses can read or set them directly; the
     * screen, ad id and key fields below are private and can be reached only through this class's
     * members.
     */
    @SerializedName("device_id")
    protected String deviceId;

    @SerializedName("os")
    protected int os;

    @SerializedName("os_version")
    protected String  osVersion;

    @SerializedName("model")
    protected String model;

    @SerializedName("brand")
    protected String brand;

    @SerializedName("manufacturer")
    protected String manufacturer;

    @SerializedName("carrier")
    protected String carrier;

    @SerializedName("app_version")
    protected String appVersion;

    @SerializedName("version_code")
    protected int versionCode;

    @SerializedName("push_token")
    protected String pushToken;

    @SerializedName("first_version")
    protected int firstVersion;

    @SerializedName("beta")
    protected boolean beta;

    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;
    @SerializedName("screen_density")
    private float screenDensity;
    @SerializedName("ad_id")
    private String adId;
    /**
     * key has no setter here, so it holds a value only when this object is built by Gson from JSON
     * that contains the key.
     */
    @SerializedName("key")
    private String key;

    public String getDeviceId() {
        return deviceId;
    }

    public String getKey() {
        return key;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setBeta(boolean beta) {
        this.beta = beta;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFirstVersion(int firstVersion) {
        this.firstVersion = firstVersion;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOs(int os) {
        this.os = os;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    /**
     * Stored as a float, so a density such as 2.75 keeps its fraction, unlike width and height.
     */
    public void setScreenDensity(float screenDensity) {
        this.screenDensity = screenDensity;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
