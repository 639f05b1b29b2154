/*
 * Stand-in for the messenger host's main screen: the launcher activity, where the host checks for
 * an app update when it starts.
 */
package org.telegram.ui;

import android.app.Activity;
import android.os.Bundle;

import app.core.UpdateChecker;

public class LaunchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UpdateChecker.getInstance().check(this);
    }
}
