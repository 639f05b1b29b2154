/*
 * Stand-in for the messenger host's DrawUtils: places a drawable at a point, at its own size or a
 * given one.
 */
package org.telegram.ui.Cells;

import android.graphics.drawable.Drawable;

public class DrawUtils {

    public static void setDrawableBounds(Drawable drawable, int x, int y) {
        setDrawableBounds(drawable, x, y, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    public static void setDrawableBounds(Drawable drawable, int x, int y, int width, int height) {
        if (drawable != null) {
            drawable.setBounds(x, y, x + width, y + height);
        }
    }
}
