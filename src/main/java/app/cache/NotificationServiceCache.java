/*
 * Stores one account's service items, keyed by service id, through that account's DAO. getById
 * loads a row by key, and save inserts a row or replaces the row with the same key.
 */
package app.cache;

import app.core.AkaApplication;
import com.pritator.Models.NotificationServiceDao;
import com.pritator.Models.ServiceItem;

public class NotificationServiceCache {

    private NotificationServiceDao dao;

    private volatile static NotificationServiceCache[] Instance = new NotificationServiceCache[AkaApplication.MAX_ACCOUNT_COUNT];
    public static NotificationServiceCache getInstance(int c) {
        NotificationServiceCache localInstance = Instance[c];
        if (localInstance == null) {
            // Locks on NotificationMessageCache.class, the same monitor that class's getInstance
            // uses, so creating instances of either class waits on one lock.
            synchronized (NotificationMessageCache.class) {
                localInstance = Instance[c];
                if (localInstance == null) {
                    Instance[c] = localInstance = new NotificationServiceCache(c);
                }
            }
        }
        return localInstance;
    }

    private NotificationServiceCache(int count) {
        dao = AkaApplication.getDaoSession(count).getNotificationServiceDao();
    }

    public void clear() {
        dao.deleteAll();
    }

    public void deleteById(long sid) {
        dao.deleteByKey(sid);
    }

    public ServiceItem getById(long sid) {
        // Returns null when no row has this key.
        return dao.load(sid);
    }

    public void save(ServiceItem item) {
        dao.insertOrReplace(item);
    }
}
