package com.scwang.smartrefresh.layout.constant;

/**
 * Stand-in (stubs/) for SmartRefreshLayout 1.0 (com.scwang.smartrefresh), which no registry serves:
 * how a header or footer moves with the content.
 */
public enum SpinnerStyle {
	Translate, Scale
}
