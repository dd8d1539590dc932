package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Stand-in (stubs/) for SmartRefreshLayout 1.0 (com.scwang.smartrefresh), which no registry serves:
 * the view shown below the content while more is loaded.
 */
public interface RefreshFooter {
	View getView();

	SpinnerStyle getSpinnerStyle();

	void setPrimaryColors(int... colors);

	void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);

	void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

	void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight);

	void onReleased(RefreshLayout layout, int height, int maxDragHeight);

	/** Returns how long, in milliseconds, the finish takes to show. */
	int onFinish(RefreshLayout layout, boolean success);

	void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);

	boolean isSupportHorizontalDrag();

	void onPullingUp(float percent, int offset, int footerHeight, int extendHeight);

	void onPullReleasing(float percent, int offset, int footerHeight, int extendHeight);
}
