/*
 * Holds the fixed set of folder tab icons and decides which icon a chat folder filter shows.
 * Per-folder choices are stored in FolderCache for the currently selected account, keyed by filter
 * id. findTab reads that record first and falls back to a default chosen from the filter's flags.
 * getIcon resolves the tab and then looks up the drawable by tab id, and the icon picker uses
 * getVisibleTabs.
 */
package app.folders;

import android.graphics.drawable.Drawable;

import app.cache.FolderCache;

import com.pritator.Models.Folder;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.MessagesController;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.ActionBar.Theme;

public class FolderManager {

	/**
	 * volatile makes the double-checked locking in getInstance publish a fully constructed
	 * instance.
	 */
	private static volatile FolderManager instance = null;

	/**
	 * Static, so each construction clears and refills the same list; the tab ids match list
	 * positions 0 to 8.
	 */
	private static List<FolderTab> allTabs = new ArrayList<>();
	/**
	 * Built lazily on first use and then returned as is on every later call.
	 */
	private static List<FolderTab> visibleTabs;

	public FolderManager() {
		initTabs();
	}

	public static FolderManager getInstance() {
		FolderManager localInstance = instance;
		if (localInstance == null) {
			synchronized (FolderManager.class) {
				localInstance = instance;
				if (localInstance == null) {
					// Constructing the instance runs initTabs, so allTabs is filled before
					// getInstance returns.
					instance = localInstance = new FolderManager();
				}
			}
		}
		return localInstance;
	}

	private static void initTabs() {
		allTabs.clear();
		allTabs.add(new FolderTab(0, R.drawable.ic_tab_all, true));
		allTabs.add(new FolderTab(1, R.drawable.ic_tab_unread, true));
		allTabs.add(new FolderTab(2, R.drawable.ic_tab_favorites, true));
		allTabs.add(new FolderTab(3, R.drawable.ic_tab_users, true));
		allTabs.add(new FolderTab(4, R.drawable.ic_tab_groups, true));
		allTabs.add(new FolderTab(5, R.drawable.ic_tab_supergroups, true));
		allTabs.add(new FolderTab(6, R.drawable.ic_tab_channels, true));
		allTabs.add(new FolderTab(7, R.drawable.ic_tab_bots, true));
		allTabs.add(new FolderTab(8, R.drawable.ic_tab_folders, true));
	}

	public void saveFolderIcon(MessagesController.DialogFilter filter) {
		if (filter == null) {
			return;
		}

		Folder folder = FolderCache.getInstance(UserConfig.selectedAccount).getById(filter.id);

		// Writes only when the stored icon differs, which avoids a needless save.
		if (filter.folderIcon != null) {
			if (folder == null) {
				folder = new Folder();
				folder.setFilterId(filter.id);
				folder.setIconId(filter.folderIcon.getId());
				FolderCache.getInstance(UserConfig.selectedAccount).save(folder);
			}
			else if (folder.getIconId() != filter.folderIcon.getId()) {
				folder.setIconId(filter.folderIcon.getId());
				FolderCache.getInstance(UserConfig.selectedAccount).save(folder);
			}
		} else {
			if (folder == null) {
				folder = new Folder();
				folder.setFilterId(filter.id);
				// Storing -1 matches no tab, so findTab returns null for this filter instead of
				// the flag-based default.
				folder.setIconId(-1);
				FolderCache.getInstance(UserConfig.selectedAccount).save(folder);
			}
			else {
				folder.setIconId(-1);
				FolderCache.getInstance(UserConfig.selectedAccount).save(folder);
			}
		}
	}

	public List<FolderTab> getVisibleTabs() {
		if (visibleTabs == null) {
			visibleTabs = new ArrayList<>();
			for (FolderTab item : allTabs) {
				if (item.isVisible()) {
					visibleTabs.add(item);
				}
			}
		}

		return visibleTabs;
	}

	public Drawable getIcon(MessagesController.DialogFilter filter) {
		if (filter == null) {
			// A null filter gets entry 0, which is the same id as the first tab.
			return Theme.z1.get(0);
		}

		FolderTab tab = findTab(filter);
		if (tab != null) {
			return Theme.z1.get(tab.getId());
		}

		// Reached when the stored icon id is -1 or matches no tab.
		return null;
	}

	public FolderTab findTabById(int id) {
		for (FolderTab item : allTabs) {
			if (item.getId() == id) {
				return item;
			}
		}

		return null;
	}

	public FolderTab findTab(MessagesController.DialogFilter filter) {
		if (filter == null) {
			return null;
		}

		Folder folder = FolderCache.getInstance(UserConfig.selectedAccount).getById(filter.id);
		if (folder != null) {
			// A stored record takes priority even if its id matches no tab, in which case the
			// result is null.
			return findTabById(folder.getIconId());
		}

		// Without a saved icon, pick a default one from the filter's flags
		switch (filter.flags) {
			// Matches whole flag values only: 1, 2 or 3 give tab 3, 4 gives tab 4, 8 gives tab 6,
			// 16 gives tab 7, 95 gives tab 1, and any other value gives tab 8.
			case 1:
			case 2:
			case 3:
				return findTabById(3);
			case 4:
				return findTabById(4);
			case 8:
				return findTabById(6);
			case 16:
				return findTabById(7);
			case 95:
				return findTabById(1);
			default:
				return findTabById(8);

		}
	}

	public List<FolderTab> getAllTabs() {
		// Returns the live static list itself rather than a copy.
		return allTabs;
	}

	public void removeFolderIcon(MessagesController.DialogFilter filter) {
		if (filter == null) {
			return;
		}
		// Deleting the record, unlike saving -1, brings back the flag-based default in findTab.
		FolderCache.getInstance(UserConfig.selectedAccount).deleteByFilterId(filter.id);
	}
}
