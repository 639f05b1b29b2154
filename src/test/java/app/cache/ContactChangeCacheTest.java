/*
 * Checks the per-account contact change cache. Changes are listed newest first, a user's newer
 * photo change replaces that user's earlier one, the recent list is capped at 200, and entries can
 * be deleted by id or cleared.
 */
package app.cache;

import static org.junit.Assert.assertEquals;

import com.pritator.Models.SavedMessage2;

import org.junit.Test;

import java.util.List;

import testsupport.StartedApp;

public class ContactChangeCacheTest extends StartedApp {

    private static SavedMessage2 change(long userId, ContactChangeCache.ChangeType type, String text) {
        // Stores the change kind's name as the title, the user id as the chat id and the current
        // time as the date.
        return new SavedMessage2(null, userId, type.name(), System.currentTimeMillis(), text);
    }

    @Test
    public void changesAreListedNewestFirstAndOnlyTheLatestPhotoOfAUserStays() {
        ContactChangeCache cache = ContactChangeCache.getInstance(0);
        cache.saveChange(change(5, ContactChangeCache.ChangeType.PHOTO, "p1"));
        cache.saveChange(change(5, ContactChangeCache.ChangeType.NAME, "n1"));
        cache.saveChange(change(6, ContactChangeCache.ChangeType.PHOTO, "other"));
        // Replaces user 5's p1 but not user 6's photo, which leaves three entries: p2, other, n1.
        cache.saveChange(change(5, ContactChangeCache.ChangeType.PHOTO, "p2"));

        List<SavedMessage2> recent = cache.getRecentChanges();
        assertEquals(3, recent.size());
        assertEquals("p2", recent.get(0).getMessage());
        assertEquals("other", recent.get(1).getMessage());
        assertEquals("n1", recent.get(2).getMessage());
        assertEquals(5, recent.get(0).getChatId());

        cache.deleteById(recent.get(0).getId());
        assertEquals(2, cache.getRecentChanges().size());
    }

    @Test
    public void recentChangesStopAtTwoHundred() {
        ContactChangeCache cache = ContactChangeCache.getInstance(0);
        // Saves 201 changes. The recent list holds 200 of them, headed by the last one saved,
        // u200.
        for (int i = 0; i < 201; i++) {
            cache.saveChange(change(i, ContactChangeCache.ChangeType.USERNAME, "u" + i));
        }
        List<SavedMessage2> recent = cache.getRecentChanges();
        assertEquals(200, recent.size());
        assertEquals("u200", recent.get(0).getMessage());
        cache.clear();
        assertEquals(0, cache.getRecentChanges().size());
    }
}
