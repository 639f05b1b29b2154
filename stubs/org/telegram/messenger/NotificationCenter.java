/*
 * Stand-in for the messenger host's NotificationCenter: observers per notification id, and
 * postNotificationName hands a notice to each observer of its id.
 */
package org.telegram.messenger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NotificationCenter {

    public static final int AdDialogsNeedReload = 1;
    public static final int invisibleModeChanged = 2;
    public static final int AkaProxyReceived = 3;
    public static final int rebuildAllFragments = 4;
    public static final int updateCallNative = 5;
    public static final int closeStory = 6;

    public interface NotificationCenterDelegate {
        void didReceivedNotification(int id, int account, Object... args);
    }

    private static final int GLOBAL = -1;
    private static final HashMap<Integer, NotificationCenter> centers = new HashMap<>();

    private final int account;
    private final HashMap<Integer, List<NotificationCenterDelegate>> observers = new HashMap<>();

    private NotificationCenter(int account) {
        this.account = account;
    }

    public static synchronized NotificationCenter getInstance(int account) {
        NotificationCenter center = centers.get(account);
        if (center == null) {
            center = new NotificationCenter(account);
            centers.put(account, center);
        }
        return center;
    }

    public static NotificationCenter getGlobalInstance() {
        return getInstance(GLOBAL);
    }

    public synchronized void addObserver(NotificationCenterDelegate observer, int id) {
        List<NotificationCenterDelegate> list = observers.get(id);
        if (list == null) {
            list = new ArrayList<>();
            observers.put(id, list);
        }
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    public synchronized void removeObserver(NotificationCenterDelegate observer, int id) {
        List<NotificationCenterDelegate> list = observers.get(id);
        if (list != null) {
            list.remove(observer);
        }
    }

    /**
     * Observers run at once on the caller's thread, over a copy taken under the lock, so observers
     * added or removed from a callback only matter for later posts; the host can hold some notices
     * back while animations run.
     */
    public void postNotificationName(int id, Object... args) {
        List<NotificationCenterDelegate> list;
        synchronized (this) {
            list = observers.get(id) == null ? new ArrayList<>() : new ArrayList<>(observers.get(id));
        }
        for (NotificationCenterDelegate observer : list) {
            observer.didReceivedNotification(id, account, args);
        }
    }
}
