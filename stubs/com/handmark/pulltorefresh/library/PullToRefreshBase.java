package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in (stubs/) for the PullToRefresh library (com.handmark.pulltorefresh), which no registry
 * serves: a small real view. It wraps the refreshable view between a header and a footer label;
 * dragging the content down past its start (or, with an OnRefreshListener2, up past its end) by
 * 60dp and letting go starts a refresh and calls the listener; onRefreshComplete hides the label
 * again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout implements ILoadingLayout {
	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	private final TextView header;
	private final TextView footer;
	private final T refreshableView;
	private final int touchSlop;
	private final int triggerDistance;
	private OnRefreshListener<T> refreshListener;
	private OnRefreshListener2<T> refreshListener2;
	private CharSequence lastUpdated;
	private boolean refreshing;
	private float downY;
	/** +1 while pulling down from the top, -1 while pulling up from the bottom. */
	private int pulling;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		triggerDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
				context.getResources().getDisplayMetrics());
		header = label(context);
		footer = label(context);
		refreshableView = createRefreshableView(context, attrs);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private TextView label(Context context) {
		TextView label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
				context.getResources().getDisplayMetrics());
		label.setPadding(padding, padding, padding, padding);
		label.setVisibility(GONE);
		return label;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the content can move no further towards its start. */
	protected abstract boolean isReadyForPullStart();

	/** True when the content can move no further towards its end. */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		refreshListener = listener;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		refreshListener2 = listener;
	}

	public final boolean isRefreshing() {
		return refreshing;
	}

	public final void onRefreshComplete() {
		refreshing = false;
		header.setVisibility(GONE);
		footer.setVisibility(GONE);
	}

	public ILoadingLayout getLoadingLayoutProxy() {
		return this;
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		// Shown here only while refreshing; the library shows it under the pull text as soon as it
		// is set.
		lastUpdated = label;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (refreshing || (refreshListener == null && refreshListener2 == null)) {
			return false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = event.getY();
				pulling = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = event.getY() - downY;
				if (dy > touchSlop && isReadyForPullStart()) {
					pulling = 1;
				} else if (dy < -touchSlop && refreshListener2 != null && isReadyForPullEnd()) {
					pulling = -1;
				}
				return pulling != 0;
			default:
				break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (pulling == 0) {
			return super.onTouchEvent(event);
		}
		TextView label = pulling > 0 ? header : footer;
		float distance = Math.abs(event.getY() - downY);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				label.setVisibility(VISIBLE);
				label.setText(distance >= triggerDistance ? "松开刷新" : (pulling > 0 ? "下拉刷新" : "上拉加载"));
				return true;
			case MotionEvent.ACTION_UP:
				if (distance >= triggerDistance) {
					startRefresh(pulling > 0);
				} else {
					label.setVisibility(GONE);
				}
				pulling = 0;
				return true;
			case MotionEvent.ACTION_CANCEL:
				label.setVisibility(GONE);
				pulling = 0;
				return true;
			default:
				return true;
		}
	}

	private void startRefresh(boolean fromStart) {
		refreshing = true;
		TextView label = fromStart ? header : footer;
		label.setText(lastUpdated == null ? "正在刷新..." : "正在刷新...\n" + lastUpdated);
		label.setVisibility(VISIBLE);
		if (fromStart && refreshListener != null) {
			refreshListener.onRefresh(this);
		} else if (refreshListener2 != null) {
			if (fromStart) {
				refreshListener2.onPullDownToRefresh(this);
			} else {
				refreshListener2.onPullUpToRefresh(this);
			}
		}
	}
}
