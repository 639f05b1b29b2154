/*
 * Builds a scrollable settings screen of on/off switches, navigation rows and a reset action, each
 * backed by a value in AppSettings. onFragmentCreate assigns each row its list position and counts
 * the rows; the adapter then matches every bound position against those same fields to pick a cell
 * type and text, and the click listener matches them again to decide which setting to change.
 * Switches are flipped by reading the stored flag, writing its negation and updating the tapped
 * cell in place. Font and reset changes also refresh the typeface, reapply the theme and post a
 * global rebuild notification. getThemeDescriptions maps the screen's views to theme color keys.
 */
package app.settings;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppSettings;
import app.proxy.ProxyController;
import app.resources.StringIds;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeDescription;
import org.telegram.ui.Cells.EmptyCell;
import org.telegram.ui.Cells.HeaderCell;
import org.telegram.ui.Cells.ShadowSectionCell;
import org.telegram.ui.Cells.TextCheckCell;
import org.telegram.ui.Cells.TextColorCell;
import org.telegram.ui.Cells.TextDetailSettingsCell;
import org.telegram.ui.Cells.TextSettingsCell;
import org.telegram.ui.Components.AlertsCreator;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.HideChatsPasscodeFragment;

public class AkaSettingsFragment extends BaseFragment {

    /**
     * Every *Row field holds an adapter position set in onFragmentCreate; the adapter and click
     * listener compare positions against these fields, so two rows must never share a value.
     */
    private int stickerConfirmRow;

    private int voiceConfirmRow;

    private int controlHeaderRow;

    private int gifFullScreenRow;

    private int gifAsVideoRow;

    private int gifConfirmRow;


    private int invisibleRow;

    private int proxyRow;

    private int persianDateRow;

    private int voiceHeaderRow;

    private int confirmHeaderRow;

    private int otherHeaderRow;

    private int fontRow;

    private int hideChatsRow;

    /**
     * Starts at 0 so the first row assigned in onFragmentCreate gets position 0; after that method
     * it equals the total number of rows and is returned by getItemCount.
     */
    private int rowCount = 0;

    private int privacyHeaderRow;

    private int spacer3Row;

    private int resetHeaderRow;

    private int resetRow;

    private SettingsAdapter adapter;

    /**
     * Starts at -1 so that, when its feature is off and onFragmentCreate skips it, it can never
     * equal a real position; a default of 0 would collide with privacyHeaderRow.
     */
    private int editedMessagesRow = -1;

    private int deletedMessagesRow = -1;

    private int avatarRow;

    private int spacer1Row;

    private int spacer2Row;

    private RecyclerListView recyclerView;

    /**
     * Holds the display names of the font choices; the stored font setting is used as an index
     * into it, so that setting must stay within 0..10 for the 11 entries.
     */
    public static String[] fontNames;

    static {
        // Built once, when the class loads, from the localized strings current at that moment.
        fontNames = new String[]{
         LocaleController.getString("DefaultFont", R.string.DefaultFont),
         LocaleController.getString("DeviceFont", R.string.DeviceFont),
         LocaleController.getString("FreeFarsiMono", R.string.FreeFarsiMono),
         LocaleController.getString("IranSansZ", R.string.IranSansZ),
        LocaleController.getString("MjTalat", R.string.MjTalat),
         LocaleController.getString("Titr", R.string.Titr),
         LocaleController.getString("MoyQ", R.string.MoyQ),
         LocaleController.getString("ActionManShaded", R.string.ActionManShaded),
         LocaleController.getString("AguafinaScriptRegular", R.string.AguafinaScriptRegular),
         LocaleController.getString("BerkshireswashRegular", R.string.BerkshireswashRegular),
         LocaleController.getString("Bloody", R.string.Bloody)};
    }

    /**
     * Supplies one cell per row, choosing the cell kind and contents purely by comparing the
     * position with the row fields of the enclosing fragment.
     */
    private class SettingsAdapter extends RecyclerListView.SelectionAdapter {

        private Context context;

        public SettingsAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            // Reads the count fixed by onFragmentCreate; the list size does not change while the
            // screen is open, even after a reset.
            return rowCount;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 1 is a section shadow; type-3 checks come before the header checks, so a row
            // left at a real position by mistake would be drawn as a switch.
            if (position == spacer3Row || position == spacer1Row || position == spacer2Row) {
                return 1;
            } else if (position == gifAsVideoRow || position == invisibleRow || position == gifFullScreenRow || position == voiceConfirmRow || position == stickerConfirmRow || position == gifConfirmRow || position == persianDateRow || position == proxyRow || position == editedMessagesRow  || position == deletedMessagesRow|| position == avatarRow) {
                // Type 3 is an on/off switch cell; rows set to -1 for a disabled feature never
                // match because positions start at 0.
                return 3;
            } else if (position == fontRow || position == hideChatsRow) {
                // Type 2 is a plain text row that opens another screen or a picker.
                return 2;
            } else if (position == privacyHeaderRow || position == resetHeaderRow || position == confirmHeaderRow || position == otherHeaderRow) {
                // Type 4 is a section header.
                return 4;
            } else if (position == resetRow) {
                // Type 6 is the two-line reset row.
                return 6;
            }
            // Fallback type 5; with the rows assigned in onFragmentCreate every position matches
            // an earlier branch, so this is only reached if a new row is added without its own
            // branch.
            return 5;
        }

        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            int position = holder.getAdapterPosition();
            // Headers and spacers are not clickable; every other row, including the reset and font
            // rows, passes taps to the item click listener.
            return position != confirmHeaderRow && position != spacer2Row && position != spacer1Row && position != otherHeaderRow && position != spacer3Row && position != resetHeaderRow && position != privacyHeaderRow;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Switches on the view type returned by getItemViewType, so each cast below matches
            // the cell class created for that type in onCreateViewHolder.
            switch (holder.getItemViewType()) {
                case 0: {
                    ((EmptyCell) holder.itemView).setHeight(AndroidUtilities.dp(16f));
                    break;
                }
                case 2: {
                    TextSettingsCell textSettingsCell = (TextSettingsCell) holder.itemView;
                    if (position == fontRow) {
                        // The font setting is read from the account-independent AppSettings
                        // instance, unlike the per-account switches below, and indexes fontNames
                        // directly.
                        textSettingsCell.setTextAndValue(LocaleController.getString("Font", R.string.Font), fontNames[AppSettings.getInstance().getFontNames()], false);
                    } else if (position == hideChatsRow) {
                        textSettingsCell.setText(LocaleController.getString("HideChatsSetting", R.string.HideChatsSetting), false);
                    }
                    break;
                }
                case 3: {
                    TextCheckCell textCell = (TextCheckCell) holder.itemView;
                    // Each switch shows the stored flag for the current account; the last argument
                    // controls the divider, and only the GIF confirm row, the last of its section,
                    // omits it.
                    if (position == persianDateRow) {
                        textCell.setTextAndCheck(LocaleController.getString("PersianDate", R.string.PersianDate), AppSettings.getInstance(currentAccount).isPersianDate(), true);
                    } else if (position == gifConfirmRow) {
                        textCell.setTextAndCheck(LocaleController.getString("ConfirmationBeforSendGif", R.string.ConfirmationBeforSendGif), AppSettings.getInstance(currentAccount).isGifEnable(), false);
                    } else if (position == stickerConfirmRow) {
                        textCell.setTextAndCheck(LocaleController.getString("ConfirmationBeforSendSticker", R.string.ConfirmationBeforSendSticker), AppSettings.getInstance(currentAccount).isStickerEnable(), true);
                    } else if (position == voiceConfirmRow) {
                        textCell.setTextAndCheck(LocaleController.getString("ConfirmationBeforSendVoice", R.string.ConfirmationBeforSendVoice), AppSettings.getInstance(currentAccount).isVoiceEnable(), true);
                    } else if (position == gifAsVideoRow) {
                        textCell.setTextAndCheck(LocaleController.getString("GifAsVideo", R.string.GifAsVideo), AppSettings.getInstance(currentAccount).isGifAsVideo(), true);
                    } else if (position == invisibleRow) {
                        textCell.setTextAndCheck(LocaleController.getString("InvisibleIcon", R.string.InvisibleIcon), AppSettings.getInstance(currentAccount).isInvisibleIconEnable(), true);
                    } else if (position == proxyRow) {
                        textCell.setTextAndCheck(LocaleController.getString("AkaProxyIcon", R.string.AkaProxyIcon), AppSettings.getInstance(currentAccount).isAkaProxyIconEnable(), true);
                    } else if (position == gifFullScreenRow) {
                        textCell.setTextAndCheck(LocaleController.getString("GifFullScreen", R.string.GifFullScreen), AppSettings.getInstance(currentAccount).isGifFullScreen(), true);
                    }else if (position == editedMessagesRow) {
                        textCell.setTextAndCheck(LocaleController.getString("saveEditedMessages", R.string.saveEditedMessages), AppSettings.getInstance(currentAccount).shouldSaveEditedMessages(), true);
                    }else if (position == deletedMessagesRow) {
                        textCell.setTextAndCheck(LocaleController.getString("saveDeletedMessages", R.string.saveDeletedMessages), AppSettings.getInstance(currentAccount).shouldSaveDeletedMessages(), true);
                    }else if (position == avatarRow) {
                        textCell.setTextAndCheck(LocaleController.getString("TapAvatarToOpenProfile", R.string.TapAvatarToOpenProfile), AppSettings.getInstance(currentAccount).isOpenProfileEnable(), true);
                    }
                    break;
                }
                case 6: {
                    TextDetailSettingsCell textCell = (TextDetailSettingsCell) holder.itemView;
                    // Multiline detail lets the longer description under the reset title wrap
                    // instead of being cut off.
                    textCell.setMultilineDetail(true);
                    if (position == resetRow) {
                        textCell.setTextAndValue(LocaleController.getString("ResetAllAkaSetting", R.string.ResetAllAkaSetting), LocaleController.getString("UndoAllCustomAkaSetting", R.string.UndoAllCustomAkaSetting), false);
                    }
                    break;
                }
                case 4: {
                    // One header cell class serves all four section titles, chosen by position.
                    HeaderCell privacyCell = (HeaderCell) holder.itemView;
                    if (position == confirmHeaderRow) {
                        privacyCell.setText(LocaleController.getString("ConfirmationSetting", R.string.ConfirmationSetting));
                    } else if (position == otherHeaderRow) {
                        privacyCell.setText(LocaleController.getString("OtherSetting", R.string.OtherSetting));
                    } else if (position == resetHeaderRow) {
                        privacyCell.setText(LocaleController.getString("Reset", R.string.Reset));
                    } else if (position == privacyHeaderRow) {
                        privacyCell.setText(LocaleController.getString("PrivacyTitle", R.string.PrivacyTitle));
                    }
                    break;
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            // Creates the cell matching the view type; all but the shadow cell get the same
            // background key that getThemeDescriptions maps for these cell classes.
            switch (viewType) {
                case 0: {
                    view = new EmptyCell(context);
                    view.setBackgroundColor(Theme.getColor(Theme.S5));
                    break;
                }
                case 1: {
                    view = new ShadowSectionCell(context);
                    break;
                }
                case 2: {
                    view = new TextSettingsCell(context);
                    view.setBackgroundColor(Theme.getColor(Theme.S5));
                    break;
                }
                case 3: {
                    view = new TextCheckCell(context);
                    view.setBackgroundColor(Theme.getColor(Theme.S5));
                    break;
                }
                case 6: {
                    view = new TextDetailSettingsCell(context);
                    view.setBackgroundColor(Theme.getColor(Theme.S5));
                    break;
                }
                case 4: {
                    view = new HeaderCell(context);
                    view.setBackgroundColor(Theme.getColor(Theme.S5));
                    break;
                }
                // Type 5 falls back to a plain text cell so an unexpected type still yields a
                // view.
                default: {
                    view = new TextSettingsCell(context);
                    view.setBackgroundColor(Theme.getColor(Theme.S5));
                    break;
                }
            }
            // Wraps the view in the list's own holder class; binding happens separately in
            // onBindViewHolder.
            return new RecyclerListView.Holder(view);
        }
    }

    @Override
    public View createView(Context context) {
        // Sets up the action bar title and back arrow before building the list.
        actionBar.setAllowOverlayTitle(true);
        actionBar.setTitle(LocaleController.getString("AkaSetting", R.string.AkaSetting));
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // The id -1 is the back button, which closes this screen.
                if (id == -1) {
                    finishFragment();
                }
            }
        });
        // Terminate the process when running under an unexpected package name
        try {
            if (!context.getPackageName().contains("aka.me")) {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
            }
        } catch (Exception e) {
        }

        // The fragment's root is a frame holding only the full-size list.
        fragmentView = new FrameLayout(context);
        FrameLayout frameLayout = (FrameLayout) fragmentView;
        frameLayout.setBackgroundColor(Theme.getColor(Theme.O6));


        recyclerView = new RecyclerListView(context);
        // Animations are turned off so that toggled switches updated in place below do not also
        // animate through an item change.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutAnimation(null);
        // The vertical layout manager is subclassed only to refuse predictive item animations,
        // matching the disabled item animator.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        });
        recyclerView.setVerticalScrollBarEnabled(false);
        frameLayout.addView(recyclerView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
        // The adapter is kept in a field so the reset and font handlers can request rebinds.
        recyclerView.setAdapter(adapter = new SettingsAdapter(context));
        // Each branch matches the tapped position against the row fields; positions of disabled
        // optional rows are -1 and so never match.
        recyclerView.setOnItemClickListener(new RecyclerListView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Switch pattern used by every toggle below: read the current flag, store its
                // negation, then set the tapped cell to the same new value without a rebind.
                if (position == stickerConfirmRow) {
                    boolean isOn = AppSettings.getInstance(currentAccount).isStickerEnable();
                    AppSettings.getInstance(currentAccount).setStickerEnable(!isOn);

                    // The instanceof check keeps the cast from failing if the view at this
                    // position is not a switch cell.
                    if (view instanceof TextCheckCell) {
                        ((TextCheckCell) view).setChecked(!isOn);
                    }
                } else if (position == voiceConfirmRow) {
                    boolean isOn = AppSettings.getInstance(currentAccount).isVoiceEnable();
                    AppSettings.getInstance(currentAccount).setVoiceEnable(!isOn);

                    if (view instanceof TextCheckCell) {
                        ((TextCheckCell) view).setChecked(!isOn);
                    }
                } else if (position == gifConfirmRow) {
                    boolean isOn = AppSettings.getInstance(currentAccount).isGifEnable();
                    AppSettings.getInstance(currentAccount).setGifEnable(!isOn);
                    if (view instanceof TextCheckCell) {
                        ((TextCheckCell) view).setChecked(!isOn);
                    }
                } else if (position == gifFullScreenRow) {
                    boolean isOn = AppSettings.getInstance(currentAccount).isGifFullScreen();
                    AppSettings.getInstance(currentAccount).setGifFullScreen(!isOn);
                    if (view instanceof TextCheckCell) {
                        ((TextCheckCell) view).setChecked(!isOn);
                    }
                } else if (position == gifAsVideoRow) {
                    boolean isOn = AppSettings.getInstance(currentAccount).isGifAsVideo();
                    AppSettings.getInstance(currentAccount).setGifAsVideo(!isOn);
                    if (view instanceof TextCheckCell) {
                        ((TextCheckCell) view).setChecked(!isOn);
                    }
                } else if (position == persianDateRow) {
                    boolean isOn = AppSettings.getInstance(currentAccount).isPersianDate();
                    AppSettings.getInstance(currentAccount).setPersianDate(!isOn);
                    if (view instanceof TextCheckCell) {
                        ((TextCheckCell) view).setChecked(!isOn);
                    }
                } else if (position == invisibleRow) {
                    boolean isOn = AppSettings.getInstance(currentAccount).isInvisibleIconEnable();
                    AppSettings.getInstance(currentAccount).setInvisibleIconEnable(!isOn);
                    if (view instanceof TextCheckCell) {
                        ((TextCheckCell) view).setChecked(!isOn);
                    }
                    // After the invisible-icon flag changes, a notification on the current account
                    // lets other screens react without being reopened.
                    NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.invisibleModeChanged);
                } else if (position == proxyRow) {
                    boolean isOn = AppSettings.getInstance(currentAccount).isAkaProxyIconEnable();
                    AppSettings.getInstance(currentAccount).setAkaProxyIconEnable(!isOn);
                    if (view instanceof TextCheckCell) {
                        ((TextCheckCell) view).setChecked(!isOn);
                    }
                    // Observers are notified before the server switch below so they see the new
                    // flag first.
                    NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.AkaProxyReceived);
                    // isOn is the value before the tap, so this runs only when the icon is being
                    // turned off while a proxy is in use; the server is then switched and a short
                    // message is shown.
                    if (ProxyController.getInstance(UserConfig.selectedAccount).shouldUseProxy() && isOn) {
                        ProxyController.getInstance(currentAccount).switchServer();
                        Toast.makeText(getParentActivity(), LocaleController.getString("AkaProxyOff", R.string.AkaProxyOff), Toast.LENGTH_SHORT).show();
                    }
                } else if (position == resetRow) {
                    // Clears the UI settings for the account while leaving the hidden-chats
                    // passcode in place.
                    AppSettings.getInstance(currentAccount).clearUiSettingsKeepPasscode();
                    AndroidUtilities.refreshTypeface();
                    // Rebinds every row so switches and the font value reread the restored
                    // settings; the row layout from onFragmentCreate is not recomputed.
                    adapter.notifyDataSetChanged();
                    // The toast needs an activity, so it is skipped if the fragment is no longer
                    // attached.
                    if (getParentActivity() != null) {
                        Toast.makeText(getParentActivity(), LocaleController.getString("ResetAkaSettingText", R.string.ResetAkaSettingText), Toast.LENGTH_SHORT).show();
                    }
                    // After the theme call, a global rebuildAllFragments notification asks open
                    // screens to rebuild with the reset values.
                    Theme.r3();

                    NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.rebuildAllFragments);

                    // The parent layout is null-checked because the fragment may not be attached
                    // to one.
                    if (parentLayout != null) {
                        parentLayout.F(1);
                    }
                } else if (position == hideChatsRow) {
                    // Opens the passcode screen with mode 2 when a hidden-chats passcode already
                    // exists, otherwise with mode 0; the stored passcode must not be null for
                    // length() to work.
                    if (AppSettings.getInstance(currentAccount).getHidenChatsPasscode().length() > 0) {
                        presentFragment(new HideChatsPasscodeFragment(2));
                    } else {
                        presentFragment(new HideChatsPasscodeFragment(0));
                    }
                } else if (position == fontRow) {
                    // Shows a font picker built from fontNames and the font file list,
                    // preselecting the stored index; the lambda runs when the user picks an entry.
                    Dialog dialog = AlertsCreator.P2(getParentActivity(), AkaSettingsFragment.this, fontNames, AndroidUtilities.fontFileList, LocaleController.getString("Font", StringIds.font), AppSettings.getInstance().getFontNames(), (dialogInterface, which) -> {
                        // The chosen index is stored as the global font setting, then the typeface
                        // is refreshed before the font row is rebound so its value shows the new
                        // choice.
                        AppSettings.getInstance().setFontNames(which);
                        AndroidUtilities.refreshTypeface();
                        // Only the font row is rebound here, unlike reset, because no other row's
                        // contents depend on the font choice.
                        adapter.notifyItemChanged(position);
                        Theme.r3();
                        // The same global rebuild notification as the reset path, so open screens
                        // pick up the new font.
                        NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.rebuildAllFragments);
                        if (parentLayout != null) {
                            parentLayout.F(1);
                        }
                    });
                    showDialog(dialog);
                    dialog.show();
                } else if(position == editedMessagesRow) {
                    // Same switch pattern as above, for the flag that keeps edited messages.
                    boolean isOn = AppSettings.getInstance(currentAccount).shouldSaveEditedMessages();
                    AppSettings.getInstance(currentAccount).setFilterSaveEditedMessages(!isOn);
                    if (view instanceof TextCheckCell) {
                        ((TextCheckCell) view).setChecked(!isOn);
                    }
                } else if(position == deletedMessagesRow) {
                    // Same switch pattern, for the flag that keeps deleted messages.
                    boolean isOn = AppSettings.getInstance(currentAccount).shouldSaveDeletedMessages();
                    AppSettings.getInstance(currentAccount).setFilterSaveDeletedMessages(!isOn);
                    if (view instanceof TextCheckCell) {
                        ((TextCheckCell) view).setChecked(!isOn);
                    }
                } else if (position == avatarRow) {
                    // Same switch pattern, for the flag that makes tapping an avatar open the
                    // profile.
                    boolean isOn = AppSettings.getInstance(currentAccount).isOpenProfileEnable();
                    AppSettings.getInstance(currentAccount).setOpenProfileEnable(!isOn);
                    if (view instanceof TextCheckCell) {
                        ((TextCheckCell) view).setChecked(!isOn);
                    }
                }
            }

        });
        // The root frame is also stored in fragmentView for the base class and the theme
        // descriptions.
        return fragmentView;
    }

    @Override
    public ArrayList<ThemeDescription> getThemeDescriptions() {
        // Each entry pairs a target view with a flag, an optional filter of cell classes or named
        // fields, and the theme color key to apply.
        ArrayList<ThemeDescription> themeDescriptions = new ArrayList<>();
        // Gives every listed cell class in the list the same background key used when the cells
        // are created.
        themeDescriptions.add(new ThemeDescription(recyclerView, ThemeDescription.u, new Class[]{HeaderCell.class, TextCheckCell.class, TextDetailSettingsCell.class, TextColorCell.class, TextSettingsCell.class}, null, null, null, Theme.S5));
        // The root frame's background key matches the color set in createView.
        themeDescriptions.add(new ThemeDescription(fragmentView, ThemeDescription.q, null, null, null, null, Theme.O6));
        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.q, null, null, null, null, Theme.f8));
        themeDescriptions.add(new ThemeDescription(recyclerView, ThemeDescription.F, null, null, null, null, Theme.f8));
        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.w, null, null, null, null, Theme.i8));
        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.x, null, null, null, null, Theme.n8));
        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.y, null, null, null, null, Theme.g8));
        themeDescriptions.add(new ThemeDescription(recyclerView, ThemeDescription.C, null, null, null, null, Theme.X5));
        // Targets the shared divider paint inside the list.
        themeDescriptions.add(new ThemeDescription(recyclerView, 0, new Class[]{View.class}, Theme.dividerPaint, null, null, Theme.R6));

        // The class array limits each entry to cells of that class, and the string array names the
        // field inside those cells that gets the color.
        themeDescriptions.add(new ThemeDescription(recyclerView, 0, new Class[]{HeaderCell.class}, new String[]{"textView"}, null, null, null, Theme.z6));
        themeDescriptions.add(new ThemeDescription(recyclerView, 0, new Class[]{TextCheckCell.class}, new String[]{"textView"}, null, null, null, Theme.u6));
        themeDescriptions.add(new ThemeDescription(recyclerView, 0, new Class[]{TextCheckCell.class}, new String[]{"valueTextView"}, null, null, null, Theme.n6));
        // The switch's checkbox is listed twice, once for each of two color keys.
        themeDescriptions.add(new ThemeDescription(recyclerView, 0, new Class[]{TextCheckCell.class}, new String[]{"checkBox"}, null, null, null, Theme.A6));
        themeDescriptions.add(new ThemeDescription(recyclerView, 0, new Class[]{TextCheckCell.class}, new String[]{"checkBox"}, null, null, null, Theme.B6));
        themeDescriptions.add(new ThemeDescription(recyclerView, 0, new Class[]{TextColorCell.class}, new String[]{"textView"}, null, null, null, Theme.u6));
        themeDescriptions.add(new ThemeDescription(recyclerView, 0, new Class[]{TextSettingsCell.class}, new String[]{"textView"}, null, null, null, Theme.u6));
        themeDescriptions.add(new ThemeDescription(recyclerView, 0, new Class[]{TextSettingsCell.class}, new String[]{"valueTextView"}, null, null, null, Theme.w6));
        // Section shadow cells get their own color entry, separate from the cell backgrounds.
        themeDescriptions.add(new ThemeDescription(recyclerView, ThemeDescription.v, new Class[]{ShadowSectionCell.class}, null, null, null, Theme.P6));

        themeDescriptions.add(new ThemeDescription(recyclerView, 0, new Class[]{TextDetailSettingsCell.class}, new String[]{"textView"}, null, null, null, Theme.u6));
        themeDescriptions.add(new ThemeDescription(recyclerView, 0, new Class[]{TextDetailSettingsCell.class}, new String[]{"valueTextView"}, null, null, null, Theme.n6));
        // The list is built fresh on each call.
        return themeDescriptions;
    }

    @Override
    public boolean onFragmentCreate() {
        // Assign list positions; optional rows stay -1 when their feature is off
        privacyHeaderRow = rowCount++;
        // Rows are numbered in display order, so changing the order here changes the on-screen
        // order; every position depends on rowCount starting at 0.
        hideChatsRow = rowCount++;

        spacer1Row = rowCount++;
        confirmHeaderRow = rowCount++;
        // The two GIF rows are kept at -1, so the adapter never shows them even though it still
        // has branches for them.
        gifAsVideoRow = -1;
        gifFullScreenRow = -1;
        stickerConfirmRow = rowCount++;
        voiceConfirmRow = rowCount++;
        gifConfirmRow = rowCount++;
        spacer2Row = rowCount++;

        otherHeaderRow = rowCount++;
        invisibleRow = -1;
        // Each optional row takes the next position only when its feature check passes, shifting
        // every later row up by one when it is skipped.
        if (AppSettings.getInstance(currentAccount).isInvisibleFeatureEnable()) {
            invisibleRow = rowCount++;
        }
        proxyRow = -1;
        // The proxy row depends on the proxy controller of the selected account rather than on
        // this fragment's account.
        if (ProxyController.getInstance(UserConfig.selectedAccount).isProxyEnabled()) {
            proxyRow = rowCount++;
        }

        // editedMessagesRow and deletedMessagesRow keep their -1 initializers when their features
        // are off.
        if (AppSettings.getInstance(currentAccount).isFilterShowEditedMessageFeature()) {
            editedMessagesRow = rowCount++;
        }
        if (AppSettings.getInstance(currentAccount).isFilterShowDeletedMessageFeature()) {
            deletedMessagesRow = rowCount++;
        }

        // Example with only the invisible and proxy rows enabled: otherHeaderRow is 8,
        // invisibleRow 9, proxyRow 10, avatarRow 11, and the rows end with resetRow 16 and
        // rowCount 17; with no optional rows avatarRow is 9 and rowCount ends at 15.
        avatarRow = rowCount++;
        persianDateRow = rowCount++;
        fontRow = rowCount++;
        spacer3Row = rowCount++;
        resetHeaderRow = rowCount++;
        resetRow = rowCount++;

        // Returning true lets the fragment be shown; the positions set above stay fixed for the
        // screen's lifetime.
        return true;
    }
}
