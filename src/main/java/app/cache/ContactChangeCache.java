/*
 * Stores contact-change records for one account, as SavedMessage2 entities in the ContactChangeDao
 * table. saveChange inserts each record. When the record is a photo change, it first deletes that
 * user's earlier photo rows. getRecentChanges reads the newest rows by Id.
 */
package app.cache;

import org.greenrobot.greendao.query.QueryBuilder;
import app.core.AkaApplication;
import com.pritator.Models.ContactChangeDao;
import com.pritator.Models.SavedMessage2;

import java.util.List;

public class ContactChangeCache {

    private ContactChangeDao dao;

    private volatile static ContactChangeCache[] Instance = new ContactChangeCache[AkaApplication.MAX_ACCOUNT_COUNT];
    public static ContactChangeCache getInstance(int c) {
        ContactChangeCache localInstance = Instance[c];
        if (localInstance == null) {
            synchronized (ContactChangeCache.class) {
                localInstance = Instance[c];
                if (localInstance == null) {
                    Instance[c] = localInstance = new ContactChangeCache(c);
                }
            }
        }
        return localInstance;
    }

    private ContactChangeCache(int count) {

        dao = AkaApplication.getDaoSession(count).getContactChangeDao();
    }

    /**
     * Deletes only this user's rows whose ChangeType is PHOTO. Any exception is swallowed, so the
     * caller still goes on to insert.
     */
    private void deletePhotoChanges(long userid){
        try {
            dao.queryBuilder().where(ContactChangeDao.Properties.UserId.eq(userid),ContactChangeDao.Properties.ChangeType.eq(ChangeType.PHOTO.name())).buildDelete().executeDeleteWithoutDetachingEntities();
        }catch (Exception ex){
        }
    }
    public void clear() {
        dao.deleteAll();
    }

    public List<SavedMessage2> getRecentChanges() {
        QueryBuilder<SavedMessage2> queryBuilder = dao.queryBuilder();
        // Returns at most 200 rows, highest Id first. Older rows stay in the table but are not
        // returned.
        return queryBuilder.orderDesc(ContactChangeDao.Properties.Id).limit(200).list();
    }
    public void deleteById(Long id) {
        dao.deleteByKey(id);
    }

    public void saveChange(SavedMessage2 change) {

        // only the latest photo change of a user is kept
        if(change.getTitle().equals( ChangeType.PHOTO.name())){
            deletePhotoChanges(change.getChatId());
        }
        dao.insert(change);
    }

    /**
     * These names are stored as text in the ChangeType column, so renaming a constant stops it
     * matching the rows already stored.
     */
    public enum ChangeType {NAME,USERNAME,PHOTO,PHONE,PHONEHIDE,PHONEUNHIDE}

}
