/*
 * Tests the update prompt that LaunchActivity shows from the config saved through
 * AppSettings.saveUpdateConfig. A forced update gives a dialog that cannot be cancelled. Its
 * positive button opens the market link in the named store package, and its negative button
 * finishes the activity. An optional update gives a cancelable dialog that stamps its show time
 * and stays hidden until six hours have passed. With version values of 1, or with the config
 * cleared, no dialog appears.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.ui.LaunchActivity;

import testsupport.StartedApp;

public class UpdateCheckerTest extends StartedApp {

    private static final String URL = "market://details?id=app.aka.messenger";

    /**
     * setup drives the activity through its start-up lifecycle, and any prompt is shown during it.
     */
    private static LaunchActivity launch() {
        return Robolectric.buildActivity(LaunchActivity.class).setup().get();
    }

    private static AlertDialog shown() {
        // Returns the latest alert dialog only while it is still showing, so a dialog dismissed in
        // an earlier launch counts as none.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void aForcedUpdateCannotBeDismissedAndOpensTheStoresActivity() {
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity");
        // The store activity and a market-scheme filter are registered so that the view intent
        // resolves to that component.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(store);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("market");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(store, filter);
        AppSettings.getInstance().saveUpdateConfig(URL, "com.android.vending", false, 0L, true, 11L);

        LaunchActivity activity = launch();
        AlertDialog dialog = shown();
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("Update available", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idle the main looper so that work posted by the click runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(URL, opened.getDataString());
        assertEquals(store, opened.getComponent());
        assertTrue(activity.isFinishing());

        LaunchActivity again = launch();
        shown().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(again.isFinishing());
        // The forced update's negative button finishes the activity without starting anything.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void anOptionalUpdateIsOfferedAtMostEverySixHours() {
        AppSettings.getInstance().saveUpdateConfig(URL, null, true, 11L, false, 0L);
        LaunchActivity activity = launch();
        AlertDialog first = shown();
        assertTrue(shadowOf(first).isCancelable());
        // Showing the optional prompt records a show time in AppSettings.
        long stamped = AppSettings.getInstance().getShowTime();
        assertTrue(stamped > 0);
        first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        launch();
        assertNull(shown());
        // Moving the stamp back six hours and one millisecond puts the last showing just past the
        // limit, so the prompt returns.
        AppSettings.getInstance().setShowTime(stamped - 6 * 3600_000L - 1);
        launch();
        AlertDialog later = shown();
        assertNotSame(first, later);
        later.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No store package was given, so the intent has no component and the system picks the
        // handler.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(URL, opened.getDataString());
        assertNull(opened.getComponent());
    }

    @Test
    public void noPromptWithoutANewerVersion() {
        AppSettings.getInstance().saveUpdateConfig(URL, null, true, 1L, true, 1L);
        launch();
        assertNull(ShadowDialog.getLatestDialog());
        AppSettings.getInstance().saveUpdateConfig(null, null, false, 0L, false, 0L);
        launch();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
