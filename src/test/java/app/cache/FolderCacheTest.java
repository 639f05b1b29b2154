/*
 * Checks that the per-account folder cache is keyed by filter id. Saving a folder whose filter id
 * already exists updates it in place, a null save is ignored, and the cached list reflects every
 * write.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pritator.Models.Folder;

import org.junit.Test;

import testsupport.StartedApp;

public class FolderCacheTest extends StartedApp {

    @Test
    public void foldersAreFoundByFilterIdAndWritesRefreshTheList() {
        FolderCache cache = FolderCache.getInstance(0);
        cache.save(new Folder(null, 12, 3));
        // Saving null leaves the single folder in place.
        cache.save(null);
        assertEquals(1, cache.getAll().size());
        cache.save(new Folder(null, 7, 4));

        assertEquals(2, cache.getAll().size());
        assertEquals(12, cache.getAll().get(0).getFilterId());
        // getById looks up by filter id: folder 7 has icon 4.
        assertEquals(4, cache.getById(7).getIconId());
        assertNull(cache.getById(99));

        Folder changed = cache.getById(12);
        changed.setIconId(9);
        // Saving the changed folder again updates its row. The list stays at two, and the read
        // shows the new icon 9.
        cache.save(changed);
        assertEquals(9, cache.getById(12).getIconId());
        assertEquals(2, cache.getAll().size());

        cache.deleteByFilterId(12);
        assertNull(cache.getById(12));
        cache.clear();
        assertEquals(0, cache.getAll().size());
    }
}
