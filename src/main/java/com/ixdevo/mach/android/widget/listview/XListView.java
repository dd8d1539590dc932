package com.ixdevo.mach.android.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;

/**
 * ListView with a pull-down header that asks for a refresh and a footer that loads more. The
 * footer shows one state at a time with the hint its caller gives: normal (tap or scroll to the
 * end loads more), loading, ready (nothing more to load), fail (tap retries) and no data.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {

	/**
	 * onRefresh follows a pull past the header's height; onLoadMore follows startLoadMore, a tap on
	 * the footer or a scroll to the end.
	 */
	public interface XListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	private static final int FOOTER_NORMAL = 0;
	private static final int FOOTER_READY = 1;
	private static final int FOOTER_LOADING = 2;
	private static final int FOOTER_FAIL = 3;
	private static final int FOOTER_NODATA = 4;
	/** A pull moves the header by this fraction of the finger's travel. */
	private static final float PULL_RATIO = 1 / 1.8f;

	private XListViewListener listener;
	private OnScrollListener scrollListener;

	private final LinearLayout headerView;
	private final TextView headerHintView;
	private final TextView headerTimeView;
	private final int refreshHeight;
	private int headerHeight = 0;
	private float lastY = -1;

	private final ProgressBar footerProgress;
	private final TextView footerHintView;
	private int footerState = FOOTER_NORMAL;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int padding = (int) (10 * getResources().getDisplayMetrics().density);
		refreshHeight = padding * 6;

		headerView = new LinearLayout(context);
		headerView.setOrientation(LinearLayout.VERTICAL);
		headerView.setGravity(Gravity.CENTER);
		headerHintView = new TextView(context);
		headerHintView.setText(R.string.xlistview_header_hint_normal);
		headerTimeView = new TextView(context);
		headerTimeView.setTextSize(12);
		headerView.addView(headerHintView);
		headerView.addView(headerTimeView);
		headerView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addHeaderView(headerView, null, false);

		LinearLayout footerView = new LinearLayout(context);
		footerView.setGravity(Gravity.CENTER);
		footerView.setPadding(padding, padding, padding, padding);
		footerProgress = new ProgressBar(context);
		int progressSize = padding * 2;
		footerView.addView(footerProgress, new LinearLayout.LayoutParams(progressSize, progressSize));
		footerHintView = new TextView(context);
		footerHintView.setPadding(padding, 0, 0, 0);
		footerView.addView(footerHintView);
		footerView.setOnClickListener(this);
		addFooterView(footerView, null, false);
		setFooter(FOOTER_NORMAL, getContext().getString(R.string.xlistview_footer_hint_normal));

		super.setOnScrollListener(this);
	}

	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	/**
	 * Kept beside the list's own listener, which watches for the end of the list.
	 */
	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		scrollListener = listener;
	}

	/**
	 * The text under the header's hint, such as the time of the last refresh.
	 */
	public void setRefreshTime(String time) {
		headerTimeView.setText(time);
		headerTimeView.setVisibility(time == null || time.length() == 0 ? GONE : VISIBLE);
	}

	/**
	 * Shows the loading footer and asks the listener for more.
	 */
	public void startLoadMore() {
		setFooterLoadingHint(getContext().getString(R.string.xlistview_footer_hint_loading));
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	public void setFooterNormalHint(String hint) {
		setFooter(FOOTER_NORMAL, hint);
	}

	public void setFooterReadyHint(String hint) {
		setFooter(FOOTER_READY, hint);
	}

	public void setFooterLoadingHint(String hint) {
		setFooter(FOOTER_LOADING, hint);
	}

	public void setFooterFailHint(String hint) {
		setFooter(FOOTER_FAIL, hint);
	}

	public void setFooterNoDataHint(String hint) {
		setFooter(FOOTER_NODATA, hint);
	}

	private void setFooter(int state, String hint) {
		footerState = state;
		footerProgress.setVisibility(state == FOOTER_LOADING ? VISIBLE : GONE);
		footerHintView.setText(hint);
	}

	@Override
	public void onClick(View v) {
		if (footerState == FOOTER_NORMAL || footerState == FOOTER_FAIL) {
			startLoadMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Scrolling to the very end loads more while the footer is in its normal state.
		if (scrollState == SCROLL_STATE_IDLE && footerState == FOOTER_NORMAL
				&& getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// At the top of the list a downward pull opens the header instead of scrolling.
			if (getFirstVisiblePosition() == 0 && (headerHeight > 0 || deltaY > 0)) {
				setHeaderHeight(headerHeight + (int) (deltaY * PULL_RATIO));
				if (headerHeight > 0) {
					return true;
				}
			}
			break;
		default:
			lastY = -1;
			if (headerHeight > 0) {
				boolean refresh = headerHeight >= refreshHeight;
				setHeaderHeight(0);
				if (refresh && listener != null) {
					listener.onRefresh();
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void setHeaderHeight(int height) {
		headerHeight = Math.max(0, height);
		headerHintView.setText(headerHeight >= refreshHeight ? R.string.xlistview_header_hint_ready
				: R.string.xlistview_header_hint_normal);
		AbsListView.LayoutParams params = (AbsListView.LayoutParams) headerView.getLayoutParams();
		params.height = headerHeight;
		headerView.setLayoutParams(params);
	}
}
