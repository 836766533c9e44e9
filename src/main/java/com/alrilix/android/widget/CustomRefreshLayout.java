/*
 * SmartRefreshLayout subclass that drops move events while the spinner offset is negative and the
 * content reports that it can refresh. All other events and states go through the normal dispatch.
 */
package com.alrilix.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 自定义RefreshLayout，mSpinner 为负且内容可刷新时不分发移动事件
 */
public class CustomRefreshLayout extends SmartRefreshLayout {

    public CustomRefreshLayout(Context context) {
        super(context);
    }

    public CustomRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (mSpinner < 0 && mRefreshContent.canRefresh()) {
                // Returning false without calling super means the move is neither handled by the
                // layout nor passed on to its children.
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
