/*
 * Exposes the resource id of the Font string as a static field.
 */
package app.resources;

import org.telegram.messenger.R;

/**
 * Holds one string resource id, assigned once at class initialization.
 */
public final class StringIds {

    /**
     * It is assigned in a static block rather than at the declaration, so it is not a compile-time
     * constant; callers read it at run time instead of inlining it.
     */
    public static final int font;

    static {
        font = R.string.Font;
    }
}
