package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Stand-in (stubs/) for SmartRefreshLayout 1.0 (com.scwang.smartrefresh), which no registry serves:
 * hears that more should be loaded.
 */
public interface OnLoadmoreListener {
	void onLoadmore(RefreshLayout refreshlayout);
}
