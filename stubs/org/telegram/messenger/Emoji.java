/*
 * Stand-in for the messenger host's Emoji: replacing emoji with the host's images is its work;
 * here the text is returned as it is.
 */
package org.telegram.messenger;

import android.graphics.Paint;

public class Emoji {

    public static CharSequence replaceEmoji(CharSequence text, Paint.FontMetricsInt fontMetrics, int size, boolean createNew) {
        return text;
    }
}
