package com.handmark.pulltorefresh.library;

/**
 * Stand-in (stubs/) for the PullToRefresh library (com.handmark.pulltorefresh), which no registry
 * serves: the header that shows while pulling.
 */
public interface ILoadingLayout {
	void setLastUpdatedLabel(CharSequence label);
}
