/*
 * Checks the per-account notification message cache and its service cache. It covers paging a
 * service's messages around an anchor id, read marks and unread counts, deletes, and linking a
 * loaded message to its service item. The @Before method adds messages 1 to 5 for service 1, dated
 * 1001 to 1005, and message 6 for service 2.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pritator.Models.ServiceItem;
import com.pritator.Models.ServiceMessage;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import testsupport.StartedApp;

public class NotificationMessageCacheTest extends StartedApp {

    private NotificationMessageCache cache;

    private static List<Long> ids(List<ServiceMessage> messages) {
        List<Long> ids = new ArrayList<>();
        for (ServiceMessage m : messages) {
            ids.add(m.getId());
        }
        return ids;
    }

    /** Service 1 has messages 1..5, dated in id order; service 2 has message 6. All unread. */
    @Before
    public void messages() {
        cache = NotificationMessageCache.getInstance(0);
        for (long id = 1; id <= 5; id++) {
            // The seventh argument, 1000 + id, is the date, and the last argument leaves the
            // message unread.
            cache.save(new ServiceMessage(id, 1, "m" + id, null, 0, 0, 1000 + id, false));
        }
        cache.save(new ServiceMessage(6, 2, "m6", null, 0, 0, 2000, false));
    }

    @Test
    public void messagesArePagedByIdInEachDirection() {
        // Anchor 0 with the last argument 0 gives the newest three, newest first. Anchor 4 with 2
        // gives the two older ids, going down. Anchor 3 with 1 gives newer ids going up, and with
        // 3 it includes the anchor. With 4 the anchor is ignored and the oldest come first. 7
        // gives nothing.
        assertEquals(List.of(5L, 4L, 3L), ids(cache.getMessages(1, 0, 3, 0)));
        assertEquals(List.of(3L, 2L), ids(cache.getMessages(1, 4, 2, 2)));
        assertEquals(List.of(4L, 5L), ids(cache.getMessages(1, 3, 10, 1)));
        assertEquals(List.of(3L, 4L, 5L), ids(cache.getMessages(1, 3, 10, 3)));
        assertEquals(List.of(1L, 2L), ids(cache.getMessages(1, 99, 2, 4)));
        assertEquals(0, cache.getMessages(1, 0, 10, 7).size());
        assertEquals(5, cache.getLatestDate(1));
        assertEquals(0, cache.getLatestDate(3));
    }

    @Test
    public void readMarksAndUnreadCountsFollowTheService() {
        assertEquals(5, cache.countUnread(1));
        // markRead marks the messages of service 1 below id 4, which is three messages. Service 1
        // then has 4 and 5 unread, and service 2 still has 6.
        assertEquals(3, cache.markRead(1, 4));
        assertEquals(2, cache.countUnread(1));
        assertEquals(List.of(4L, 5L, 6L), ids(cache.getUnreadMessages()));

        cache.deleteById(5);
        assertEquals(1, cache.countUnread(1));
        cache.deleteByServiceId(1);
        assertEquals(0, cache.getMessages(1, 0, 10, 0).size());
        assertEquals(1, cache.getMessages(2, 0, 10, 0).size());
        cache.clear();
        assertEquals(0, cache.getUnreadMessages().size());
    }

    @Test
    public void aLoadedMessageResolvesItsService() {
        NotificationServiceCache services = NotificationServiceCache.getInstance(0);
        services.save(new ServiceItem(1, "News", "daily", null));
        assertEquals("daily", services.getById(1).getDescription());

        // The newest message of service 1, id 5, resolves its service title from
        // NotificationServiceCache and keeps its date, 1005, as the timestamp.
        ServiceMessage loaded = cache.getMessages(1, 0, 1, 0).get(0);
        assertEquals("News", loaded.getService().getTitle());
        assertEquals(1005, loaded.getTimestamp());

        services.deleteById(1);
        assertNull(services.getById(1));
        services.save(new ServiceItem(2, "b", null, null));
        services.clear();
        assertNull(services.getById(2));
    }
}
