/*
 * Uses the same one-ad-at-a-time flow as the AdMob wrapper, on the Yandex SDK. loadAd builds a new
 * AppOpenAdLoader for each request with the slot's unit id. The load listener stores the ad, or
 * clears the loading flag on failure, and show hands the ad out once. Only onAdShown acts, telling
 * the listener to record the show; failures to show, dismissals, clicks and impressions are
 * ignored.
 */
package yandex;

import android.app.Activity;

import com.pritator.Models.AdSlot;
import com.yandex.mobile.ads.appopenad.AppOpenAdEventListener;
import com.yandex.mobile.ads.appopenad.AppOpenAdLoadListener;
import com.yandex.mobile.ads.appopenad.AppOpenAdLoader;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

import org.telegram.aka.Ad.AdMobAppOpenAd.AppOpenAd;
import org.telegram.messenger.ApplicationLoader;

/** A Yandex app-open ad for one slot. */
public class YandexAppOpenAd implements AppOpenAd {

    private final AdSlot slot;
    private final AppOpenAdListener listener;
    private com.yandex.mobile.ads.appopenad.AppOpenAd ad;
    private boolean loading;

    public YandexAppOpenAd(AdSlot slot, AppOpenAdListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    @Override
    public AdSlot getSlot() {
        return slot;
    }

    @Override
    public void loadAd() {
        // No second request while one ad is held or loading. A failed load clears loading, so the
        // next call retries.
        if (ad != null || loading) {
            return;
        }
        loading = true;
        AppOpenAdLoader loader = new AppOpenAdLoader(ApplicationLoader.applicationContext);
        // The listener is set before loadAd is called, so no result arrives without a handler.
        loader.setAdLoadListener(new AppOpenAdLoadListener() {
            @Override
            public void onAdLoaded(com.yandex.mobile.ads.appopenad.AppOpenAd loaded) {
                ad = loaded;
                loading = false;
            }

            @Override
            public void onAdFailedToLoad(AdRequestError error) {
                loading = false;
            }
        });
        loader.loadAd(new AdRequestConfiguration.Builder(slot.getUnitId()).build());
    }

    @Override
    public boolean show(Activity activity) {
        if (ad == null || activity == null) {
            return false;
        }
        com.yandex.mobile.ads.appopenad.AppOpenAd shown = ad;
        // Taken out of the field before showing, so each loaded ad shows at most once and the next
        // loadAd may fetch another.
        ad = null;
        shown.setAdEventListener(new AppOpenAdEventListener() {
            @Override
            public void onAdShown() {
                listener.updateLastShown();
            }

            @Override
            public void onAdFailedToShow(AdError error) {
            }

            @Override
            public void onAdDismissed() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdImpression(ImpressionData data) {
            }
        });
        shown.show(activity);
        return true;
    }
}
