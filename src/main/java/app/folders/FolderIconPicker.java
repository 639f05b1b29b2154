/*
 * Lays out the visible folder tab icons in a five-column grid and reports the id of the tapped tab
 * to a listener. The outer items list and the adapter share one list, taken from FolderManager
 * when the picker is created, so a grid position maps straight to the tab it shows.
 */
package app.folders;

import static org.telegram.messenger.AndroidUtilities.dp;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;

public class FolderIconPicker extends FrameLayout {

	public interface OnIconSelectedListener {
		void onIconSelected(int id);
	}

	private RecyclerListView recyclerView;
	private IconAdapter adapter;
	/**
	 * Fetched once at construction and handed to the adapter, so clicks index the same list that
	 * was bound.
	 */
	private List<FolderTab> items = FolderManager.getInstance().getVisibleTabs();

	private OnIconSelectedListener delegate;

	public FolderIconPicker(Context context) {
		super(context);

		recyclerView = new RecyclerListView(getContext());
		// Bottom padding with clipToPadding off lets the last row scroll clear of the edge while
		// still drawing into the padding.
		recyclerView.setPadding(0, 0, 0, dp(8));
		recyclerView.setClipToPadding(false);
		recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
		adapter = new IconAdapter(getContext());
		adapter.setItems(items);
		recyclerView.setAdapter(adapter);

		recyclerView.setOnItemClickListener((view, position) -> {
			onItemClick(view, position);
		});

		addView(recyclerView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.TOP | Gravity.LEFT, 8, 8, 8, 8));
	}

	private void onItemClick(View view, int position) {
		// Ignored so that items.get is never called with a negative index.
		if (position < 0) {
			return;
		}

		// With no delegate set, taps do nothing.
		if (delegate != null) {
			delegate.onIconSelected(items.get(position).getId());
		}
	}

	public void setDelegate(OnIconSelectedListener delegate) {
		this.delegate = delegate;
	}

	private class IconAdapter extends RecyclerListView.SelectionAdapter {

		private Context context;
		private List<FolderTab> items = new ArrayList<>();

		public IconAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getItemCount() {
			return items.size();
		}

		public FolderTab getItem(int i) {
			// Out-of-range indexes return null instead of throwing.
			if (i < 0 || i >= items.size()) {
				return null;
			}

			return items.get(i);
		}

		public void setItems(List<FolderTab> items) {
			// Keeps the caller's list by reference and rebinds the whole grid.
			this.items = items;
			notifyDataSetChanged();
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			// Only view type 0 exists, so every cell is a TabIconView showing its tab's icon
			// resource.
			switch (holder.getItemViewType()) {
				case 0:
					((TabIconView) holder.itemView).setImageResource(getItem(position).getIconResId());
					break;
			}
		}

		@Override
		public boolean isEnabled(RecyclerView.ViewHolder holder) {
			// Every cell is clickable.
			return true;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view;

			switch (viewType) {
				case 0:
					view = new TabIconView(context);
					break;
				// Not reached while getItemViewType always returns 0; if it were, it would yield a
				// zero-height placeholder view.
				default:
					view = new View(context);
					view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, dp(0)));
					break;
			}

			return new RecyclerListView.Holder(view);
		}

		@Override
		public int getItemViewType(int position) {
			return 0;
		}

	}
}
