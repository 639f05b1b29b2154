/*
 * Tests FolderManager's catalogue of nine tab icons. A folder's tab comes from an icon saved in
 * FolderCache or, if there is none, from the folder's flag bits. Two views feed the manager a
 * choice: FolderIconPicker's grid and FolderDisplayOptions' pair of radio rows backed by a stored
 * preference.
 */
package app.folders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.RadioButton;

import app.cache.FolderCache;
import testsupport.StartedApp;

public class FolderManagerTest extends StartedApp {

    /**
     * Builds a bare dialog filter that carries only an id and flags, which is enough for the icon
     * lookups.
     */
    private static MessagesController.DialogFilter filter(int id, int flags) {
        MessagesController.DialogFilter filter = new MessagesController.DialogFilter();
        filter.id = id;
        filter.flags = flags;
        return filter;
    }

    @Test
    public void theCatalogueHoldsNineTabsById() {
        FolderManager manager = FolderManager.getInstance();
        assertEquals(9, manager.getAllTabs().size());
        assertEquals(9, manager.getVisibleTabs().size());
        assertEquals(R.drawable.ic_tab_groups, manager.findTabById(4).getIconResId());
        // With nine tabs, id 9 has no match, and the lookup returns null rather than throwing.
        assertNull(manager.findTabById(9));
    }

    @Test
    public void aFolderWithoutItsOwnIconGetsOneByItsFlags() {
        FolderManager manager = FolderManager.getInstance();
        // Each pair is flags followed by the expected tab id. Bits 1 and 2 and their union 3 all
        // give tab 3, bit 4 gives tab 4, 8 gives tab 6 and 16 gives tab 7. Mixes such as 5 and 31
        // fall to tab 8, and 95 gives tab 1.
        int[][] flagsToTab = {{1, 3}, {2, 3}, {3, 3}, {4, 4}, {8, 6}, {16, 7}, {95, 1}, {5, 8}, {31, 8}};
        for (int[] pair : flagsToTab) {
            assertEquals("flags " + pair[0], pair[1], manager.findTab(filter(10, pair[0])).getId());
        }
        // A null folder still gets an icon, the first entry of Theme.z1, even though findTab
        // returns null for it.
        assertSame(Theme.z1.get(0), manager.getIcon(null));
        assertNull(manager.findTab(null));
    }

    @Test
    public void aChosenIconIsSavedReplacedAndRemoved() {
        FolderManager manager = FolderManager.getInstance();
        MessagesController.DialogFilter folder = filter(12, 4);
        folder.folderIcon = manager.findTabById(2);
        manager.saveFolderIcon(folder);
        assertEquals(2, FolderCache.getInstance(0).getById(12).getIconId());
        // The icon returned is the Theme.z1 entry at the saved tab id.
        assertSame(Theme.z1.get(2), manager.getIcon(folder));

        folder.folderIcon = manager.findTabById(7);
        manager.saveFolderIcon(folder);
        assertEquals(7, manager.findTab(folder).getId());
        // Saving again for the same folder id replaces its row rather than adding a second one.
        assertEquals(1, FolderCache.getInstance(0).getAll().size());

        // no icon chosen: the folder keeps none, not the default
        folder.folderIcon = null;
        manager.saveFolderIcon(folder);
        assertNull(manager.findTab(folder));
        assertNull(manager.getIcon(folder));

        // Once the saved row is removed the flag rule applies again, so flags 4 give tab 4.
        manager.removeFolderIcon(folder);
        assertEquals(4, manager.findTab(folder).getId());
    }

    @Test
    public void thePickerReportsTheChosenTabId() {
        FolderIconPicker picker = new FolderIconPicker(RuntimeEnvironment.getApplication());
        int[] chosen = {-1};
        picker.setDelegate(id -> chosen[0] = id);
        ViewGroup grid = (ViewGroup) picker.getChildAt(0);
        assertEquals(9, grid.getChildCount());
        assertTrue(grid.getChildAt(6) instanceof TabIconView);
        // Clicking the seventh cell reports id 6, the tab's index in the grid.
        grid.getChildAt(6).performClick();
        assertEquals(6, chosen[0]);
    }

    @Test
    public void displayOptionsShowTheStoredChoiceAndReportANewOne() {
        Context context = RuntimeEnvironment.getApplication();
        boolean[] reported = {false};
        // The boolean picks which choice the two rows show. The override records what
        // onSelectionChanged reports.
        FolderDisplayOptions icons = new FolderDisplayOptions(context, true) {
            @Override
            protected void onSelectionChanged(boolean isShowFolderIcon) {
                reported[0] = isShowFolderIcon;
            }
        };
        assertTrue(radio(icons, 0).isChecked());
        assertFalse(radio(icons, 1).isChecked());

        // Setting folder_on_top to false in aka_settings makes the placement view check its second
        // row.
        context.getSharedPreferences("aka_settings", Context.MODE_PRIVATE).edit().putBoolean("folder_on_top", false).commit();
        FolderDisplayOptions place = new FolderDisplayOptions(context, false);
        assertFalse(radio(place, 0).isChecked());
        assertTrue(radio(place, 1).isChecked());

        icons.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(radio(icons, 1).isChecked());
        assertFalse(radio(icons, 0).isChecked());
        // Picking the second row reports false, and picking the first row reports true.
        assertFalse(reported[0]);
        icons.getChildAt(0).performClick();
        assertTrue(reported[0]);
    }

    private static RadioButton radio(FolderDisplayOptions options, int index) {
        // Each option row holds its radio button as its first child.
        View option = options.getChildAt(index);
        return (RadioButton) ((ViewGroup) option).getChildAt(0);
    }
}
