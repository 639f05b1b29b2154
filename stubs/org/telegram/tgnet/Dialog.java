/*
 * Stand-in for the messenger host's TL dialog object: the fields the app layer reads.
 */
package org.telegram.tgnet;

public class Dialog {
    public int flags;
    public int topMessage;
    public int readInboxMaxId;
    public long id;
}
