/*
 * Stand-in for the messenger host's fragment stack: it shows the last presented fragment, its
 * action bar above its view, and rebuilds the fragments' views on request.
 */
package org.telegram.ui.ActionBar;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class ActionBarLayout extends FrameLayout {

    private final Activity activity;
    public final ArrayList<BaseFragment> fragmentsStack = new ArrayList<>();

    public ActionBarLayout(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public Activity getParentActivity() {
        return activity;
    }

    public boolean presentFragment(BaseFragment fragment) {
        fragment.parentLayout = this;
        // This stub runs no open animation and no onResume or onPause calls, unlike the host's
        // layout, which animates the fragment in, resumes it and pauses the one below.
        if (!fragment.onFragmentCreate()) {
            return false;
        }
        fragmentsStack.add(fragment);
        createViews(fragment);
        showLast();
        return true;
    }

    public void closeLastFragment() {
        if (!fragmentsStack.isEmpty()) {
            // This stub only detaches the fragment, while the host's layout also pauses and
            // destroys it.
            fragmentsStack.remove(fragmentsStack.size() - 1).parentLayout = null;
        }
        showLast();
    }

    /** rebuildAllFragmentViews: each fragment's view is made anew. */
    public void F(int flags) {
        for (BaseFragment fragment : fragmentsStack) {
            createViews(fragment);
        }
        showLast();
    }

    private void createViews(BaseFragment fragment) {
        fragment.actionBar = new ActionBar(activity);
        fragment.fragmentView = fragment.createView(activity);
    }

    private void showLast() {
        removeAllViews();
        if (fragmentsStack.isEmpty()) {
            return;
        }
        BaseFragment fragment = fragmentsStack.get(fragmentsStack.size() - 1);
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        for (View shown : new View[]{fragment.actionBar, fragment.fragmentView}) {
            if (shown != null && shown.getParent() != null) {
                ((ViewGroup) shown.getParent()).removeView(shown);
            }
        }
        screen.addView(fragment.actionBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        if (fragment.fragmentView != null) {
            screen.addView(fragment.fragmentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        addView(screen, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
