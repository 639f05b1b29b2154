/*
 * Stand-in for the myTarget SDK (not served here): a load answers its listener with an ad built
 * from the slot id, or "no ad" for slot 0; show calls the display and dismiss callbacks. Nothing
 * is drawn or sent.
 */
package com.my.target.nativeads.banners;

public class NativePromoBanner {

    private final String title;
    private final String description;

    public NativePromoBanner(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
