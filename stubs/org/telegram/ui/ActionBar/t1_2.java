/*
 * Stand-in for the messenger host's base fragment (short name as the code calls it): the activity
 * it is shown in.
 */
package org.telegram.ui.ActionBar;

import android.app.Activity;

public class t1_2 {

    protected Activity parentActivity;

    public Activity getParentActivity() {
        return parentActivity;
    }
}
