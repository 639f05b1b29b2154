/*
 * Keeps one process-wide registry of native ad loaders, one per configured unit, and files the ads
 * they deliver into per-placement stores: a map keyed by unit id, chat ads keyed by dialog id,
 * full-screen ads, and visible and hidden call ads. Loaders report back through the
 * AdStateListener callbacks. onAdLoaded files an item and posts a NotificationCenter event so the
 * UI reads the stores again, while onAdClosed and updateAdVisibility drop items. The chat, call
 * and full-screen getters return nothing without consent, and the dialog getter drops the
 * consent-bound types. Dialog-list ads enter the list as DialogEntry objects from createMessage
 * and are later recognized by the isXMessage checks on the same marker values. Show counters and
 * the last full-screen time live in AppSettings and decide whether withAds appends a full-screen
 * ad.
 */
package ads;

import android.util.LongSparseArray;

import app.core.AppSettings;
import com.pritator.Models.AdConfig2;
import com.pritator.Models.AdConfigResponse;
import com.pritator.Models.StoryConfig;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import consent.ConsentManager;

import messages.AdMessage;
import messages.MessageList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.Dialog;
import org.telegram.tgnet.DialogEntry;

public class AdManager implements AdStateListener {

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile AdManager instance = null;
    /**
     * Snapshot of the in-app config from AppSettings, replaced by initialize and
     * onAdConfigUpdated; hasConfig checks it before any async reload starts.
     */
    private AdConfigResponse adConfig;

    /**
     * One loader per native unit, keyed by unit id. It is filled only when initialize finds native
     * units and AppSettings allows ad requests, so it can stay empty.
     */
    private HashMap<Long, NativeAdLoader> adHolders = new HashMap<>();
    /**
     * Latest item per unit id from onAdLoaded, for every type, so a new load for a unit replaces
     * the old one. getVisibleDialogAds, getLoadedAd and updateAdVisibility read and prune it.
     */
    private HashMap<Long, AdItem> loadedAds = new HashMap<>();
    /**
     * Keyed by dialog id rather than unit id, so two ChatAdaptive units for the same dialog
     * overwrite each other.
     */
    private LongSparseArray<AdItem> chatAdaptiveAds = new LongSparseArray<>();
    private LongSparseArray<AdItem> fullScreenAds = new LongSparseArray<>();
    private LongSparseArray<AdItem> callAds = new LongSparseArray<>();
    /**
     * onAdClosed moves a closed call ad here from callAds, so getEarliestCallAd can fall back to
     * it when no visible call ad is left. A fresh load, or a hide through updateAdVisibility,
     * removes it.
     */
    private LongSparseArray<AdItem> hiddenCallAds = new LongSparseArray<>();

    private AdManager() {
        initialize();
    }

    /**
     * Starts every store empty, so a second call (as from reset) drops all earlier items and
     * loader references. When the config has no native units or requests are not allowed, no
     * loaders are built and the async reloads find nothing to load.
     */
    private void initialize() {
        adHolders = new HashMap<>();
        loadedAds = new HashMap<>();
        chatAdaptiveAds = new LongSparseArray<>();
        fullScreenAds = new LongSparseArray<>();
        callAds = new LongSparseArray<>();
        hiddenCallAds = new LongSparseArray<>();

        adConfig = AppSettings.getInstance().getInAppAdConfig();

        if (adConfig != null && adConfig.getNativeUnits() != null && AppSettings.getInstance().isCanRequestAd()) {
            try {
                // A failure here is recorded to Crashlytics, and the loaders below are still
                // built.
                MobileAds.initialize(ApplicationLoader.applicationContext, status -> {});
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }

            // Units that share an id collapse to the last one, because holders are keyed by id.
            for (AdConfig2 unit : adConfig.getNativeUnits()) {
                NativeAdLoader holder = new NativeAdLoader(unit, this);
                adHolders.put(unit.getId(), holder);
            }
        }
    }

    /**
     * Types that getVisibleDialogAds keeps only with consent. MyTargetNative, MintegralNative,
     * SmaatoNative and LiftoffNative are not in this set, so they are listed even without consent.
     */
    private boolean isOverlayType(AdType adType) {
        return adType == AdType.DialogNative ||
                adType == AdType.DialogAdaptive ||
                adType == AdType.ChatAdaptive ||
                adType == AdType.FullScreenNative ||
                adType == AdType.CallNative;
    }

    private static void notifyDialogsReload() {
        NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.AdDialogsNeedReload);
    }

    private static void notifyCallNativeUpdated() {
        NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.updateCallNative);
    }

    /**
     * Unlike the other notices, this one goes to the selected account's NotificationCenter, not
     * the global one.
     */
    private static void notifyStoryClosed() {
        NotificationCenter.getInstance(UserConfig.selectedAccount).postNotificationName(NotificationCenter.closeStory);
    }

    /**
     * Ascending order: with priorities 3 and 1, the ad with 1 sorts first.
     */
    private static int compareByPriority(AdItem ad1, AdItem ad2) {
        int priority1 = ad1.getAdInfo().getPriority();
        int priority2 = ad2.getAdInfo().getPriority();

        if (priority1 > priority2) return 1;
        else if (priority1 < priority2) return -1;
        return 0;
    }

    /**
     * Ascending by time, so the oldest item comes first.
     */
    private static int compareByTime(AdItem ad1, AdItem ad2) {
        if (ad1.getAdInfo().getTime() > ad2.getAdInfo().getTime()) return 1;
        else if (ad1.getAdInfo().getTime() < ad2.getAdInfo().getTime()) return -1;
        return 0;
    }

    /**
     * Loads the six dialog-list types plus FullScreenNative. ChatAdaptive, CallNative and the
     * banner types are left to reloadAdsOfType.
     */
    private void reloadNativeAds() {
        for (Map.Entry<Long, NativeAdLoader> entry : adHolders.entrySet()) {
            NativeAdLoader holder = entry.getValue();
            // A stored type equal to or above the 11 constants would overflow AdType.values(), so
            // such units are skipped.
            if (holder.getAdConfig().getType() >= AdType.values().length) continue;

            // The stored int is the enum ordinal, so reordering AdType constants changes the
            // meaning of every configured unit.
            AdType adType = AdType.values()[holder.getAdConfig().getType()];

            if (adType == AdType.DialogNative ||
                    adType == AdType.DialogAdaptive ||
                    adType == AdType.MyTargetNative ||
                    adType == AdType.FullScreenNative ||
                    adType == AdType.MintegralNative ||
                    adType == AdType.SmaatoNative ||
                    adType == AdType.LiftoffNative) {
                holder.load();
            }
        }
    }

    private void reloadAdsOfType(AdType adType) {
        for (Map.Entry<Long, NativeAdLoader> entry : adHolders.entrySet()) {
            NativeAdLoader holder = entry.getValue();
            if (holder.getAdConfig().getType() >= AdType.values().length) continue;

            AdType type = AdType.values()[holder.getAdConfig().getType()];
            if (type == adType) {
                holder.load();
            }
        }
    }

    /**
     * Same as reloadNativeAds but without FullScreenNative, so a showing full-screen ad is not
     * reloaded.
     */
    private void reloadOtherNativeAds() {
        for (Map.Entry<Long, NativeAdLoader> entry : adHolders.entrySet()) {
            NativeAdLoader holder = entry.getValue();
            if (holder.getAdConfig().getType() >= AdType.values().length) continue;

            AdType adType = AdType.values()[holder.getAdConfig().getType()];

            if (adType == AdType.DialogNative ||
                    adType == AdType.DialogAdaptive ||
                    adType == AdType.MyTargetNative ||
                    adType == AdType.MintegralNative ||
                    adType == AdType.SmaatoNative ||
                    adType == AdType.LiftoffNative) {
                holder.load();
            }
        }
    }

    /**
     * Same notice as notifyDialogsReload; onAdLoaded posts this one to the UI thread with a 1000
     * delay.
     */
    private static void notifyDialogsReloadDelayed() {
        NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.AdDialogsNeedReload);
    }

    private static void notifyCallNativeUpdatedOnUi() {
        NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.updateCallNative);
    }

    private boolean hasConfig() {
        return adConfig != null && adConfig.getNativeUnits() != null;
    }

    /**
     * Replaces the dialog, chat and full-screen stores and calls sortDialogs(null) for account
     * indices 0 to 4. initialize then rebuilds every store, including both call stores, and the
     * final call starts a background reload.
     */
    public static void reset() {
        AdManager.getInstance().adHolders = new HashMap<>();
        AdManager.getInstance().loadedAds = new HashMap<>();
        AdManager.getInstance().chatAdaptiveAds = new LongSparseArray<>();
        AdManager.getInstance().fullScreenAds = new LongSparseArray<>();

        for (int i = 0; i < 5; i++) {
            MessagesController.getInstance(i).sortDialogs(null);
        }

        AdManager.getInstance().initialize();
        AdManager.getInstance().reloadNativeAdsAsync();
    }

    /**
     * Reads the config fresh from AppSettings, not the cached field, and returns true as soon as
     * one limit is hit. A limit of zero or less turns that check off, and a missing story config
     * turns off all three, so withAds then never appends.
     */
    private boolean isAdLimitReached() {
        AdConfigResponse config = AppSettings.getInstance().getInAppAdConfig();
        if (config == null || config.getStoryConfig() == null) return false;

        StoryConfig storyConfig = config.getStoryConfig();

        // Example: interval 60000, last show at 1,000,000 and now 1,070,000 gives 1,070,000 >
        // 1,060,000, so the limit counts as reached.
        if (storyConfig.getTimeInterval() > 0 &&
                ConnectionsManager.getInstance(0).getCurrentTimeMillis() > (AppSettings.getInstance().getLastShowFullScreenNativeTime() + storyConfig.getTimeInterval())) {
            return true;
        }

        // incrementDialogAdCount feeds this counter. With a limit of 5, the fifth increment makes
        // this true.
        if (storyConfig.getStoryCountLimit() > 0 &&
                AppSettings.getInstance().getStoryIntervalCount() >= storyConfig.getStoryCountLimit()) {
            return true;
        }

        // incrementChatAdCount feeds this counter.
        if (storyConfig.getUserCountLimit() > 0 &&
                AppSettings.getInstance().getUserIntervalCount() >= storyConfig.getUserCountLimit()) {
            return true;
        }

        return false;
    }

    /**
     * Called when a full-screen ad closes: stamps the current time and zeroes both counters, so
     * isAdLimitReached starts a new window.
     */
    private void resetAdCounters() {
        AppSettings.getInstance().setLastShowFullScreenNativeTime(ConnectionsManager.getInstance(0).getCurrentTimeMillis());
        AppSettings.getInstance().setStoryIntervalCount(0);
        AppSettings.getInstance().setUserIntervalCount(0);
    }

    /**
     * Double-checked locking. The local copy reads the volatile field once on the fast path, and
     * the second check under the lock stops two threads from both constructing.
     */
    public static AdManager getInstance() {
        AdManager localInstance = instance;
        if (localInstance == null) {
            synchronized (AdManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new AdManager();
                }
            }
        }
        return localInstance;
    }

    /**
     * Collects loadedAds entries of the six dialog-list types, drops DialogNative and
     * DialogAdaptive when consent is missing, and sorts by ascending priority. A null loadedAds
     * gives an empty list.
     */
    public List<AdItem> getVisibleDialogAds() {
        List<AdItem> visibleAds = new ArrayList<>();

        if (loadedAds != null) {
            for (Map.Entry<Long, AdItem> entry : loadedAds.entrySet()) {
                AdType adType = AdType.values()[entry.getValue().getAdInfo().getType()];

                if (adType == AdType.DialogNative ||
                        adType == AdType.DialogAdaptive ||
                        adType == AdType.MyTargetNative ||
                        adType == AdType.MintegralNative ||
                        adType == AdType.SmaatoNative ||
                        adType == AdType.LiftoffNative) {

                    if (!isOverlayType(adType) || ConsentManager.getInstance().isConsentGiven()) {
                        visibleAds.add(entry.getValue());
                    }
                }
            }
        }

        Collections.sort(visibleAds, (ad1, ad2) -> AdManager.compareByPriority(ad1, ad2));
        return visibleAds;
    }

    /**
     * Returns null when nothing is stored for chatId; unlike getEnabledChatAds, there is no
     * consent check here.
     */
    public AdItem getChatAdaptiveAd(long chatId) {
        return chatAdaptiveAds.get(chatId);
    }

    /**
     * Empty without consent. Otherwise keeps items whose view exists and is enabled, oldest first.
     */
    public List<AdItem> getEnabledChatAds() {
        List<AdItem> activeAds = new ArrayList<>();

        if (!ConsentManager.getInstance().isConsentGiven()) return activeAds;

        try {
            for (int i = 0; i < chatAdaptiveAds.size(); i++) {
                long key = chatAdaptiveAds.keyAt(i);
                AdItem ad = chatAdaptiveAds.get(key);

                if (ad != null && ad.getAdView() != null && ad.getAdView().isEnabled()) {
                    activeAds.add(ad);
                }
            }
        } catch (Exception ignored) {}

        Collections.sort(activeAds, (ad1, ad2) -> AdManager.compareByTime(ad1, ad2));
        return activeAds;
    }

    /**
     * True when any configured loader has the ChatAdaptive type, whether or not an ad has loaded
     * yet.
     */
    public boolean hasChatAdaptiveAd() {
        if (adHolders != null) {
            for (Map.Entry<Long, NativeAdLoader> entry : adHolders.entrySet()) {
                if (entry.getValue().getAdConfig().getType() == AdType.ChatAdaptive.ordinal()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True if the entry carries any of the six markers that createMessage writes.
     */
    public boolean isAdMessage(Dialog message) {
        return isDialogNativeMessage(message) ||
                isDialogAdaptiveMessage(message) ||
                isMyTargetMessage(message) ||
                isMintegralMessage(message) ||
                isSmaatoMessage(message) ||
                isLiftoffMessage(message);
    }

    // Injected ad entries carry the same marker value in all three fields.
    public boolean isDialogNativeMessage(Dialog message) {
        // Each isXMessage value must match the one createMessage writes for the same AdType; this
        // one belongs to DialogNative.
        return message.flags == 9708 && message.topMessage == 9708 && message.readInboxMaxId == 9708;
    }

    public boolean isDialogAdaptiveMessage(Dialog message) {
        return message.flags == 9709 && message.topMessage == 9709 && message.readInboxMaxId == 9709;
    }

    public boolean isLiftoffMessage(Dialog message) {
        return message.flags == 9713 && message.topMessage == 9713 && message.readInboxMaxId == 9713;
    }

    public boolean isMintegralMessage(Dialog message) {
        return message.flags == 9711 && message.topMessage == 9711 && message.readInboxMaxId == 9711;
    }

    public boolean isMyTargetMessage(Dialog message) {
        return message.flags == 9710 && message.topMessage == 9710 && message.readInboxMaxId == 9710;
    }

    public boolean isSmaatoMessage(Dialog message) {
        return message.flags == 9712 && message.topMessage == 9712 && message.readInboxMaxId == 9712;
    }

    /**
     * Starts a new plain thread on each call; without a config it does nothing.
     */
    public void reloadNativeAdsAsync() {
        if (adHolders != null && hasConfig()) {
            new Thread(this::reloadNativeAds).start();
        }
    }

    public void reloadAdsOfTypeAsync(AdType adType) {
        if (adHolders != null && hasConfig()) {
            new Thread(() -> reloadAdsOfType(adType)).start();
        }
    }

    /**
     * ChatAdaptive items go by dialog id. A FullScreenNative close resets the show counters before
     * removing the item. A CallNative item moves to the hidden store. loadedAds is left untouched,
     * and other types are ignored.
     */
    @Override
    public void onAdClosed(AdConfig2 adConfig) {
        if (adConfig.getType() == AdType.ChatAdaptive.ordinal()) {
            chatAdaptiveAds.remove(adConfig.getDialogId());
        } else if (adConfig.getType() == AdType.FullScreenNative.ordinal()) {
            resetAdCounters();
            fullScreenAds.remove(adConfig.getId());
        } else if (adConfig.getType() == AdType.CallNative.ordinal()) {
            AdItem callAd = callAds.get(adConfig.getId());
            hiddenCallAds.put(adConfig.getId(), callAd);
            callAds.remove(adConfig.getId());
        }
    }

    public void reloadOtherNativeAdsAsync() {
        if (adHolders != null && hasConfig()) {
            new Thread(this::reloadOtherNativeAds).start();
        }
    }

    /**
     * When an ad becomes visible and its unit lists more than one group id, every grouped unit's
     * item is marked visible; for ids [4, 7], updateAdVisibility runs for 4 and then 7 with true.
     * Otherwise only this unit's item gets the given flag. Ids with no loaded item yield null,
     * which updateAdVisibility ignores.
     */
    @Override
    public void onAdVisibilityChanged(AdConfig2 adConfig, boolean isAdVisible) {
        if (adConfig != null) {
            if (isAdVisible && adConfig.getGroupIds() != null && adConfig.getGroupIds().size() > 1) {
                for (int i = 0; i < adConfig.getGroupIds().size(); i++) {
                    AdItem item = getLoadedAd(adConfig.getGroupIds().get(i));
                    updateAdVisibility(item, true);
                }
            } else {
                AdItem item = getLoadedAd(adConfig.getId());
                updateAdVisibility(item, isAdVisible);
            }
        }
    }

    /**
     * Each item first lands in loadedAds, so getLoadedAd can find it later for visibility
     * handling; it is then routed to its placement store by type.
     */
    @Override
    public void onAdLoaded(NativeAdLoader loader, AdItem item) {
        if (loadedAds.get(loader.getAdConfig().getId()) != null) {
            loadedAds.remove(loader.getAdConfig().getId());
        }

        loadedAds.put(loader.getAdConfig().getId(), item);

        if (loader.getAdConfig().getType() == AdType.DialogNative.ordinal() ||
                loader.getAdConfig().getType() == AdType.DialogAdaptive.ordinal() ||
                loader.getAdConfig().getType() == AdType.MyTargetNative.ordinal() ||
                loader.getAdConfig().getType() == AdType.MintegralNative.ordinal() ||
                loader.getAdConfig().getType() == AdType.SmaatoNative.ordinal() ||
                loader.getAdConfig().getType() == AdType.LiftoffNative.ordinal()) {

            // The dialog list is told to reload 1000 later on the UI thread, not at once.
            AndroidUtilities.runOnUIThread(AdManager::notifyDialogsReloadDelayed, 1000);

        } else if (loader.getAdConfig().getType() == AdType.ChatAdaptive.ordinal()) {
            chatAdaptiveAds.put(loader.getAdConfig().getDialogId(), item);
        } else if (loader.getAdConfig().getType() == AdType.FullScreenNative.ordinal()) {
            fullScreenAds.put(loader.getAdConfig().getId(), item);
        } else if (loader.getAdConfig().getType() == AdType.CallNative.ordinal()) {
            callAds.put(loader.getAdConfig().getId(), item);
            // A fresh load replaces any hidden copy for the same unit, so getEarliestCallAd
            // prefers it.
            hiddenCallAds.remove(loader.getAdConfig().getId());
            AndroidUtilities.runOnUIThread(AdManager::notifyCallNativeUpdatedOnUi);
        }
    }

    /**
     * Walks a copy of adHolders, so changes to the map during these calls cannot break the
     * iteration. For each loader, scheduleNotify runs before onDestroy. The stores are not
     * cleared.
     */
    public void destroyAds() {
        HashMap<Long, NativeAdLoader> copy = new HashMap<>(adHolders);
        for (Map.Entry<Long, NativeAdLoader> entry : copy.entrySet()) {
            NativeAdLoader loader = entry.getValue();
            loader.scheduleNotify();
            loader.onDestroy();
        }
    }

    /**
     * Re-reads the config, copies load state and load time onto the first unit whose id matches,
     * and saves the config back; without a match, the config is saved unchanged. A missing config
     * or unit list returns without saving.
     */
    @Override
    public void onAdConfigUpdated(AdConfig2 updatedUnit) {
        adConfig = AppSettings.getInstance().getInAppAdConfig();

        if (adConfig == null || adConfig.getNativeUnits() == null) return;

        for (int i = 0; i < adConfig.getNativeUnits().size(); i++) {
            if (adConfig.getNativeUnits().get(i).getId() == updatedUnit.getId()) {
                adConfig.getNativeUnits().get(i).setLoadState(updatedUnit.getLoadState());
                adConfig.getNativeUnits().get(i).setLoadTime(updatedUnit.getLoadTime());
                break;
            }
        }

        AppSettings.getInstance().setInAppAdConfig(adConfig);
    }

    /**
     * Raises the story interval counter that isAdLimitReached compares with storyCountLimit.
     */
    public void incrementDialogAdCount() {
        int currentDialogCount = AppSettings.getInstance().getStoryIntervalCount();
        AppSettings.getInstance().setStoryIntervalCount(currentDialogCount + 1);
    }

    /**
     * Raises the user interval counter that isAdLimitReached compares with userCountLimit.
     */
    public void incrementChatAdCount() {
        int currentChatCount = AppSettings.getInstance().getUserIntervalCount();
        AppSettings.getInstance().setUserIntervalCount(currentChatCount + 1);
    }

    /**
     * Visible marks the unit's loader for preload; hidden destroys it. An item that is hidden, or
     * single-show, leaves loadedAds and its placement store. For example, a single-show
     * DialogNative that becomes visible is preloaded, removed and a dialog reload is posted.
     */
    public void updateAdVisibility(AdItem adItem, boolean isVisible) {
        if (adItem == null || adItem.getAdInfo() == null) return;

        NativeAdLoader loader = adHolders.get(adItem.getAdInfo().getId());

        if (loader != null) {
            if (isVisible) {
                loader.markPreload();
            } else {
                loader.onDestroy();
            }
        }

        // Single-show items are dropped as soon as they are seen, while others stay until they are
        // hidden.
        if (!isVisible || adItem.getAdInfo().isSingleShow()) {
            loadedAds.remove(adItem.getAdInfo().getId());

            if (adItem.getAdInfo().getType() == AdType.DialogNative.ordinal() ||
                    adItem.getAdInfo().getType() == AdType.DialogAdaptive.ordinal() ||
                    adItem.getAdInfo().getType() == AdType.MyTargetNative.ordinal() ||
                    adItem.getAdInfo().getType() == AdType.MintegralNative.ordinal() ||
                    adItem.getAdInfo().getType() == AdType.SmaatoNative.ordinal() ||
                    adItem.getAdInfo().getType() == AdType.LiftoffNative.ordinal()) {

                AndroidUtilities.runOnUIThread(AdManager::notifyDialogsReload);

            } else if (adItem.getAdInfo().getType() == AdType.ChatAdaptive.ordinal()) {
                chatAdaptiveAds.remove(adItem.getAdInfo().getDialogId());
            } else if (adItem.getAdInfo().getType() == AdType.CallNative.ordinal()) {
                callAds.remove(adItem.getAdInfo().getId());
                hiddenCallAds.remove(adItem.getAdInfo().getId());
                AndroidUtilities.runOnUIThread(AdManager::notifyCallNativeUpdated);
            }
        }

        // Runs for both flag values, so reporting a full-screen ad as visible also removes it and
        // closes the story.
        if (adItem.getAdInfo().getType() == AdType.FullScreenNative.ordinal()) {
            fullScreenAds.remove(adItem.getAdInfo().getId());
            AndroidUtilities.runOnUIThread(AdManager::notifyStoryClosed);
        }
    }

    public AdItem getLoadedAd(long id) {
        return loadedAds.get(id);
    }

    /**
     * Null without consent. Otherwise picks the smallest time among visible call ads, or among
     * hidden ones only when none is visible. The strict comparison keeps the lower key on ties;
     * times 200 and 150 give the 150 ad.
     */
    public AdItem getEarliestCallAd() {
        if (!ConsentManager.getInstance().isConsentGiven()) return null;

        AdItem earliestAd = null;

        if (callAds.size() > 0) {
            for (int i = 0; i < callAds.size(); i++) {
                long key = callAds.keyAt(i);
                AdItem current = callAds.get(key);

                if (earliestAd == null) {
                    earliestAd = current;
                } else if (current != null && earliestAd.getAdInfo().getTime() > current.getAdInfo().getTime()) {
                    earliestAd = current;
                }
            }
        } else if (hiddenCallAds.size() > 0) {
            for (int i = 0; i < hiddenCallAds.size(); i++) {
                long key = hiddenCallAds.keyAt(i);
                AdItem current = hiddenCallAds.get(key);

                if (earliestAd == null) {
                    earliestAd = current;
                } else if (current != null && earliestAd.getAdInfo().getTime() > current.getAdInfo().getTime()) {
                    earliestAd = current;
                }
            }
        }

        return earliestAd;
    }

    /**
     * Writes the type's marker into topMessage, flags and readInboxMaxId and sets id to the unit
     * id. pinnedNum is set only for DialogNative and DialogAdaptive. Any other type returns an
     * entry with no marker, which isAdMessage rejects.
     */
    public DialogEntry createMessage(AdItem adItem, int messageId) {
        DialogEntry message = new DialogEntry();

        if (adItem.getAdInfo().getType() == AdType.DialogNative.ordinal()) {
            message.topMessage = 9708;
            message.flags = 9708;
            message.id = adItem.getAdInfo().getId();
            message.readInboxMaxId = 9708;
            message.pinnedNum = messageId;
        } else if (adItem.getAdInfo().getType() == AdType.DialogAdaptive.ordinal()) {
            message.topMessage = 9709;
            message.flags = 9709;
            message.id = adItem.getAdInfo().getId();
            message.readInboxMaxId = 9709;
            message.pinnedNum = messageId;
        } else if (adItem.getAdInfo().getType() == AdType.MyTargetNative.ordinal()) {
            message.topMessage = 9710;
            message.flags = 9710;
            message.id = adItem.getAdInfo().getId();
            message.readInboxMaxId = 9710;
        } else if (adItem.getAdInfo().getType() == AdType.MintegralNative.ordinal()) {
            message.topMessage = 9711;
            message.flags = 9711;
            message.id = adItem.getAdInfo().getId();
            message.readInboxMaxId = 9711;
        } else if (adItem.getAdInfo().getType() == AdType.SmaatoNative.ordinal()) {
            message.topMessage = 9712;
            message.flags = 9712;
            message.id = adItem.getAdInfo().getId();
            message.readInboxMaxId = 9712;
        } else if (adItem.getAdInfo().getType() == AdType.LiftoffNative.ordinal()) {
            message.topMessage = 9713;
            message.flags = 9713;
            message.id = adItem.getAdInfo().getId();
            message.readInboxMaxId = 9713;
        }

        return message;
    }

    /**
     * Same selection as getEarliestCallAd, but with no hidden fallback.
     */
    public AdItem getEarliestFullScreenAd() {
        if (!ConsentManager.getInstance().isConsentGiven()) return null;

        AdItem earliestAd = null;

        if (fullScreenAds.size() > 0) {
            for (int i = 0; i < fullScreenAds.size(); i++) {
                long key = fullScreenAds.keyAt(i);
                AdItem current = fullScreenAds.get(key);

                if (earliestAd == null) {
                    earliestAd = current;
                } else if (current != null && earliestAd.getAdInfo().getTime() > current.getAdInfo().getTime()) {
                    earliestAd = current;
                }
            }
        }

        return earliestAd;
    }

    /**
     * Works on a copy of the items. Exactly one full-screen ad is appended at the end, and only
     * when one exists, the list is not empty and isAdLimitReached is true.
     */
    public ArrayList<AdMessage> withAds(MessageList messageList) {
        ArrayList<AdMessage> messages = new ArrayList<>(messageList.items);

        if (getEarliestFullScreenAd() != null && messages.size() > 0 && isAdLimitReached()) {

            AdMessage adMessage = new AdMessage() {};
            adMessage.adItem = getEarliestFullScreenAd();
            messages.add(adMessage);
        }

        return messages;
    }

    /**
     * Ordinals are the int type codes stored in unit configs and compared throughout. Appending a
     * constant keeps the existing codes; inserting one shifts them.
     */
    public enum AdType {
        DialogNative,
        DialogAdaptive,
        ChatAdaptive,
        MyTargetNative,
        IronSourceBanner,
        UnityAdsBanner,
        MintegralNative,
        FullScreenNative,
        SmaatoNative,
        LiftoffNative,
        CallNative
    }
}
