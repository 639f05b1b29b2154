/*
 * Stand-in for the Mintegral SDK (not served here): init reports success for an app id and key;
 * a load answers its listener with campaigns built from the request, or an error for an empty
 * unit id; show calls the shown and closed callbacks. Nothing is drawn or sent.
 */
package com.mbridge.msdk.out;

public class Frame {
}
