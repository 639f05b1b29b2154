/*
 * Stand-in for androidx's RecyclerView (recyclerview is not served as a jar): a ViewGroup that
 * builds one view holder per adapter item and lets its layout manager place them (a list or a
 * grid). Nothing is recycled or animated.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {

    private Adapter adapter;
    private LayoutManager layoutManager;
    private final List<ViewHolder> holders = new ArrayList<>();

    public RecyclerView(Context context) {
        super(context);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        rebuild();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        requestLayout();
    }

    /**
     * Ignored, so items never animate, unlike androidx, which runs the given animator when items
     * change.
     */
    public void setItemAnimator(ItemAnimator animator) {
    }

    /** Called when a holder's view is made; RecyclerListView hooks its clicks here. */
    protected void onHolderCreated(ViewHolder holder) {
    }

    void rebuild() {
        removeAllViews();
        holders.clear();
        if (adapter == null) {
            return;
        }
        // Every item gets its own holder and view at once, unlike androidx, which creates only the
        // holders that fit on screen and recycles them.
        for (int position = 0; position < adapter.getItemCount(); position++) {
            int type = adapter.getItemViewType(position);
            ViewHolder holder = adapter.onCreateViewHolder(this, type);
            holder.itemViewType = type;
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            holders.add(holder);
            addView(holder.itemView);
            onHolderCreated(holder);
        }
    }

    void rebind(int position) {
        if (position >= 0 && position < holders.size()) {
            // Rebinds at once, where androidx only marks the item and rebinds it on the next
            // layout pass.
            adapter.onBindViewHolder(holders.get(position), position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int columns = layoutManager == null ? 1 : layoutManager.columns();
        int cell = width / columns;
        int height = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            int childHeight = lp != null && lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(MeasureSpec.makeMeasureSpec(cell, columns == 1 ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST), childHeight);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            if (i % columns == columns - 1 || i == getChildCount() - 1) {
                height += rowHeight;
                rowHeight = 0;
            }
        }
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int columns = layoutManager == null ? 1 : layoutManager.columns();
        int cell = (r - l - getPaddingLeft() - getPaddingRight()) / columns;
        int top = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + (i % columns) * cell + (cell - child.getMeasuredWidth()) / 2;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            if (i % columns == columns - 1) {
                top += rowHeight;
                rowHeight = 0;
            }
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        RecyclerView recyclerView;

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.rebuild();
            }
        }

        public final void notifyItemChanged(int position) {
            if (recyclerView != null) {
                recyclerView.rebind(position);
            }
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;
        int itemViewType;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }

        public final int getItemViewType() {
            return itemViewType;
        }
    }

    public abstract static class LayoutManager {
        int columns() {
            return 1;
        }
    }

    public abstract static class ItemAnimator {
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
