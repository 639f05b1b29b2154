package testsupport;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import com.pritator.Models.DaoSession;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
import app.core.AkaApplication;

/**
 * Base of the tests that run in the started app: Robolectric starts AkaApplication for each test.
 * The app's per-account singletons live for the process; Robolectric keeps one class loader for
 * many tests, so they are dropped after each test, as a new process would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StartedApp {

    private static final Class<?>[] SINGLETONS = {
            AkaApplication.class, AdDialogCache.class, AkaContactCache.class, ContactChangeCache.class,
            FolderCache.class, NotificationMessageCache.class, NotificationServiceCache.class,
            PhoneContactCache.class, PromotionalLinkCache.class, PromotionalVideoCache.class,
            SecretContactCache.class, UserStoryCache.class,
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
                } else if (field.getType() == type) {
                    field.set(null, null);
                }
            }
        }
    }
}
