/*
 * Pull-to-refresh header for SmartRefreshLayout that shows a Lottie animation. The constructor
 * inflates the header layout into this LinearLayout and keeps the animation view. The refresh
 * layout then drives it through the RefreshHeader callbacks: state changes show, hide or rewind
 * the animation, onStartAnimator plays it while refreshing, and onFinish stops it. The colour,
 * drag, release and horizontal-drag callbacks do nothing.
 */
package com.alrilix.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.alrilix.android.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class DesginLottieHeadRefresh extends LinearLayout implements RefreshHeader {
    private LottieAnimationView lav;

    public DesginLottieHeadRefresh(Context context) {
        // Both shorter constructors chain to the three-argument one, so inflation happens once
        // whichever one is used.
        this(context, null);
    }
    public DesginLottieHeadRefresh(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DesginLottieHeadRefresh(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view =  inflate(context, R.layout.m_refresh_header, this);
        lav = view.findViewById(R.id.lav_refresh_header);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate moves the header together with the content as it is pulled down.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        lav.playAnimation();
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        if(lav!=null) {
            lav.cancelAnimation();
            lav.clearAnimation();
        }
        // The layout waits this many milliseconds before closing the header, so 0 closes it at
        // once.
        return 0;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout,
                               RefreshState oldState,
                               RefreshState newState) {
        switch (newState) {
            case None:
                // Back at rest, frame and progress are both set to zero, so the next pull starts
                // the animation from its beginning.
                lav.setFrame(0); // 将帧重置为开始位置
                lav.setProgress(0);
                break;
            case PullDownToRefresh:
                lav.setVisibility(View.VISIBLE);
                break;
            case ReleaseToRefresh:
                lav.setVisibility(View.VISIBLE);
                break;
            case RefreshFinish:
                // Hidden once refreshing ends; the pull states make it visible again.
                lav.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
