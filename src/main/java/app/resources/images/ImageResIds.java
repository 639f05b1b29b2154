/*
 * Exposes one raw resource id as a static constant.
 */
package app.resources.images;

import org.telegram.messenger.R;

public final class ImageResIds {

    public static final int imageResId;

    static {
        imageResId = R.raw.logo_2;
    }
}
