/*
 * Stores one account's service messages, grouped by service id. getMessages returns a page of a
 * service's messages. It filters on the Id column against a lastDate anchor and sorts by Date.
 * getLatestDate supplies such an anchor. countUnread and getUnreadMessages select on the Readed
 * flag. markRead sets Enabled on the messages below an anchor.
 */
package app.cache;

import org.greenrobot.greendao.query.QueryBuilder;
import app.core.AkaApplication;
import com.pritator.Models.NotificaionMessageServiceDao;
import com.pritator.Models.ServiceMessage;

import java.util.ArrayList;
import java.util.List;

public class NotificationMessageCache {
    private int sessionIndex;

    private NotificaionMessageServiceDao dao;

    private volatile static NotificationMessageCache[] Instance = new NotificationMessageCache[AkaApplication.MAX_ACCOUNT_COUNT];
    public static NotificationMessageCache getInstance(int c) {
        NotificationMessageCache localInstance = Instance[c];
        if (localInstance == null) {
            synchronized (NotificationMessageCache.class) {
                localInstance = Instance[c];
                if (localInstance == null) {
                    Instance[c] = localInstance = new NotificationMessageCache(c);
                }
            }
        }
        return localInstance;
    }

    private NotificationMessageCache(int count) {

        this.sessionIndex = count;
        dao = AkaApplication.getDaoSession(sessionIndex).getNotificationMessageServiceDao();
    }

    public void clear() {
        dao.deleteAll();
    }

    public void deleteById(long id) {
        dao.deleteByKey(id);
    }

    public void deleteByServiceId(long id) {
        dao.queryBuilder().where(NotificaionMessageServiceDao.Properties.ServiceId.eq(id)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Returns the Id, not the Date, of the service's message with the greatest Date, or 0 when the
     * service has no messages.
     */
    public long getLatestDate(long sid) {

        QueryBuilder<ServiceMessage> queryBuilder = dao.queryBuilder();
        List<ServiceMessage> result = queryBuilder.where(NotificaionMessageServiceDao.Properties.ServiceId.eq(sid)).orderDesc(NotificaionMessageServiceDao.Properties.Date).limit(1).list();
        if (result.size() > 0) {
            return result.get(0).getId();
        }
        return 0;
    }

    /**
     * op 0 or 2 pages backward, newest first; a lastDate of 0 starts from the top. op 1 returns
     * Ids above lastDate and op 3 returns Ids at or above it, both in ascending Date order. op 4
     * ignores lastDate. Any other op gives an empty list. Example with Ids 1..10 whose Dates rise
     * with Id and cnt 3: op 0 with lastDate 6 gives 5,4,3, and op 1 with lastDate 6 gives 7,8,9.
     */
    public List<ServiceMessage> getMessages(long sid, long lastDate, int cnt, int op) {
        List<ServiceMessage> result = new ArrayList<>();

        if (op == 0 || op == 2) {
            if (lastDate == 0) {
                QueryBuilder<ServiceMessage> queryBuilder = dao.queryBuilder();
                result = queryBuilder.where(NotificaionMessageServiceDao.Properties.ServiceId.eq(sid)).orderDesc(NotificaionMessageServiceDao.Properties.Date).limit(cnt).list();
            } else {
                result = dao.queryBuilder().where(NotificaionMessageServiceDao.Properties.ServiceId.eq(sid), NotificaionMessageServiceDao.Properties.Id.lt(lastDate)).orderDesc(NotificaionMessageServiceDao.Properties.Date).limit(cnt).list();
            }
        }
        else if (op == 1) {
            result = dao.queryBuilder().where(NotificaionMessageServiceDao.Properties.ServiceId.eq(sid), NotificaionMessageServiceDao.Properties.Id.gt(lastDate)).orderAsc(NotificaionMessageServiceDao.Properties.Date).limit(cnt).list();
        }
        else if (op == 3) {
            result = dao.queryBuilder().where(NotificaionMessageServiceDao.Properties.ServiceId.eq(sid), NotificaionMessageServiceDao.Properties.Id.ge(lastDate)).orderAsc(NotificaionMessageServiceDao.Properties.Date).limit(cnt).list();
        }
        else if (op == 4) {
            result = dao.queryBuilder().where(NotificaionMessageServiceDao.Properties.ServiceId.eq(sid), NotificaionMessageServiceDao.Properties.Id.ge(0)).orderAsc(NotificaionMessageServiceDao.Properties.Date).limit(cnt).list();
        }

        return result;
    }

    public int countUnread(long sid) {
        // Loads all the matching rows just to count them.
        return dao.queryBuilder().where(NotificaionMessageServiceDao.Properties.ServiceId.eq(sid), NotificaionMessageServiceDao.Properties.Readed.eq(false)).list().size();
    }

    public List<ServiceMessage> getUnreadMessages() {

        QueryBuilder<ServiceMessage> queryBuilder = dao.queryBuilder();
        return queryBuilder.where(NotificaionMessageServiceDao.Properties.Readed.eq(false)).list();
    }

    /**
     * Every message of the service with Id below lastDate gets Enabled set to true and its own
     * update call. The return value is how many were written, and 0 when none match.
     */
    public int markRead(long sid, long lastDate) {
        List<ServiceMessage> result = dao.queryBuilder().where(NotificaionMessageServiceDao.Properties.ServiceId.eq(sid), NotificaionMessageServiceDao.Properties.Id.lt(lastDate)).list();
        for (ServiceMessage msg : result) {
            msg.setEnabled(true);
            dao.update(msg);
        }
        return result.size();
    }

    public void save(ServiceMessage msg) {
        dao.insertOrReplace(msg);
    }
}
