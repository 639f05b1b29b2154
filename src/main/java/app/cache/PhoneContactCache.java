/*
 * Gives read access to one account's phone-contact rows (NamedOption). Each row is tagged with a
 * type string taken from the ContactType names. getByType and getDeletedContactMap hold the class
 * lock while they query, and getDeletedNames does not. The values of DeleteType rows come back
 * either as a list or as a map.
 */
package app.cache;

import app.core.AkaApplication;
import com.pritator.Models.NamedOption;
import com.pritator.Models.PhoneContactsDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhoneContactCache {
    private PhoneContactsDao dao;

    private volatile static PhoneContactCache[] Instance = new PhoneContactCache[AkaApplication.MAX_ACCOUNT_COUNT];

    public static PhoneContactCache getInstance(int c) {
        PhoneContactCache localInstance = Instance[c];
        if (localInstance == null) {
            synchronized (PhoneContactCache.class) {
                localInstance = Instance[c];
                if (localInstance == null) {
                    Instance[c] = localInstance = new PhoneContactCache(c);
                }
            }
        }
        return localInstance;
    }

    private PhoneContactCache(int count) {

        dao = AkaApplication.getDaoSession(count).getPhoneContactsDao();
    }

    public void clear() {
        dao.deleteAll();
    }

    public ArrayList<String> getDeletedNames() {
        ArrayList<String> ret = new ArrayList<>();
        // Returns the values in query order and keeps duplicates.
        List<NamedOption> items = dao.queryBuilder().where(PhoneContactsDao.Properties.Type.eq(ContactType.DeleteType.name())).list();
        for (NamedOption item : items) {
            ret.add(item.getValue());
        }

        return ret;
    }

    public List<NamedOption> getByType(String type) {
        // This is the same class lock getInstance uses, so these queries also wait while an
        // instance is being created for any account.
        synchronized (PhoneContactCache.class) {
            return dao.queryBuilder().where(PhoneContactsDao.Properties.Type.eq(type)).list();
        }
    }

    /**
     * Maps each deleted value to itself, so the map works as a set and duplicate values collapse
     * into one key.
     */
    public HashMap<String, String> getDeletedContactMap() {
        synchronized (PhoneContactCache.class) {
            HashMap<String, String> ret = new HashMap<>();
            List<NamedOption> items = dao.queryBuilder().where(PhoneContactsDao.Properties.Type.eq(ContactType.DeleteType.name())).list();
            for (NamedOption item : items) {
                ret.put(item.getValue(), item.getValue());
            }

            return ret;
        }
    }

    /**
     * These names are stored as text in the Type column, so renaming a constant stops it matching
     * the rows already stored.
     */
    public enum ContactType {NewType, updateType, DeleteType, DeleteCleanType}
}
