/*
 * Shows one full-screen ad, chosen by the id in the "fullScreenAdId" extra, by looking it up among
 * the ads AdManager has loaded. If no ad is found, the activity finishes at once. Otherwise a
 * FullScreenAdView fills the container, the activity finishes when the view's delegate fires, and
 * the ad is attached to the controller of the selected account.
 */
package org.telegram.aka.Ad.FullScreenAd;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import ads.AdItem;
import ads.AdManager;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.Components.LayoutHelper;

public class FullScreenAdActivity extends Activity {

    private FrameLayout container;
    private AdItem ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and window feature are set before super.onCreate and setContentView, because a
        // window feature has to be requested before any content is added.
        ApplicationLoader.postInitApplication();
        AndroidUtilities.checkDisplaySize(this, getResources().getConfiguration());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setTheme(R.style.Theme_TMessages_TransparentWithAlerts);

        super.onCreate(savedInstanceState);

        // A missing extra yields id 0.
        long id = getIntent().getLongExtra("fullScreenAdId", 0);

        container = new FrameLayout(this);
        setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ad = AdManager.getInstance().getLoadedAd(id);
        if (ad == null) {
            // With no loaded ad, the controller is never given an ad.
            finish();
            return;
        }
        FullScreenAdView adView = new FullScreenAdView(this, ad);
        // The delegate is the only way out, since back presses are ignored.
        adView.setDelegate(this::finish);
        container.addView(adView, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        FullScreenAdController.getInstance(UserConfig.selectedAccount).attachAd(ad);
    }

    @Override
    public void onBackPressed() {
        // Back press is ignored while the ad is shown.
    }
}
