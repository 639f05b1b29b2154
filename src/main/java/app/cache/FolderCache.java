/*
 * Stores one account's folders in a greenDAO table and keeps an in-memory list of them. getAll
 * loads the list from the table once and keeps it in cachedFolders. save, clear and
 * deleteByFilterId set the list back to null after a successful write, so the next read loads it
 * again. Exceptions are reported to Crashlytics and not rethrown, so on failure callers get null
 * or nothing.
 */
package app.cache;

import org.greenrobot.greendao.query.QueryBuilder;
import app.core.AkaApplication;
import com.pritator.Models.Folder;
import com.pritator.Models.FolderDao;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

public class FolderCache {

    private FolderDao dao;

    private volatile static FolderCache[] Instance = new FolderCache[AkaApplication.MAX_ACCOUNT_COUNT];
    public static FolderCache getInstance(int c) {
        FolderCache localInstance = Instance[c];
        if (localInstance == null) {
            synchronized (FolderCache.class) {
                localInstance = Instance[c];
                if (localInstance == null) {
                    Instance[c] = localInstance = new FolderCache(c);
                }
            }
        }
        return localInstance;
    }
    /**
     * Null means the list is not loaded or is out of date; getAll fills it.
     */
    private List<Folder> cachedFolders;

    private FolderCache(int count) {
        dao = AkaApplication.getDaoSession(count).getFolderDao();
    }

    public void save(Folder folder) {
        try {
            if (folder == null) {
                return;
            }
            dao.insertOrReplace(folder);
            // The list is dropped only after the write succeeds. If insertOrReplace throws, the
            // old list stays in place.
            cachedFolders = null;
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    public void clear() {
        try {
            dao.deleteAll();
            cachedFolders = null;
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * Matches on filterId, not on the primary key, and loads the list first if it is not loaded
     * yet. Returns null when no folder matches or when the lookup throws.
     */
    public Folder getById(int id) {
        try {
            if(cachedFolders == null){
                getAll();
            }

            for(Folder f: cachedFolders){
                if(f.getFilterId() == id)
                    return f;
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
        return null;
    }

    public List<Folder> getAll() {
        try {
            if (cachedFolders == null) {
                // An empty list is set before the query runs. If the query throws, getAll returns
                // this empty list and keeps it until a write clears it.
                cachedFolders = new ArrayList<>();
                // Includes only rows with a non-null Id, in ascending Id order.
                QueryBuilder<Folder> folderQueryBuilder = dao.queryBuilder().where(FolderDao.Properties.Id.isNotNull()).orderAsc(FolderDao.Properties.Id);
                cachedFolders = folderQueryBuilder.list();
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
        return cachedFolders;
    }

    public void deleteByFilterId(int id) {
        try {
            dao.queryBuilder().where(FolderDao.Properties.FilterId.eq(id)).buildDelete().executeDeleteWithoutDetachingEntities();
            cachedFolders = null;
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

}
