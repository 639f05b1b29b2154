/*
 * Exercises PromotionalVideoCache and PromotionalLinkCache for account 0 by feeding them video
 * lists parsed with Gson from JSON in the shape the server sends. Saved videos keep their nested
 * links and are picked by matching type bits in priority order. They can be marked as updated
 * without being removed. A video flagged deleted is removed on a merge, and a save with replace
 * set drops every video that is not in the new list.
 */
package app.cache;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pritator.Models.PromotionalLink;
import com.pritator.Models.PromotionalVideo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.core.AkaApplication;
import testsupport.StartedApp;

public class PromotionalVideoCacheTest extends StartedApp {

    /**
     * Parses a JSON array into PromotionalVideo objects. The anonymous TypeToken subclass keeps
     * the generic element type, which a plain class literal would lose.
     */
    private static ArrayList<PromotionalVideo> videos(String json) {
        return new Gson().fromJson(json, new TypeToken<ArrayList<PromotionalVideo>>() {}.getType());
    }

    private static List<Long> ids(List<PromotionalVideo> videos) {
        List<Long> ids = new ArrayList<>();
        for (PromotionalVideo v : videos) {
            ids.add(v.getId());
        }
        return ids;
    }

    /** As the ad manager does after a download: the file name goes into the title. */
    private static void downloaded(PromotionalVideoCache cache, PromotionalVideo video) {
        video.setTitle("video" + video.getId() + ".mp4");
        video.setActive(true);
        cache.updateVideo(video);
    }

    @Test
    public void savedVideosKeepTheirLinksAndAreChosenByTypeBits() {
        PromotionalVideoCache cache = PromotionalVideoCache.getInstance(0);
        ArrayList<PromotionalVideo> got = videos("[{\"id\":1,\"priority\":1,\"type\":2,"
                + "\"promotional_links\":[{\"link_id\":11,\"url\":\"https://a\"},{\"link_id\":12,\"url\":\"https://b\"}]},"
                + "{\"id\":2,\"priority\":5,\"type\":4,\"promotional_links\":[]},"
                + "{\"id\":3,\"priority\":9,\"type\":1,\"promotional_links\":[]}]");
        // false means merge: rows already stored stay, and these three are added.
        cache.saveAll(got, false);
        for (PromotionalVideo v : got) {
            downloaded(cache, v);
        }

        // Type 6 has bits 2 and 4 set, so video 1 (type 2) and video 2 (type 4) match and video 3
        // (type 1) does not. Video 2 comes first because its priority of 5 is above video 1's
        // priority of 1.
        assertEquals(List.of(2L, 1L), ids(cache.getByType(6)));
        assertEquals(List.of(3L), ids(cache.getByType(1)));

        // Link 12 came in only inside video 1's JSON, so its owning video shows that saveAll
        // stored the nested links with their parent.
        PromotionalLink link = AkaApplication.getDaoSession(0).getPromotionalLinkDao().load(12L);
        assertEquals(1, link.getVideo().getId());
        link.setClickCount(3);
        PromotionalLinkCache.getInstance(0).updateLink(link);
        // Index 1 is link 12, the second link of video 1, so its stored click count is the one
        // that updateLink wrote.
        assertEquals(3, AkaApplication.getDaoSession(0).getPromotionalLinkDao().getLinksByVideoId(1).get(1).getClickCount());

        // All three saved videos are reported as needing update until markUpdated is given that
        // same list.
        assertEquals(List.of(1L, 2L, 3L), ids(cache.getNeedUpdate()));
        cache.markUpdated(cache.getNeedUpdate());
        assertEquals(0, cache.getNeedUpdate().size());
        // marked, not deleted
        assertEquals(3, AkaApplication.getDaoSession(0).getPromotionalVideoDao().count());
    }

    @Test
    public void aDeletedVideoIsRemovedAndReplaceDropsTheRest() {
        PromotionalVideoCache cache = PromotionalVideoCache.getInstance(0);
        cache.saveAll(videos("[{\"id\":1,\"type\":1,\"promotional_links\":[]},{\"id\":2,\"type\":1,\"promotional_links\":[]}]"), false);
        // A record with deleted true removes the stored video with that id instead of saving it.
        // Video 2 is absent from this merge and survives.
        cache.saveAll(videos("[{\"id\":1,\"deleted\":true}]"), false);
        assertEquals(List.of(2L), ids(AkaApplication.getDaoSession(0).getPromotionalVideoDao().loadAll()));

        // true replaces the whole set, so video 2 is dropped because it is not in the new list.
        cache.saveAll(videos("[{\"id\":4,\"type\":1,\"promotional_links\":[]}]"), true);
        assertEquals(List.of(4L), ids(AkaApplication.getDaoSession(0).getPromotionalVideoDao().loadAll()));
        // Link 20 points at video 4. clear then empties the link table completely.
        PromotionalLinkCache.getInstance(0).save(new PromotionalLink(20, 0, "u", 4, 0, 0, 0, 0, 0, 0, 0));
        PromotionalLinkCache.getInstance(0).clear();
        assertEquals(0, AkaApplication.getDaoSession(0).getPromotionalLinkDao().count());
    }
}
