/*
 * Opens FullScreenAdActivity with the fullScreenAdId extra and checks what it shows, what it
 * records on showing and how it closes.
 */
package org.telegram.aka.Ad.FullScreenAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.telegram.messenger.MessagesController;

import ads.AdManager;
import app.core.AppSettings;
import start.Host;
import testsupport.AdsApp;

public class FullScreenAdActivityTest extends AdsApp {

    private static FullScreenAdActivity open(long id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullScreenAdActivity.class).putExtra("fullScreenAdId", id);
        return Robolectric.buildActivity(FullScreenAdActivity.class, intent).setup().get();
    }

    @Test
    public void theAdShowsFullScreenIgnoresBackAndClosesThroughItsButton() {
        // launch waits for the ad SDKs to start before the full-screen reload is requested.
        launch();
        MessagesController.getInstance(0).getStoriesController().dialogsWithStories.add(0L);
        AdManager.getInstance().reloadAdsOfTypeAsync(AdManager.AdType.FullScreenNative);
        assertTrue(Host.await(() -> AdManager.getInstance().getEarliestFullScreenAd() != null, 5_000));
        // A nonzero story count set before opening makes the reset to 0 on the impression visible.
        AppSettings.getInstance().setStoryIntervalCount(4);

        FullScreenAdActivity screen = open(8);
        // The content root holds one container whose first child is the FullScreenAdView, and the
        // view's first group leads with the ad's title text.
        ViewGroup container = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        FullScreenAdView view = (FullScreenAdView) container.getChildAt(0);
        assertEquals("Ad 1 of admob-full", ((TextView) ((ViewGroup) view.getChildAt(0)).getChildAt(0)).getText().toString());
        // the impression is recorded: the story counting starts again and the ad is used up
        assertEquals(0, AppSettings.getInstance().getStoryIntervalCount());
        assertTrue(AppSettings.getInstance().getLastShowFullScreenNativeTime() > 0);
        assertNull(AdManager.getInstance().getEarliestFullScreenAd());

        // Back is swallowed: the activity keeps running, and only the close button finishes it.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        view.getCloseButton().performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anUnknownAdClosesAtOnce() {
        // No loaded ad has id 99, so the activity is already finishing once it is set up.
        assertTrue(open(99).isFinishing());
    }
}
