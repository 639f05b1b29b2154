/*
 * Loads one inline adaptive banner for a unit through the Google Mobile Ads AdView, forwards its
 * events to a BannerAdCallback and logs each one to Firebase Analytics. loadAd builds the view and
 * request on the calling thread, then hands LoadAdRunnable to the UI thread, which starts the load
 * and attaches BannerAdListener. The listener checks the holder's flags, so loaded and impression
 * events reach the callback at most once per holder, while opened and clicked events pass through
 * every time.
 */
package ads;

import android.os.Bundle;

import com.pritator.Models.AdConfig2;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.SharedConfig;
import org.telegram.ui.Cells.ChatMessageCell;
import org.telegram.ui.Components.Point;

public class AdViewHolder {
    final AdConfig2 adModel;
    AdView adView;
    /**
     * Set on the first load event and never cleared here, so calling loadAd again on the same
     * holder does not report a later load to the callback.
     */
    boolean adLoaded;
    /**
     * Set on the first impression and never cleared, with the same one-time effect as adLoaded.
     */
    boolean impressionLogged;

    public AdViewHolder(AdConfig2 adModel) {
        this.adModel = adModel;
    }

    public void loadAd(BannerAdCallback callback) {
        adView = new AdView(ApplicationLoader.applicationContext);
        adView.setAdUnitId(adModel.getAdUnitId());

        AdSize adSize = createAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();

        // Only the load itself runs on the UI thread; the view and its size were set up on the
        // caller's thread.
        AndroidUtilities.runOnUIThread(new LoadAdRunnable(this, adRequest, callback));
    }

    /**
     * DialogAdaptive converts the dialog width from pixels to dp (1080 at density 3 gives 360) and
     * uses a height of 78 or 72, depending on the three-line layout. ChatAdaptive converts the
     * message cell size to dp minus 2 per side, so 900×750 at density 3 gives 298×248. Any other
     * type keeps 0×0.
     */
    private AdSize createAdSize() {
        int adWidth = 0;
        int adHeight = 0;

        if (adModel.getType() == AdManager.AdType.DialogAdaptive.ordinal()) {
            adWidth = (int) (AndroidUtilities.dialogWith / AndroidUtilities.density);
            adHeight = SharedConfig.useThreeLinesLayout ? 78 : 72;
        } else if (adModel.getType() == AdManager.AdType.ChatAdaptive.ordinal()) {
            Point size = ChatMessageCell.getMessageSize(600, 500);
            adWidth = (int) (size.x / AndroidUtilities.density) - 2;
            adHeight = (int) (size.y / AndroidUtilities.density) - 2;
        }

        return AdSize.getInlineAdaptiveBannerAdSize(adWidth, adHeight);
    }

    public interface BannerAdCallback {
        void onAdFailedToLoad(LoadAdError error);

        void onAdLoaded(AdView ad);

        void onAdOpened();

        void onAdClicked();

        void onAdImpression();
    }

    class LoadAdRunnable implements Runnable {
        private final AdViewHolder adViewHolder;
        private final AdRequest request;
        private final BannerAdCallback callback;

        LoadAdRunnable(AdViewHolder adViewHolder, AdRequest request, BannerAdCallback callback) {
            this.adViewHolder = adViewHolder;
            this.request = request;
            this.callback = callback;
        }

        @Override
        public void run() {
            adViewHolder.adView.loadAd(request);
            adViewHolder.adView.setAdListener(new BannerAdListener(this));
        }

        class BannerAdListener extends AdListener {
            private final LoadAdRunnable loadAdRunnable;

            BannerAdListener(LoadAdRunnable loadAdRunnable) {
                this.loadAdRunnable = loadAdRunnable;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                loadAdRunnable.callback.onAdFailedToLoad(loadAdError);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();

                // The flag keeps repeated impressions from reaching the callback again.
                if (!loadAdRunnable.adViewHolder.impressionLogged) {
                    loadAdRunnable.adViewHolder.impressionLogged = true;
                    loadAdRunnable.callback.onAdImpression();
                }

                // The analytics event is logged on every impression, even when the callback was
                // skipped.
                Bundle params = new Bundle();
                params.putString("unit_id", loadAdRunnable.adViewHolder.adModel.getAdUnitId());
                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdMobAdaptiveAdImpression", params);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                // Later load events for the same holder skip the callback but are still logged
                // below.
                if (!loadAdRunnable.adViewHolder.adLoaded) {
                    loadAdRunnable.adViewHolder.adLoaded = true;
                    loadAdRunnable.callback.onAdLoaded(loadAdRunnable.adViewHolder.adView);
                }

                Bundle params = new Bundle();
                params.putString("unit_id", loadAdRunnable.adViewHolder.adModel.getAdUnitId());
                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdMobAdaptiveAdLoaded", params);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // Opened and clicked events are forwarded every time, with no flag.
                loadAdRunnable.callback.onAdOpened();

                Bundle params = new Bundle();
                params.putString("unit_id", loadAdRunnable.adViewHolder.adModel.getAdUnitId());
                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdMobAdaptiveAdOpened", params);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                loadAdRunnable.callback.onAdClicked();

                Bundle params = new Bundle();
                params.putString("unit_id", loadAdRunnable.adViewHolder.adModel.getAdUnitId());
                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdMobAdaptiveAdClicked", params);
            }
        }
    }
}
