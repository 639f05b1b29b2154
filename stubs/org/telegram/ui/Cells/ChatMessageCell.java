/*
 * Stand-in for the messenger host's ChatMessageCell: the size a media message takes in the chat,
 * scaled to fit the screen's width and the given maximum height.
 */
package org.telegram.ui.Cells;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.Components.Point;

public class ChatMessageCell {

    public static Point getMessageSize(int width, int height) {
        float maxWidth = ApplicationLoader.applicationContext.getResources().getDisplayMetrics().widthPixels * 0.7f;
        float maxHeight = AndroidUtilities.dp(360);
        float scale = Math.min(1f, Math.min(maxWidth / width, maxHeight / height));
        return new Point(width * scale, height * scale);
    }
}
