/*
 * Checks that the per-account contact cache finds entries by user name, stores a repeated name
 * only once, and empties on clear.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pritator.Models.AkaContact;

import org.junit.Test;

import app.core.AkaApplication;
import testsupport.StartedApp;

public class AkaContactCacheTest extends StartedApp {

    @Test
    public void contactsAreFoundByUserNameAndANameIsStoredOnce() {
        AkaContactCache cache = AkaContactCache.getInstance(0);
        cache.save(new AkaContact(null, "alice"));
        cache.save(new AkaContact(null, "bob"));
        cache.save(new AkaContact(null, "alice"));

        assertEquals("alice", cache.getByUserName("alice").getUserName());
        assertNull(cache.getByUserName("carol"));
        // Three saves with "alice" twice leave two rows in the account's table.
        assertEquals(2, AkaApplication.getDaoSession(0).getAkaContactsDao().count());
        cache.clear();
        assertNull(cache.getByUserName("bob"));
    }
}
