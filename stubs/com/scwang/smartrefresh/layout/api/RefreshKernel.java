package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in (stubs/) for SmartRefreshLayout 1.0 (com.scwang.smartrefresh), which no registry serves:
 * what a header or footer may ask of its layout.
 */
public interface RefreshKernel {
}
