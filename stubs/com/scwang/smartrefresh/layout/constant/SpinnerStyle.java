/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served here:
 * how a header or footer moves. Only Translate (moves along with the content) is modelled.
 */
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
