/*
 * Tests SecretContactCache for account 0. Its map from user id to SPECIFIC_CONTACT row id is
 * rebuilt by loadContactIdMap. Secrets are added and deleted by user id. removeSecret drops every
 * secret but leaves the FAVORITE row, and clear empties the table.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pritator.Models.SpecificContact;

import org.junit.Test;

import app.core.AkaApplication;
import testsupport.StartedApp;

public class SecretContactCacheTest extends StartedApp {

    @Test
    public void secretsAreAddedMappedAndRemoved() {
        AkaApplication.getDaoSession(0).getSpecificContactDao()
                .insert(new SpecificContact(9, SecretContactCache.ContactFlag.FAVORITE.name(), null));
        SecretContactCache cache = SecretContactCache.getInstance(0);
        cache.loadContactIdMap();
        assertEquals(1, cache.getContactIdMap().size());

        cache.addSecret(5);
        cache.addSecret(6);
        // The map value is the row id, so loading that row gives back user 5.
        long rowOf5 = cache.getContactIdMap().get(5L);
        assertEquals(5, AkaApplication.getDaoSession(0).getSpecificContactDao().load(rowOf5).getUserId());

        cache.deleteByUserId(6);
        cache.loadContactIdMap();
        // After the reload two entries remain: the favorite row for user 9 and the secret for user
        // 5.
        assertEquals(2, cache.getContactIdMap().size());

        cache.removeSecret();
        assertTrue(cache.getContactIdMap().isEmpty());
        cache.loadContactIdMap();
        assertEquals(1, cache.getContactIdMap().size());
        assertTrue(cache.getContactIdMap().containsKey(9L));
        cache.clear();
        cache.loadContactIdMap();
        assertTrue(cache.getContactIdMap().isEmpty());
    }
}
