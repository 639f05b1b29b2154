/*
 * Stand-in for the messenger host's Point: a width and height.
 */
package org.telegram.ui.Components;

public class Point {
    public float x;
    public float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
