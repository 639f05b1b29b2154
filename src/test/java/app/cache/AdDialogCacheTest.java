/*
 * Checks the per-account ad dialog cache. It covers listing by position, lookup by id, the unread
 * total of unmuted dialogs, how a save takes over a row that shares a position or notification id,
 * and removal of expired dialogs. Dialogs are built from JSON with Gson, so they are set up the
 * way server data sets them up.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.pritator.Models.AdDialog;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import testsupport.StartedApp;

public class AdDialogCacheTest extends StartedApp {

    /**
     * Set once, when the class loads, to one hour ahead, so dialogs saved with it are not expired
     * during the run.
     */
    private static final long FUTURE = System.currentTimeMillis() + 3_600_000L;

    /**
     * Builds a dialog from snake_case JSON. remaining_count is always 3 and the title is "t"
     * followed by the id.
     */
    static AdDialog dialog(long id, int notificationId, int position, long expireTime, boolean mute, int unread) {
        return new Gson().fromJson("{\"id\":" + id + ",\"notification_id\":" + notificationId + ",\"position\":" + position
                + ",\"expire_time\":" + expireTime + ",\"mute\":" + mute + ",\"unread_count\":" + unread
                + ",\"remaining_count\":3,\"title\":\"t" + id + "\"}", AdDialog.class);
    }

    private static List<Long> ids(List<AdDialog> dialogs) {
        List<Long> ids = new ArrayList<>();
        for (AdDialog d : dialogs) {
            ids.add(d.getId());
        }
        return ids;
    }

    @Test
    public void savedDialogsAreListedByPositionAndCounted() {
        AdDialogCache cache = AdDialogCache.getInstance(0);
        cache.save(dialog(1, 10, 2, FUTURE, false, 4));
        cache.save(dialog(2, 20, 1, FUTURE, true, 7));
        cache.save(dialog(3, 30, 3, FUTURE, false, 1));

        // Positions 2, 1 and 3 give the order of ids 2, 1, 3. The unread total 5 is 4 + 1; the
        // muted dialog's 7 is left out.
        assertEquals(List.of(2L, 1L, 3L), ids(cache.getAllOrderedByPosition()));
        assertEquals(10, cache.getById(1).getNotificationId());
        assertNull(cache.getById(99));
        assertEquals(5, cache.getUnmutedTotal());
        assertEquals(0, AdDialogCache.getInstance(1).getUnmutedTotal());

        // Deleting a dialog whose remaining count is 1 keeps its row, now stored with count 1.
        // Only deleteById removes it.
        AdDialog first = cache.getById(1);
        first.setRemainingCount(1);
        cache.delete(first);
        assertEquals(1, cache.getById(1).getRemainingCount());
        cache.deleteById(1);
        assertEquals(List.of(2L, 3L), ids(cache.getAllOrderedByPosition()));
    }

    @Test
    public void aSavedDialogTakesOverItsPositionAndItsNotificationsRow() {
        AdDialogCache cache = AdDialogCache.getInstance(0);
        cache.save(dialog(1, 10, 1, FUTURE, false, 1));
        // Dialog 2 takes position 1 and replaces dialog 1.
        cache.save(dialog(2, 20, 1, FUTURE, false, 1));
        assertEquals(List.of(2L), ids(cache.getAllOrderedByPosition()));

        // Dialog 5 has notification id 20, so it updates dialog 2's row, which moves to position
        // 4, and no row 5 appears.
        cache.save(dialog(5, 20, 4, FUTURE, false, 1));
        assertEquals(List.of(2L), ids(cache.getAllOrderedByPosition()));
        assertEquals(4, cache.getById(2).getPosition());
    }

    @Test
    public void expiredDialogsAreListedAndDeleted() {
        AdDialogCache cache = AdDialogCache.getInstance(0);
        // This dialog expired a second before it was saved, so only it is listed as expired and
        // removed.
        cache.save(dialog(1, 10, 1, System.currentTimeMillis() - 1000, false, 1));
        cache.save(dialog(2, 20, 2, FUTURE, false, 1));

        assertEquals(List.of(1L), ids(cache.getExpiredList()));
        cache.deleteExpired();
        assertEquals(List.of(2L), ids(cache.getAllOrderedByPosition()));
        cache.clear();
        assertEquals(0, cache.getAllOrderedByPosition().size());
    }
}
