/*
 * Stand-in for the Liftoff (Vungle) SDK (not served here): init with an app id reports success; a
 * load answers its listener with an ad built from the placement id, or an error for an empty one;
 * play calls the start, impression and end callbacks. Nothing is drawn or sent.
 */
package com.vungle.ads;

public class AdConfig {
}
