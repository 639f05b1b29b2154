/*
 * The common contract of the provider app-open ads, the AdMob and Yandex ones, each reporting its
 * shows to a listener.
 */
package org.telegram.aka.Ad.AdMobAppOpenAd;

import android.app.Activity;

import com.pritator.Models.AdSlot;

/** An app-open ad of one provider for one slot. */
public interface AppOpenAd {

    /** Told when an app-open ad was shown. */
    interface AppOpenAdListener {
        void updateLastShown();
    }

    AdSlot getSlot();

    void loadAd();

    /** Shows the loaded ad; false when none is loaded. */
    boolean show(Activity activity);
}
