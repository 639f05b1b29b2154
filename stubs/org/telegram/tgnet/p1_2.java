/*
 * Stand-in for the messenger host's TL dialog object (short name as the code calls it): the
 * fields the app layer reads, a (flags), i (top message), q (read inbox max id) and r (id).
 */
package org.telegram.tgnet;

public class p1_2 {
    public int a;
    public int i;
    public int q;
    public long r;
}
