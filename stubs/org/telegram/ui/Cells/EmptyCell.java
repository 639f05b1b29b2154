/*
 * Stand-in for the messenger host's empty row of a given height.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.view.View;

public class EmptyCell extends View {

    public EmptyCell(Context context) {
        super(context);
    }

    /**
     * This sets only a minimum height, while the host's cell measures to exactly this height.
     */
    public void setHeight(int height) {
        setMinimumHeight(height);
    }
}
