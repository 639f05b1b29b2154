/*
 * Loads at most one AdMob app-open ad at a time for the slot's unit id, and hands it out once.
 * loadAd requests an ad unless one is held or already in flight. The load callback stores the ad
 * or clears the flag, and show takes the ad, empties the field and tells the listener once it is
 * on screen. After a show or a failed load, the next loadAd starts a fresh request.
 */
package org.telegram.aka.Ad.AdMobAppOpenAd;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.pritator.Models.AdSlot;

import org.telegram.messenger.ApplicationLoader;

/** An AdMob app-open ad for one slot. */
public class AdMobAppOpenWrapper implements AppOpenAd {

    private final AdSlot slot;
    private final AppOpenAdListener listener;
    private com.google.android.gms.ads.appopen.AppOpenAd ad;
    private boolean loading;

    public AdMobAppOpenWrapper(AdSlot slot, AppOpenAdListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    @Override
    public AdSlot getSlot() {
        return slot;
    }

    @Override
    public void loadAd() {
        // A held ad or a pending request ends the call, so repeated loadAd calls do not stack
        // requests.
        if (ad != null || loading) {
            return;
        }
        loading = true;
        com.google.android.gms.ads.appopen.AppOpenAd.load(ApplicationLoader.applicationContext, slot.getUnitId(),
                new AdRequest.Builder().build(), new com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.appopen.AppOpenAd loaded) {
                        ad = loaded;
                        loading = false;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        loading = false;
                    }
                });
    }

    @Override
    public boolean show(Activity activity) {
        if (ad == null || activity == null) {
            return false;
        }
        com.google.android.gms.ads.appopen.AppOpenAd shown = ad;
        // Cleared before showing, so the same ad cannot be shown twice and loadAd may fetch the
        // next one.
        ad = null;
        shown.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                listener.updateLastShown();
            }
        });
        shown.show(activity);
        return true;
    }
}
