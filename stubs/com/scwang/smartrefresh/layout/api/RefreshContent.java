/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served here:
 * the wrapped content view, telling whether it is at its top or bottom.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshContent {
    /** True when the content cannot scroll further up, so a downward pull refreshes. */
    boolean canRefresh();

    /** True when the content cannot scroll further down, so an upward pull loads more. */
    boolean canLoadMore();
}
