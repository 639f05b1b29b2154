package testsupport;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import com.pritator.Models.DaoSession;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.UserConfig;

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
import start.HostApp;

/**
 * Base of the tests that run in the started app: Robolectric starts the app as the host does
 * (HostApp, then AkaApplication.onCreate) for each test. The app's singletons live for the
 * process; Robolectric keeps one class loader for many tests, so they are dropped after each test,
 * as a new process would. The JDK's TLS serves the stand-in server, so Conscrypt stays off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class StartedApp {

    private static final Class<?>[] SINGLETONS = {
            AkaApplication.class, AdDialogCache.class, AkaContactCache.class, ContactChangeCache.class,
            FolderCache.class, NotificationMessageCache.class, NotificationServiceCache.class,
            PhoneContactCache.class, PromotionalLinkCache.class, PromotionalVideoCache.class,
            SecretContactCache.class, UserStoryCache.class, AppSettings.class, AppConfigManager.class,
            CipherHelper.class, RestClient.class, ConfigSyncManager.class, ProxyController.class,
            ConsentManager.class, UserConfig.class, ApplicationLoader.class, UpdateChecker.class,
            AdDialogManager.class, TestPhoneChecker.class, HistoryLogger.class, SeenStore.class, ContactStore.class,
    };

    @After
    public void dropSingletons() throws Exception {
        for (Class<?> type : SINGLETONS) {
            for (Field field : type.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (!Modifier.isStatic(mod) || Modifier.isFinal(mod)) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(null);
                if (value != null && value.getClass().isArray() && !field.getType().getComponentType().isPrimitive()) {
                    for (int i = 0; i < Array.getLength(value); i++) {
                        if (Array.get(value, i) instanceof DaoSession) {
                            ((DaoSession) Array.get(value, i)).getDatabase().close();
                        }
                        Array.set(value, i, null);
                    }
                } else if (!field.getType().isPrimitive() && field.getType() != String.class) {
                    field.set(null, null);
                }
            }
        }
    }
}
