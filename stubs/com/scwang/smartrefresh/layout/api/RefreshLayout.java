package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

/**
 * Stand-in (stubs/) for SmartRefreshLayout 1.0 (com.scwang.smartrefresh), which no registry serves:
 * the layout as its callers see it.
 */
public interface RefreshLayout {
	RefreshLayout setHeaderHeight(float dp);

	RefreshLayout setFooterHeight(float dp);

	RefreshLayout setRefreshFooter(RefreshFooter footer);

	RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener);

	RefreshLayout finishLoadmore(int delayed);
}
