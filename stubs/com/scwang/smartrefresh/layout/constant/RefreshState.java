package com.scwang.smartrefresh.layout.constant;

/**
 * Stand-in (stubs/) for SmartRefreshLayout 1.0 (com.scwang.smartrefresh), which no registry serves:
 * the states of a layout.
 */
public enum RefreshState {
	None, Loading, LoadFinish
}
