/*
 * Stand-in for the messenger host's ThemeDescription: which views take which colour key when the
 * theme changes. The flags keep the short names the code calls. This host has one theme, so the
 * descriptions are only kept.
 */
package org.telegram.ui.ActionBar;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

public class ThemeDescription {

    /** FLAG_BACKGROUND */
    public static final int q = 1;
    /** FLAG_CELLBACKGROUNDCOLOR */
    public static final int u = 1 << 1;
    /** FLAG_AB_ITEMSCOLOR */
    public static final int w = 1 << 2;
    /** FLAG_AB_TITLECOLOR */
    public static final int x = 1 << 3;
    /** FLAG_AB_SELECTORCOLOR */
    public static final int y = 1 << 4;
    /** FLAG_SELECTOR */
    public static final int C = 1 << 5;
    /** FLAG_LISTGLOWCOLOR */
    public static final int F = 1 << 6;
    /** FLAG_BACKGROUNDFILTER */
    public static final int v = 1 << 7;

    public interface ThemeDescriptionDelegate {
        void didSetColor();
    }

    public final View view;
    public final int flags;
    public final int key;

    /**
     * The classes, paint, drawables and delegate are dropped here, while the host's description
     * keeps them so it can recolour those targets when the theme changes.
     */
    public ThemeDescription(View view, int flags, Class[] classes, Paint paint, Drawable[] drawables,
                            ThemeDescriptionDelegate delegate, int key) {
        this.view = view;
        this.flags = flags;
        this.key = key;
    }

    public ThemeDescription(View view, int flags, Class[] classes, String[] fields, Paint[] paints,
                            Drawable[] drawables, ThemeDescriptionDelegate delegate, int key) {
        this.view = view;
        this.flags = flags;
        this.key = key;
    }
}
