/*
 * Drives AkaSettingsFragment inside a real LaunchActivity and identifies each list row by the
 * first text found in it. Toggles are written to account 0's AppSettings and read back when the
 * screen opens again. Feature rows appear only when their flags are set in the account's
 * preferences. The font chooser stores an index and refreshes the typeface, and Hide chats opens
 * the passcode screen in a mode set by whether a passcode is stored. Reset clears the screen's
 * options but keeps the passcode and the feature flags.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Cells.TextCheckCell;
import org.telegram.ui.HideChatsPasscodeFragment;
import org.telegram.ui.LaunchActivity;

import java.util.ArrayList;
import java.util.List;

import app.core.AppSettings;
import app.proxy.ProxyController;
import testsupport.StartedApp;

public class AkaSettingsFragmentTest extends StartedApp {

    private LaunchActivity activity;

    /**
     * Each call builds a fresh activity and pushes a new fragment, so any state seen on a second
     * open comes from storage and not from the earlier view.
     */
    private AkaSettingsFragment open() {
        activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        AkaSettingsFragment fragment = new AkaSettingsFragment();
        activity.presentFragment(fragment);
        return fragment;
    }

    private static ViewGroup list(BaseFragment fragment) {
        // The list is the first child of the fragment's root view.
        return (ViewGroup) ((ViewGroup) fragment.getFragmentView()).getChildAt(0);
    }

    /**
     * A depth-first search that returns the first TextView's text, so a row is named by its title
     * rather than by any later subtitle or value.
     */
    private static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    private static List<String> rows(BaseFragment fragment) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list(fragment).getChildCount(); i++) {
            String text = firstText(list(fragment).getChildAt(i));
            if (text != null) {
                rows.add(text);
            }
        }
        return rows;
    }

    private static View row(BaseFragment fragment, String text) {
        for (int i = 0; i < list(fragment).getChildCount(); i++) {
            if (text.equals(firstText(list(fragment).getChildAt(i)))) {
                return list(fragment).getChildAt(i);
            }
        }
        // A failed lookup lists every row found, to show what the screen actually held.
        throw new AssertionError("no row " + text + " in " + rows(fragment));
    }

    private static void tap(View row) {
        row.performClick();
        // Idling the main looper runs what the click posted, such as dialogs, toasts or fragment
        // changes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes straight into aka_settings_0 and commits synchronously, so the next read sees the
     * value. Any value that is not a String is cast to Boolean.
     */
    private static void account0(String key, Object value) {
        android.content.SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
                .getSharedPreferences("aka_settings_0", Context.MODE_PRIVATE).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else {
            editor.putBoolean(key, (Boolean) value);
        }
        editor.commit();
    }

    @Test
    public void theScreenListsItsRowsAndStoresEachToggleForTheAccount() {
        AkaSettingsFragment screen = open();
        // The action bar's title is the first text found inside it.
        assertEquals("Aka settings", firstText(screen.getActionBar()));
        // Section headers such as Privacy, Other and Reset count as rows because they contain
        // text.
        assertEquals(List.of("Privacy", "Hide chats", "Confirmation", "Confirm before sending a sticker",
                "Confirm before sending a voice message", "Confirm before sending a GIF", "Other",
                "Tap an avatar to open the profile", "Persian date", "Font", "Reset", "Reset all settings"), rows(screen));

        tap(row(screen, "Confirm before sending a sticker"));
        tap(row(screen, "Persian date"));
        assertTrue(AppSettings.getInstance(0).isStickerEnable());
        assertTrue(AppSettings.getInstance(0).isPersianDate());
        // Account 1 keeps its own value, which shows the toggle is stored per account.
        assertFalse(AppSettings.getInstance(1).isStickerEnable());

        AkaSettingsFragment again = open();
        assertTrue(((TextCheckCell) row(again, "Confirm before sending a sticker")).isChecked());
        assertFalse(((TextCheckCell) row(again, "Confirm before sending a voice message")).isChecked());
        tap(row(again, "Confirm before sending a sticker"));
        assertFalse(AppSettings.getInstance(0).isStickerEnable());

        tap(again.getActionBar().getBackButton());
        assertTrue(activity.getActionBarLayout().fragmentsStack.isEmpty());
    }

    @Test
    public void featureRowsShowOnlyWhileTheirFeatureIsOn() {
        // The flags go into preferences before the screen is opened, and the proxy controller is
        // told the config changed so that its state follows them.
        account0("invisible_feature_enable", true);
        account0("show_edited_message_feature", true);
        account0("show_deleted_message_feature", true);
        AppSettings.getInstance().setFilterForceUpdate(true);
        ProxyController.getInstance(0).onConfigChanged();
        AkaSettingsFragment screen = open();
        List<String> rows = rows(screen);
        // Passing rows.toString() as the message shows every row found if one is missing.
        assertTrue(rows.toString(), rows.containsAll(List.of("Invisible mode icon", "Proxy icon", "Keep edited messages", "Keep deleted messages")));

        tap(row(screen, "Keep edited messages"));
        assertTrue(AppSettings.getInstance(0).shouldSaveEditedMessages());
        // the proxy icon goes off while the proxy is in use: the connection leaves the proxy
        assertTrue(ProxyController.getInstance(0).shouldUseProxy());
        tap(row(screen, "Proxy icon"));
        assertFalse(AppSettings.getInstance(0).isAkaProxyIconEnable());
        assertFalse(ProxyController.getInstance(0).shouldUseProxy());
        assertEquals("The proxy is off now", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFontChooserStoresTheIndexAndRefreshesTheTypeface() {
        AkaSettingsFragment screen = open();
        assertEquals("Default font", firstText(((ViewGroup) row(screen, "Font")).getChildAt(1)));
        tap(row(screen, "Font"));
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // There are eleven font choices. Item 4 is stored as index 4 and gives the serif typeface.
        assertEquals(11, chooser.getListView().getAdapter().getCount());
        shadowOf(chooser).clickOnItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, AppSettings.getInstance().getFontNames());
        assertEquals(Typeface.create("serif", Typeface.NORMAL), AndroidUtilities.getTypeface());
        assertEquals("Mj Talat", firstText(((ViewGroup) row(screen, "Font")).getChildAt(1)));
    }

    @Test
    public void hideChatsOpensThePasscodeScreenForTheStoredPasscode() {
        AkaSettingsFragment screen = open();
        tap(row(screen, "Hide chats"));
        List<BaseFragment> stack = activity.getActionBarLayout().fragmentsStack;
        // With no stored passcode, the passcode screen opens in mode 0. Once hiden_chats_passcode
        // holds a value, it opens in mode 2.
        assertEquals(0, ((HideChatsPasscodeFragment) stack.get(stack.size() - 1)).mode);

        account0("hiden_chats_passcode", "2580");
        screen = open();
        // Persian date is toggled first so that the return trip can show the stored toggle
        // survived.
        tap(row(screen, "Persian date"));
        tap(row(screen, "Hide chats"));
        stack = activity.getActionBarLayout().fragmentsStack;
        assertEquals(2, ((HideChatsPasscodeFragment) stack.get(stack.size() - 1)).mode);

        // back from the passcode screen: the settings list shows again with its stored toggle
        tap(stack.get(stack.size() - 1).getActionBar().getBackButton());
        assertEquals(screen, stack.get(stack.size() - 1));
        assertTrue(screen.getFragmentView().isAttachedToWindow());
        assertTrue(rows(screen).containsAll(List.of("Privacy", "Hide chats", "Persian date", "Reset all settings")));
        assertTrue(((TextCheckCell) row(screen, "Persian date")).isChecked());
    }

    @Test
    public void resetClearsTheScreensSettingsButKeepsThePasscode() {
        account0("hiden_chats_passcode", "2580");
        account0("invisible_feature_enable", true);
        AppSettings.getInstance(0).setVoiceEnable(true);
        AppSettings.getInstance(0).setOpenProfileEnable(true);
        // The font index is set through the instance without an account, and the toggles through
        // account 0.
        AppSettings.getInstance().setFontNames(3);
        AkaSettingsFragment screen = open();
        // Reset takes effect on the single tap, with no confirmation dialog to answer before the
        // checks.
        tap(row(screen, "Reset all settings"));
        assertFalse(AppSettings.getInstance(0).isVoiceEnable());
        assertFalse(AppSettings.getInstance(0).isOpenProfileEnable());
        assertEquals(0, AppSettings.getInstance().getFontNames());
        assertEquals("2580", AppSettings.getInstance(0).getHidenChatsPasscode());
        assertTrue(AppSettings.getInstance(0).isInvisibleFeatureEnable());
        assertEquals("The settings were reset", ShadowToast.getTextOfLatestToast());
    }
}
