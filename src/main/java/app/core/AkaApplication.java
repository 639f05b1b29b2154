/*
 * Application subclass that, when created, stores itself in a static field, opens a database
 * session for each account slot, then starts config syncing and the ad managers. getDaoSession
 * builds each session lazily and caches it per account index, using double-checked locking on the
 * class. It reads applicationLoader when it creates a helper, so it must not create sessions
 * before onCreate has set that field.
 */
package app.core;

import org.telegram.aka.Ad.AdMobAppOpenAd.AppOpenManager;
import org.telegram.aka.Ad.IronSource.IronSourceManager;
import org.telegram.aka.Ad.LiftoffAd.LiftoffManager;
import org.telegram.aka.Ad.Mintegral.MintegralManager;
import org.telegram.aka.Ad.SmaatoAd.SmaatoManager;
import org.telegram.messenger.ApplicationLoader;

import com.pritator.Models.DaoMaster;
import com.pritator.Models.DaoSession;

import app.ads5.AppConfigManager;
import app.cache.DatabaseUpgradeHelper;

public class AkaApplication extends ApplicationLoader {

    /**
     * Number of account slots; getDaoSession accepts indexes 0 to 4, and any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int MAX_ACCOUNT_COUNT = 5;
    /**
     * Sessions indexed by account, filled on first request. The volatile applies to the array
     * reference, not to its elements.
     */
    private static volatile DaoSession[] Instance = new DaoSession[MAX_ACCOUNT_COUNT];
    private static AkaApplication applicationLoader;

    public static AkaApplication getApplicationLoader() {
        return applicationLoader;
    }

    public static DaoSession getDaoSession(int account) {
        DaoSession localInstance = Instance[account];
        if (localInstance == null) {
            synchronized (AkaApplication.class) {
                localInstance = Instance[account];
                if (localInstance == null) {
                    // Account 0 keeps the bare name "aka-db", and account 3, for example, gets
                    // "aka-db3".
                    String dbName = account > 0 ? String.valueOf(account) : "";
                    DatabaseUpgradeHelper helper = new DatabaseUpgradeHelper(applicationLoader, "aka-db" + dbName);
                    localInstance = new DaoMaster(helper.getWritableDb()).newSession();
                    Instance[account] = localInstance;
                }
            }
        }
        return localInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before the loop below, because getDaoSession hands this object to the
        // database helper.
        applicationLoader = this;

        // Opens every slot at startup instead of waiting for the first request.
        for (int account = 0; account < MAX_ACCOUNT_COUNT; account++) {
            getDaoSession(account);
        }
        AppConfigManager.getInstance().trackInstallReferrer(this);
        AppConfigManager.getInstance().syncIfNeeded(false);
        IronSourceManager.getInstance(this);
        LiftoffManager.getInstance(this);
        MintegralManager.getInstance(this);
        SmaatoManager.getInstance(this);
        AppOpenManager.getInstance(this);
    }
}
