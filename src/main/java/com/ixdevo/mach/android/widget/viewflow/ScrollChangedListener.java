/*
 * Adds a four-value scroll-change callback to the guide view flow's switch callbacks.
 */
package com.ixdevo.mach.android.widget.viewflow;

public interface ScrollChangedListener extends ViewFlowForBeginGuide.OnViewSwitchListener {

	public void onScrollChanged2(int l, int t, int oldl, int oldt);
}
