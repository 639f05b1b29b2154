/*
 * Holds only the ad; concrete entry kinds extend it.
 */
package messages;

import ads.AdItem;

/** An entry of a story list; an ad entry carries the ad it shows. */
public abstract class AdMessage {

    public AdItem adItem;
}
