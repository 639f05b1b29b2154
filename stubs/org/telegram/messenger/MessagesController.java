/*
 * Stand-in for the messenger host's MessagesController: the chat folder (DialogFilter) fields the
 * app layer reads, with the fork's custom folder icon; per account, the dialog list sort (the
 * host's list is not here, so there is nothing to sort) and the stories it holds.
 */
package org.telegram.messenger;

import app.folders.FolderTab;

public class MessagesController {

    private static final MessagesController[] Instance = new MessagesController[UserConfig.MAX_ACCOUNT_COUNT];

    private final StoriesController storiesController = new StoriesController();

    public static synchronized MessagesController getInstance(int account) {
        if (Instance[account] == null) {
            Instance[account] = new MessagesController();
        }
        return Instance[account];
    }

    public void sortDialogs(android.util.LongSparseArray<Object> chatsDict) {
    }

    public StoriesController getStoriesController() {
        return storiesController;
    }

    public static class StoriesController {
        /** The dialogs that have stories (0 is the account's own list). */
        public final java.util.Set<Long> dialogsWithStories = new java.util.HashSet<>();

        public boolean hasStories(long dialogId) {
            return dialogsWithStories.contains(dialogId);
        }
    }

    public static class DialogFilter {
        public int id;
        public int flags;
        public FolderTab folderIcon;
    }
}
