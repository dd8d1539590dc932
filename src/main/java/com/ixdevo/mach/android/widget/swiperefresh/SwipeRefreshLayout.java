package com.ixdevo.mach.android.widget.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The support library's pull-to-refresh layout under the app's name; its OnRefreshListener is
 * reached through this class.
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

	public SwipeRefreshLayout(Context context) {
		super(context);
	}

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
