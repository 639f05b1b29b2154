/*
 * Exposes one drawable resource id as a static constant.
 */
package app.resources.icons;

import org.telegram.messenger.R;

public final class IconResIds {

    public static final int iconResId;

    static {
        iconResId = R.drawable.avd_show_more;
    }
}
