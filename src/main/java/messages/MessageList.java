/*
 * Exposes its list directly; callers add and read entries in place.
 */
package messages;

import java.util.ArrayList;

/** The entries of a story list, in the order they are shown. */
public class MessageList {

    public final ArrayList<AdMessage> items = new ArrayList<>();
}
