/*
 * Stand-in for androidx's LinearLayoutManager: RecyclerView places the items in one column.
 */
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int VERTICAL = 1;

    /**
     * Orientation and reverseLayout are ignored here; androidx honors both.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    }

    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
