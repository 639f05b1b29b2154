/*
 * Stand-in for the messenger host's LayoutHelper: layout params with sizes and margins in dp
 * (MATCH_PARENT and WRAP_CONTENT pass through).
 */
package org.telegram.ui.Components;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.telegram.messenger.AndroidUtilities;

public class LayoutHelper {

    public static final int MATCH_PARENT = -1;
    public static final int WRAP_CONTENT = -2;

    private static int size(float size) {
        return size < 0 ? (int) size : AndroidUtilities.dp(size);
    }

    public static FrameLayout.LayoutParams createFrame(int width, float height) {
        return new FrameLayout.LayoutParams(size(width), size(height));
    }

    public static FrameLayout.LayoutParams createFrame(int width, int height, int gravity) {
        return new FrameLayout.LayoutParams(size(width), size(height), gravity);
    }

    public static FrameLayout.LayoutParams createFrame(int width, float height, int gravity, float left, float top, float right, float bottom) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size(width), size(height), gravity);
        params.setMargins(AndroidUtilities.dp(left), AndroidUtilities.dp(top), AndroidUtilities.dp(right), AndroidUtilities.dp(bottom));
        return params;
    }

    public static LinearLayout.LayoutParams createLinear(int width, int height, float weight, int left, int top, int right, int bottom) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size(width), size(height), weight);
        params.setMargins(AndroidUtilities.dp(left), AndroidUtilities.dp(top), AndroidUtilities.dp(right), AndroidUtilities.dp(bottom));
        return params;
    }
}
