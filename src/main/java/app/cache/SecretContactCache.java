/*
 * Stores one account's flagged contacts as SpecificContact rows and keeps an in-memory map from
 * user id to row id. The map is null until loadContactIdMap or clear runs. removeSecret,
 * deleteByUserId and addSecret change the table first and then the map, so one of those two must
 * be called before them.
 */
package app.cache;

import app.core.AkaApplication;
import com.pritator.Models.SpecificContact;
import com.pritator.Models.SpecificContactDao;

import java.util.HashMap;
import java.util.List;

public class SecretContactCache {
    private SpecificContactDao dao;

    /**
     * Maps each user id to the row id of that user's SpecificContact.
     */
    private HashMap<Long, Long> contactIdMap;

    private volatile static SecretContactCache[] Instance = new SecretContactCache[AkaApplication.MAX_ACCOUNT_COUNT];

    public static SecretContactCache getInstance(int c) {
        SecretContactCache localInstance = Instance[c];
        if (localInstance == null) {
            synchronized (SecretContactCache.class) {
                localInstance = Instance[c];
                if (localInstance == null) {
                    Instance[c] = localInstance = new SecretContactCache(c);
                }
            }
        }
        return localInstance;
    }

    private SecretContactCache(int count) {

        dao = AkaApplication.getDaoSession(count).getSpecificContactDao();
    }

    public void clear() {
        dao.deleteAll();
        contactIdMap = new HashMap<>();
    }

    public HashMap<Long, Long> getContactIdMap(){
        return contactIdMap;
    }

    public void loadContactIdMap(){
        contactIdMap = new HashMap<>();
        // The map is rebuilt from every row whatever its Type. If a user has two rows, the row
        // loaded last decides the entry.
        List<SpecificContact> specs = dao.loadAll();
        for(SpecificContact s: specs){
            contactIdMap.put(s.getUserId(), s.getId());
        }
    }

    public void removeSecret(){
        dao.queryBuilder().where(SpecificContactDao.Properties.Type.eq(SecretContactCache.ContactFlag.SECRET.name())).buildDelete().executeDeleteWithoutDetachingEntities();
        // The whole map is emptied, so entries for rows of other types are also gone until the
        // next loadContactIdMap.
        contactIdMap.clear();

    }

    public void deleteByUserId(long userId){
        dao.queryBuilder().where(SpecificContactDao.Properties.UserId.eq(userId)).buildDelete().executeDeleteWithoutDetachingEntities();
        contactIdMap.remove(userId);
    }

    public void addSecret(long userId){
        SpecificContact specificContact = new SpecificContact(userId, SecretContactCache.ContactFlag.SECRET.name(), null);
        // insert returns the new row's key. Calling addSecret again for the same user adds another
        // row and overwrites the map entry.
        long id = dao.insert(specificContact);
        contactIdMap.put(userId, id);
    }

    /**
     * These names are stored as text in the Type column.
     */
    public enum ContactFlag{FAVORITE,SECRET}
}
