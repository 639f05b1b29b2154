/*
 * Checks that PhoneContactCache for account 0 reads PHONE_CONTACTS rows inserted directly through
 * the DAO and groups them by their type string. Deleted-type rows come back two ways: as a phone
 * list that keeps duplicates, and as a map keyed by phone. The clear call then empties the cache.
 */
package app.cache;

import static org.junit.Assert.assertEquals;

import com.pritator.Models.NamedOption;
import com.pritator.Models.PhoneContactsDao;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import app.core.AkaApplication;
import testsupport.StartedApp;

public class PhoneContactCacheTest extends StartedApp {

    @Test
    public void contactsAreReadByTheirType() {
        PhoneContactsDao dao = AkaApplication.getDaoSession(0).getPhoneContactsDao();
        // The same phone is inserted twice. getDeletedNames keeps both copies, but the deleted map
        // collapses them into one key, so three deleted rows give a map of size 2.
        dao.insert(new NamedOption(null, "Ann", "DeleteType", null, null, "+100"));
        dao.insert(new NamedOption(null, "Ann", "DeleteType", null, null, "+100"));
        dao.insert(new NamedOption(null, "Bo", "DeleteType", null, null, "+200"));
        dao.insert(new NamedOption(null, "Cy", "NewType", "l", "h", "+300"));

        PhoneContactCache cache = PhoneContactCache.getInstance(0);
        assertEquals(List.of("+100", "+100", "+200"), cache.getDeletedNames());
        Map<String, String> deleted = cache.getDeletedContactMap();
        assertEquals(2, deleted.size());
        assertEquals("+200", deleted.get("+200"));
        List<NamedOption> added = cache.getByType(PhoneContactCache.ContactType.NewType.name());
        assertEquals("Cy", added.get(0).getName());
        assertEquals(0, cache.getByType(PhoneContactCache.ContactType.updateType.name()).size());
        cache.clear();
        assertEquals(0, cache.getDeletedNames().size());
    }
}
