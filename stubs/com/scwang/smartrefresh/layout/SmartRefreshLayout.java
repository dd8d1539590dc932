package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

/**
 * Stand-in (stubs/) for SmartRefreshLayout 1.0 (com.scwang.smartrefresh), which no registry serves:
 * a small real view. Its first child is the content; a footer set with setRefreshFooter is shown
 * below it while more is loading. Dragging the content up once it can scroll no further starts
 * loading and calls the OnLoadmoreListener; finishLoadmore hides the footer after the time its
 * onFinish asks for. Pulling down to refresh is not offered (the callers set a header height of 0).
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout, RefreshKernel {
	private final int touchSlop;
	private float footerHeightDp = 60;
	private RefreshFooter footer;
	private OnLoadmoreListener loadmoreListener;
	private RefreshState state = RefreshState.None;
	private float downY;

	public SmartRefreshLayout(Context context) {
		this(context, null);
	}

	public SmartRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		View content = getChildAt(0);
		if (content != null) {
			LayoutParams params = (LayoutParams) content.getLayoutParams();
			params.height = 0;
			params.weight = 1f;
			content.setLayoutParams(params);
		}
	}

	private int px(float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	@Override
	public RefreshLayout setHeaderHeight(float dp) {
		return this;
	}

	@Override
	public RefreshLayout setFooterHeight(float dp) {
		footerHeightDp = dp;
		if (footer != null) {
			footer.getView().getLayoutParams().height = px(dp);
			footer.getView().requestLayout();
		}
		return this;
	}

	@Override
	public RefreshLayout setRefreshFooter(RefreshFooter footer) {
		if (this.footer != null) {
			removeView(this.footer.getView());
		}
		this.footer = footer;
		View view = footer.getView();
		view.setVisibility(GONE);
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, px(footerHeightDp)));
		footer.onInitialized(this, px(footerHeightDp), px(footerHeightDp * 2));
		return this;
	}

	@Override
	public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
		loadmoreListener = listener;
		return this;
	}

	@Override
	public RefreshLayout finishLoadmore(int delayed) {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				if (state != RefreshState.Loading) {
					return;
				}
				changeState(RefreshState.LoadFinish);
				int hold = footer == null ? 0 : footer.onFinish(SmartRefreshLayout.this, true);
				postDelayed(new Runnable() {
					@Override
					public void run() {
						if (footer != null) {
							footer.getView().setVisibility(GONE);
						}
						changeState(RefreshState.None);
					}
				}, hold);
			}
		}, delayed);
		return this;
	}

	private void changeState(RefreshState newState) {
		RefreshState old = state;
		state = newState;
		if (footer != null && old != newState) {
			footer.onStateChanged(this, old, newState);
		}
	}

	/** Loading starts when the content, already at its end, is dragged further up. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				View content = getChildAt(0);
				if (state == RefreshState.None && loadmoreListener != null && content != null
						&& downY - event.getY() > touchSlop && !content.canScrollVertically(1)) {
					startLoadmore();
				}
				break;
			default:
				break;
		}
		return false;
	}

	private void startLoadmore() {
		changeState(RefreshState.Loading);
		if (footer != null) {
			footer.getView().setVisibility(VISIBLE);
			footer.onStartAnimator(this, px(footerHeightDp), px(footerHeightDp * 2));
		}
		loadmoreListener.onLoadmore(this);
	}
}
