/*
 * Pull-to-refresh list built over the app's PinnedSectionListView rather than the library's plain
 * ListView; its pull checks and last-item callback follow the list's own scroll events.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.ixdevo.mach.android.widget.listview.PinnedSectionListView;

/**
 * Stand-in (stubs/) for the PullToRefresh library (com.handmark.pulltorefresh), which no registry
 * serves: the list kind, here over the app's PinnedSectionListView. The list's own scroll listener
 * tells when the last item has come into view.
 */
public class PullToRefreshListView extends PullToRefreshBase<PinnedSectionListView> implements AbsListView.OnScrollListener {
	private AbsListView.OnScrollListener scrollListener;
	private OnLastItemVisibleListener lastItemVisibleListener;
	private boolean lastItemVisible;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getRefreshableView().setOnScrollListener(this);
	}

	@Override
	protected PinnedSectionListView createRefreshableView(Context context, AttributeSet attrs) {
		PinnedSectionListView list = new PinnedSectionListView(context, attrs);
		list.setId(View.NO_ID);
		return list;
	}

	@Override
	protected boolean isReadyForPullStart() {
		PinnedSectionListView list = getRefreshableView();
		return list.getCount() == 0 || (list.getFirstVisiblePosition() == 0 && list.getChildCount() > 0
				&& list.getChildAt(0).getTop() >= list.getPaddingTop());
	}

	@Override
	protected boolean isReadyForPullEnd() {
		PinnedSectionListView list = getRefreshableView();
		int last = list.getChildCount() - 1;
		return list.getCount() == 0 || (list.getLastVisiblePosition() == list.getCount() - 1 && last >= 0
				&& list.getChildAt(last).getBottom() <= list.getHeight() - list.getPaddingBottom());
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	/**
	 * The empty view goes straight to the list here, while the library places it in the frame that
	 * wraps the list.
	 */
	public void setEmptyView(View emptyView) {
		getRefreshableView().setEmptyView(emptyView);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		scrollListener = listener;
	}

	public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		lastItemVisibleListener = listener;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		lastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && lastItemVisible && lastItemVisibleListener != null) {
			lastItemVisibleListener.onLastItemVisible();
		}
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}
}
