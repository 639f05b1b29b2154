/*
 * Stand-in for the messenger host's MessagesController: the chat folder (DialogFilter) fields the
 * app layer reads, with the fork's custom folder icon.
 */
package org.telegram.messenger;

import app.folders.FolderTab;

public class MessagesController {

    public static class DialogFilter {
        public int id;
        public int flags;
        public FolderTab folderIcon;
    }
}
