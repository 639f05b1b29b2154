/*
 * Tracks a story count per user for one account. The counts are held in a HashMap and copied to
 * TimedCount rows. The constructor loads every row into the map once. getStoryCount reads only the
 * map. setStoryCount writes both the map and the table.
 */
package app.cache;

import org.greenrobot.greendao.query.QueryBuilder;
import app.core.AkaApplication;
import com.pritator.Models.TimedCount;
import com.pritator.Models.UserStoryDao;

import java.util.HashMap;
import java.util.List;

public class UserStoryCache {
    private UserStoryDao dao;

    /**
     * The key is the user id, which is kept in each TimedCount's time field, and the value is the
     * count.
     */
    private HashMap<Long,Integer> storyCounts = new HashMap<>();
    private volatile static UserStoryCache[] Instance = new UserStoryCache[AkaApplication.MAX_ACCOUNT_COUNT];
    public static UserStoryCache getInstance(int c) {
        UserStoryCache localInstance = Instance[c];
        if (localInstance == null) {
            synchronized (UserStoryCache.class) {
                localInstance = Instance[c];
                if (localInstance == null) {
                    Instance[c] = localInstance = new UserStoryCache(c);
                }
            }
        }
        return localInstance;
    }

    private UserStoryCache(int count) {
        dao = AkaApplication.getDaoSession(count).getUserStoryDao();
        List<TimedCount> counts =  dao.loadAll();
        if(counts !=  null)
        for(TimedCount c: counts){
            // The time field is used as the key because setStoryCount stores the user id there.
            storyCounts.put( c.getTime(), c.getCount());

        }
    }

    private TimedCount getByUserId(long id) {
        TimedCount res = null;

        QueryBuilder<TimedCount> queryBuilder = dao.queryBuilder();
        queryBuilder.where(UserStoryDao.Properties.UserId.eq(id));

        List<TimedCount> result = queryBuilder.list();

        if (result.size() > 0) {
            res = result.get(0);
        }

        return res;
    }

    public void clear() {
        dao.deleteAll();
        // Both the rows and the map are emptied, so every user reads -1 afterwards.
        storyCounts = new HashMap<>();
    }

    public int getStoryCount(long userId){
        // Returns -1 when the map has no count for the user.
        return storyCounts.get(userId) != null ? storyCounts.get(userId):-1;
    }

    public void setStoryCount(long userId, int count){
        storyCounts.put(userId,count);
        // Finds the row by the UserId column. When no row is found, a new TimedCount is made with
        // the user id in its time field, matching the key the constructor reads back.
        TimedCount data = getByUserId(userId);
        if(data == null){
            data = new TimedCount();
            data.setTime(userId);
        }
        data.setCount(count);
        dao.insertOrReplace(data);
    }


}
