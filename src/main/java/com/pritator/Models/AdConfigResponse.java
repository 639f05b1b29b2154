/*
 * Holds an ad configuration that Gson parses from JSON, with each field bound to the key in its
 * annotation. Every field is read through a getter, and only the interstitial cap can be replaced
 * after parsing.
 */
package com.pritator.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AdConfigResponse {

    @SerializedName("version")
    private int version;

    /**
     * The class has an implicit no-argument constructor, so Gson keeps these initial values when a
     * key is absent. A payload without channel_ad_period or channel_ad_offset yields 20 and 4, and
     * one without ltd yields -1. Keys that are present overwrite these values, including with 0.
     */
    @SerializedName("channel_ad_period")
    private int channelAdPeriod = 20;

    @SerializedName("channel_ad_offset")
    private int channelAdOffset = 4;

    @SerializedName("ltd")
    private int ltd = -1;

    @SerializedName("gdpr_type")
    private int gdprType;

    @SerializedName("interstitial_ad")
    private FrequencyCap interstitialAd;

    @SerializedName("native_units")
    private ArrayList<AdConfig2> nativeUnits;

    @SerializedName("ad_data")
    private AdData adData;

    @SerializedName("app_open_ad")
    private AdUnitsConfig appOpenAd;

    @SerializedName("story_config")
    private StoryConfig storyConfig;

    public ArrayList<AdConfig2> getNativeUnits() {
        return nativeUnits;
    }

    public AdData getAdData() {
        return adData;
    }

    public StoryConfig getStoryConfig() {
        return storyConfig;
    }

    public AdUnitsConfig getAppOpenAd() {
        return appOpenAd;
    }

    public int getChannelAdOffset() {
        return channelAdOffset;
    }

    public int getChannelAdPeriod() {
        return channelAdPeriod;
    }

    public int getGdprType() {
        return gdprType;
    }

    public FrequencyCap getInterstitialAd() {
        return interstitialAd;
    }

    public int getLtd() {
        return ltd;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Replaces the parsed cap in place, so getInterstitialAd returns whatever was set last,
     * including null.
     */
    public void setInterstitialAd(FrequencyCap interstitialAd) {
        this.interstitialAd = interstitialAd;
    }
}
