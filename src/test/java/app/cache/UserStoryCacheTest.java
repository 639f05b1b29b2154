/*
 * Checks that UserStoryCache for account 1 sees USER_STORY rows already in the table when
 * getInstance is first called. It answers -1 for an unknown user, and each setStoryCount
 * overwrites that user's single row instead of adding a new one.
 */
package app.cache;

import static org.junit.Assert.assertEquals;

import com.pritator.Models.TimedCount;

import org.junit.Test;

import app.core.AkaApplication;
import testsupport.StartedApp;

public class UserStoryCacheTest extends StartedApp {

    @Test
    public void storyCountsAreKeptOneRowPerUserAndReadAtStart() {
        AkaApplication.getDaoSession(1).getUserStoryDao().insert(new TimedCount(null, 42, 3));
        UserStoryCache cache = UserStoryCache.getInstance(1);
        assertEquals(3, cache.getStoryCount(42));
        assertEquals(-1, cache.getStoryCount(7));

        cache.setStoryCount(7, 0);
        cache.setStoryCount(7, 2);
        cache.setStoryCount(42, 5);
        assertEquals(2, cache.getStoryCount(7));
        assertEquals(5, cache.getStoryCount(42));
        // There are rows only for users 42 and 7, because repeated sets replace the earlier value.
        assertEquals(2, AkaApplication.getDaoSession(1).getUserStoryDao().count());
        cache.clear();
        assertEquals(-1, cache.getStoryCount(42));
    }
}
