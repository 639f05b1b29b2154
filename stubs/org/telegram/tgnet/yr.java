/*
 * Stand-in for the messenger host's TL dialog entry (short name as the code calls it), a kind of
 * p1_2.
 */
package org.telegram.tgnet;

public class yr extends p1_2 {
}
