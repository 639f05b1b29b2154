/*
 * Stand-in for the messenger host's AlertsCreator: the font chooser (short name as the code calls
 * it), a single-choice list of the font names with the current one checked.
 */
package org.telegram.ui.Components;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import org.telegram.ui.ActionBar.BaseFragment;

public class AlertsCreator {

    /** The font chooser: tapping a name reports its index and closes the dialog. */
    public static Dialog P2(Activity activity, BaseFragment fragment, String[] names, String[] files, String title,
                            int selected, DialogInterface.OnClickListener onChosen) {
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(names, selected, (dialog, which) -> {
                    dialog.dismiss();
                    onChosen.onClick(dialog, which);
                })
                .create();
    }
}
