/*
 * Stand-in for the messenger host's colour row; the app layer names only its class.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;

public class TextColorCell extends FrameLayout {

    /**
     * This is an empty frame, unlike the host's row, which has a text and a colour.
     */
    public TextColorCell(Context context) {
        super(context);
    }
}
