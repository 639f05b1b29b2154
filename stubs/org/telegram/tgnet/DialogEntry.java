/*
 * Stand-in for the messenger host's TL dialog entry, a kind of Dialog with its pinned position.
 */
package org.telegram.tgnet;

public class DialogEntry extends Dialog {
    public int pinnedNum;
}
