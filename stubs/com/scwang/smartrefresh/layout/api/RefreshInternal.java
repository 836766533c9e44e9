/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served here:
 * the callbacks a header or footer receives from the layout.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshInternal {
    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** Called once when the layout adds this view, with its height and the maximum drag offset. */
    void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);

    /** offset is the visible part in px (always >= 0), percent is offset / height. */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /** The finger was released past the threshold; the refresh or load is about to start. */
    void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** The refresh or load has started (after its listener was called). */
    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** The refresh or load finished; returns the delay in ms before the view closes. */
    int onFinish(RefreshLayout refreshLayout, boolean success);

    boolean isSupportHorizontalDrag();

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
