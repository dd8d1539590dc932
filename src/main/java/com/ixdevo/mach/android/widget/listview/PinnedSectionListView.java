package com.ixdevo.mach.android.widget.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that keeps the section row above the visible rows drawn at its top. The adapter marks
 * section rows by view type through PinnedItemProvider; the next section pushes the pinned one up.
 */
public class PinnedSectionListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Implemented by the adapter: whether rows of this view type stay pinned while scrolling.
	 */
	public interface PinnedItemProvider {
		public boolean isItemViewTypePinned(int viewType);
	}

	private OnScrollListener scrollListener;
	private View pinnedView;
	private int pinnedPosition = -1;
	private int pinnedOffset = 0;

	public PinnedSectionListView(Context context) {
		this(context, null);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(this);
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		scrollListener = listener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		updatePinnedView(firstVisibleItem, visibleItemCount);
	}

	private void updatePinnedView(int firstVisibleItem, int visibleItemCount) {
		ListAdapter adapter = getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		int headers = getHeaderViewsCount();
		int first = firstVisibleItem - headers;
		if (!(adapter instanceof PinnedItemProvider) || first < 0 || first >= adapter.getCount()
				|| getChildCount() == 0) {
			pinnedView = null;
			pinnedPosition = -1;
			invalidate();
			return;
		}
		PinnedItemProvider provider = (PinnedItemProvider) adapter;
		int section = -1;
		for (int position = first; position >= 0; position--) {
			if (provider.isItemViewTypePinned(adapter.getItemViewType(position))) {
				section = position;
				break;
			}
		}
		// A section row lying fully in view at the top needs no copy over it.
		if (section < 0 || (section == first && getChildAt(0).getTop() >= 0)) {
			pinnedView = null;
			pinnedPosition = -1;
			invalidate();
			return;
		}
		if (section != pinnedPosition || pinnedView == null) {
			pinnedView = adapter.getView(section, null, this);
			int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
			pinnedView.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
			pinnedPosition = section;
		}
		// The next section row, once it reaches the pinned one, pushes it up.
		pinnedOffset = 0;
		for (int i = 1; i < visibleItemCount && first + i < adapter.getCount(); i++) {
			if (provider.isItemViewTypePinned(adapter.getItemViewType(first + i))) {
				int top = getChildAt(i).getTop();
				if (top < pinnedView.getHeight()) {
					pinnedOffset = top - pinnedView.getHeight();
				}
				break;
			}
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (pinnedView != null) {
			canvas.save();
			canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedOffset);
			pinnedView.draw(canvas);
			canvas.restore();
		}
	}
}
