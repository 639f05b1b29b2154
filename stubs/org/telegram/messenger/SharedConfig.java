/*
 * Stand-in for the messenger host's SharedConfig: the push token the host registered (empty until
 * push registration, which this host has not got).
 */
package org.telegram.messenger;

public class SharedConfig {

    public static String pushString = "";
    /** The host's dialog list layout: three lines a row instead of two. */
    public static boolean useThreeLinesLayout;
}
