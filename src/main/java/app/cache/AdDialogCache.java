/*
 * Keeps ad dialog rows for one account in a greenDAO table and reads and writes them through the
 * DAO of that account's session. getInstance creates one cache per account index on first use.
 * Each instance keeps only the DAO and holds no rows in memory. The single-row lookups return the
 * first match or null. save gives each position at most one row and reuses the stored key of a
 * dialog that has the same notification id.
 */
package app.cache;

import org.greenrobot.greendao.query.QueryBuilder;
import app.core.AkaApplication;
import com.pritator.Models.AdDialog;
import com.pritator.Models.AdDialogDao;

import java.util.List;

public class AdDialogCache {

    private AdDialogDao dao;

    /**
     * There is one slot per account index, so c must lie in 0..MAX_ACCOUNT_COUNT-1, and any other
     * index throws ArrayIndexOutOfBoundsException.
     */
    private volatile static AdDialogCache[] Instance = new AdDialogCache[AkaApplication.MAX_ACCOUNT_COUNT];
    /**
     * Reads the slot without locking, then checks it again under the class lock before creating an
     * instance, so a slot another thread filled in the meantime is reused.
     */
    public static AdDialogCache getInstance(int c) {
        AdDialogCache localInstance = Instance[c];
        if (localInstance == null) {
            synchronized (AdDialogCache.class) {
                localInstance = Instance[c];
                if (localInstance == null) {
                    Instance[c] = localInstance = new AdDialogCache(c);
                }
            }
        }
        return localInstance;
    }

    private AdDialogCache(int count) {

        dao = AkaApplication.getDaoSession(count).getAdDialogDao();
    }

    public void clear() {
        dao.deleteAll();
    }


    /**
     * Returns null when no row has this Id; otherwise returns the first row of the list.
     */
    public AdDialog getById(long id) {
        AdDialog res = null;

        QueryBuilder<AdDialog> queryBuilder = dao.queryBuilder();
        queryBuilder.where(AdDialogDao.Properties.Id.eq(id));

        List<AdDialog> result = queryBuilder.list();

        if (result.size() > 0) {
            res = result.get(0);
        }
        return res;
    }

    /**
     * If several rows share the notification id, only the first one returned by the query is used.
     */
    public AdDialog getByNotificationId(long id) {
        AdDialog res = null;

        QueryBuilder<AdDialog> queryBuilder = dao.queryBuilder();
        queryBuilder.where(AdDialogDao.Properties.NotificationId.eq(id));

        List<AdDialog> result = queryBuilder.list();

        if (result.size() > 0) {
            res = result.get(0);
        }
        return res;
    }

    public List<AdDialog> getAllOrderedByPosition() {
        QueryBuilder<AdDialog> queryBuilder = dao.queryBuilder();
        return queryBuilder.orderAsc(AdDialogDao.Properties.Position).list();
    }
    /**
     * The comparison is strict, so a row whose ExpireTime equals the current millisecond is not
     * included yet.
     */
    public List<AdDialog> getExpiredList() {
        QueryBuilder<AdDialog> queryBuilder = dao.queryBuilder();
        long ctm = System.currentTimeMillis();
        return queryBuilder.where(AdDialogDao.Properties.ExpireTime.lt(ctm)).list();
    }

    /**
     * Adds up the unread counts of rows whose Mute is false. For example, unmuted rows with 3 and
     * 4 and a muted row with 5 give 7, and no unmuted rows give 0.
     */
    public int getUnmutedTotal(){
        int ret = 0;
        for (AdDialog dlg  : dao.queryBuilder().where(AdDialogDao.Properties.Mute.eq(false)).list()) {
            ret += dlg.getUnreadCount();
        }
        return ret;
    }

    public void deleteById(long id) {
        dao.deleteByKey(id);
    }

    public void deleteExpired() {
        QueryBuilder<AdDialog> queryBuilder = dao.queryBuilder();
        long ctm = System.currentTimeMillis();

        // Runs one SQL delete and does not detach entity objects that were already loaded into the
        // session.
        queryBuilder.where(AdDialogDao.Properties.ExpireTime.lt(ctm)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void deleteByPosition(int position) {
        QueryBuilder<AdDialog> queryBuilder = dao.queryBuilder();
        queryBuilder.where(AdDialogDao.Properties.Position.eq(position)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * The row at this position is deleted before the notification lookup. So if the same stored
     * row has both this position and this notification id (position 2, notification 9), it is
     * already gone, the lookup finds nothing, and ad is inserted with its own Id.
     */
    public void save(AdDialog ad) {
        deleteByPosition(ad.getPosition());
        // reuse the stored row of a dialog with the same notification
        AdDialog other = getByNotificationId(ad.getNotificationId());
        if(other != null){
            ad.setId(other.getId());
        }
        dao.insertOrReplace(ad);
    }

    public void delete(AdDialog ad) {
        dao.update(ad);
    }

    public void update(AdDialog ad) {
        dao.update(ad);
    }

}
