/*
 * Stand-in for the messenger host's section spacer: a 12dp grey band.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

public class ShadowSectionCell extends View {

    public ShadowSectionCell(Context context) {
        super(context);
        // This is a flat colour, where the host's cell uses a shadow drawable.
        setBackgroundColor(Theme.getColor(Theme.P6));
        setMinimumHeight(AndroidUtilities.dp(12));
    }
}
