/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served here:
 * a view shown below the content that reacts to load more.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
}
