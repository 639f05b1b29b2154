/*
 * Clears the static state one app start leaves behind, so that the next start under the same class
 * loader behaves like a fresh process. reset walks a fixed list of classes and rewrites each
 * non-final, non-String static field in place. Object arrays keep their instance but lose every
 * element, and any DaoSession found in them has its database closed first. Primitive fields go
 * back to their default, and every other field becomes null. Call reset between two starts, after
 * the first is done with its databases, because the sessions it closes may still be in use until
 * then.
 */
package start;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import com.pritator.Models.DaoSession;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.UserConfig;
import org.telegram.aka.Ad.IronSource.IronSourceManager;
import org.telegram.aka.Ad.LiftoffAd.LiftoffManager;
import org.telegram.aka.Ad.Mintegral.MintegralManager;
import org.telegram.aka.Ad.SmaatoAd.SmaatoManager;
import com.ironsource.mediationsdk.IronSource;
import com.smaato.sdk.core.SmaatoSdk;

import app.cache.AdDialogCache;
import app.cache.AkaContactCache;
import app.cache.ContactChangeCache;
import app.cache.FolderCache;
import app.cache.NotificationMessageCache;
import app.cache.NotificationServiceCache;
import app.cache.PhoneContactCache;
import app.cache.PromotionalLinkCache;
import app.cache.PromotionalVideoCache;
import app.cache.SecretContactCache;
import app.cache.UserStoryCache;
import app.ads5.AppConfigManager;
import app.ads5.ConfigSyncManager;
import app.core.AkaApplication;
import app.core.AppSettings;
import app.core.UpdateChecker;
import app.ads5.ContactStore;
import app.ads5.HistoryLogger;
import app.ads5.SeenStore;
import app.contacts.TestPhoneChecker;
import app.ads.dialog.AdDialogManager;
import app.net.CipherHelper;
import app.net.RestClient;
import app.proxy.ProxyController;
import consent.ConsentManager;

/**
 * What a new process of the app has: none of the static state an earlier start left. Robolectric
 * keeps one class loader for many starts, so a run or test drops that state between two starts:
 * the account databases are closed and the app's singletons and the stand-ins' states reset.
 */
public final class NewProcess {

    private NewProcess() {
    }

    /**
     * Only these classes are cleared; a class whose statics are not listed keeps them across
     * starts.
     */
    private static final Class<?>[] SINGLETONS = {
            AkaApplication.class, AdDialogCache.class, AkaContactCache.class, ContactChangeCache.class,
            FolderCache.class, NotificationMessageCache.class, NotificationServiceCache.class,
            PhoneContactCache.class, PromotionalLinkCache.class, PromotionalVideoCache.class,
            SecretContactCache.class, UserStoryCache.class, AppSettings.class, AppConfigManager.class,
            CipherHelper.class, RestClient.class, ConfigSyncManager.class, ProxyController.class,
            ConsentManager.class, UserConfig.class, ApplicationLoader.class, UpdateChecker.class,
            AdDialogManager.class, TestPhoneChecker.class, HistoryLogger.class, SeenStore.class, ContactStore.class,
            app.ads.AdManager.class, ads.AdManager.class, IronSourceManager.class, LiftoffManager.class,
            MintegralManager.class, SmaatoManager.class, IronSource.class, SmaatoSdk.class,
            app.ads.ironsource.IronSourceInterstitialAd.class,
            org.telegram.aka.Ad.AdMobAppOpenAd.AppOpenManager.class, org.telegram.aka.Ad.FullScreenAd.FullScreenAdController.class,
            androidx.lifecycle.ProcessLifecycleOwner.class,
    };

    /**
     * Throws whatever reflection throws, so a field that cannot be read or set stops the reset
     * midway.
     */
    public static void reset() throws Exception {
        for (Class<?> type : SINGLETONS) {
            for (Field field : type.getDeclaredFields()) {
                int mod = field.getModifiers();
                // strings are the code's own constants and settings, not state it builds up
                if (!Modifier.isStatic(mod) || Modifier.isFinal(mod) || field.getType() == String.class) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(null);
                // The field keeps pointing at the same array, so code that took the array earlier
                // sees the cleared elements; a null value or a non-array value goes to the
                // branches below.
                if (value != null && value.getClass().isArray() && !field.getType().getComponentType().isPrimitive()) {
                    for (int i = 0; i < Array.getLength(value); i++) {
                        // The database is closed before the reference is dropped; otherwise the
                        // open connection would outlive the session that owns it.
                        if (Array.get(value, i) instanceof DaoSession) {
                            ((DaoSession) Array.get(value, i)).getDatabase().close();
                        }
                        Array.set(value, i, null);
                    }
                } else if (field.getType().isPrimitive()) {
                    // the primitive's default value: the element of a new array of it
                    field.set(null, Array.get(Array.newInstance(field.getType(), 1), 0));
                } else {
                    field.set(null, null);
                }
            }
        }
    }
}
