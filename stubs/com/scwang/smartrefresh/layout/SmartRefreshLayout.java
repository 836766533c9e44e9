/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served here: a small
 * ViewGroup hosting the content child from the layout XML, with the default header (from
 * setDefaultRefreshHeaderCreator) above it and the default footer below it. Pulling down at the
 * top past the header height refreshes; pulling up at the bottom past the footer height, or
 * scrolling the content to its end, loads more. No animation: views jump to their offsets.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshContent;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    /** Content offset per px of finger movement. */
    private static final float DRAG_RATE = 0.5f;
    /** Maximum drag offset as a multiple of the header or footer height. */
    private static final float MAX_DRAG_RATE = 2.5f;

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    /** Content offset in px: positive while the header shows, negative while the footer shows. */
    protected int mSpinner;
    protected RefreshContent mRefreshContent;
    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;
    private RefreshState mState = RefreshState.None;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private final int mHeaderHeight;
    private final int mFooterHeight;
    private final int mTouchSlop;
    private View mContentView;
    private float mTouchY;
    private boolean mDragging;
    private boolean mDraggingDown;

    private final RefreshKernel mKernel = new RefreshKernel() {
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }
    };

    /** Loads more when a scrolled content reaches its end without a pull. */
    private final ViewTreeObserver.OnScrollChangedListener mScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (mState == RefreshState.None && mEnableLoadMore
                    && canScroll(mContentView, -1) && mRefreshContent.canLoadMore()) {
                startLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mHeaderHeight = (int) (100 * density);
        mFooterHeight = (int) (60 * density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRefreshContent == null) {
            // The first child is the content; header and footer are added after it.
            mContentView = getChildAt(0);
            mRefreshContent = new RefreshContent() {
                @Override
                public boolean canRefresh() {
                    return !canScroll(mContentView, -1);
                }

                @Override
                public boolean canLoadMore() {
                    return !canScroll(mContentView, 1);
                }
            };
            // With no creator set, no header or footer is added and pulls still refresh or load
            // without one, where SmartRefreshLayout falls back to a built-in default header and
            // footer.
            if (sHeaderCreator != null) {
                mRefreshHeader = sHeaderCreator.createRefreshHeader(getContext(), this);
                addEdge(mRefreshHeader, mHeaderHeight);
            }
            if (sFooterCreator != null) {
                mRefreshFooter = sFooterCreator.createRefreshFooter(getContext(), this);
                addEdge(mRefreshFooter, mFooterHeight);
            }
        }
        getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        super.onDetachedFromWindow();
    }

    private void addEdge(RefreshInternal edge, int height) {
        addView(edge.getView(), new MarginLayoutParams(LayoutParams.MATCH_PARENT, height));
        edge.onInitialized(mKernel, height, (int) (height * MAX_DRAG_RATE));
    }

    private boolean isEdge(View child) {
        return (mRefreshHeader != null && child == mRefreshHeader.getView())
                || (mRefreshFooter != null && child == mRefreshFooter.getView());
    }

    /**
     * True if the view or any visible view inside it can scroll vertically in direction. A text
     * view's overflowing text (maxLines) is not a scrollable content.
     */
    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (!(view instanceof TextView) && view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isEdge(child)) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                width = Math.max(width, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
                height = Math.max(height, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        // Header and footer take the full width and the fixed height of their layout params.
        int edgeWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int edgeHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isEdge(child)) {
                measureChild(child, edgeWidth, edgeHeight);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (mRefreshHeader != null && child == mRefreshHeader.getView()) {
                child.layout(left, top - h, left + w, top);
            } else if (mRefreshFooter != null && child == mRefreshFooter.getView()) {
                child.layout(left, bottom, left + w, bottom + h);
            } else {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int childLeft = left + lp.leftMargin;
                int childTop = top + lp.topMargin;
                child.layout(childLeft, childTop, childLeft + w, childTop + h);
            }
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mTouchY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mDragging) {
            mDragging = startsDrag(ev.getY() - mTouchY);
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mTouchY;
                if (!mDragging) {
                    mDragging = startsDrag(dy);
                }
                if (mDragging) {
                    drag(dy);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** A pull starts once the finger moved past the touch slop towards an enabled, reachable edge. */
    private boolean startsDrag(float dy) {
        if (mState != RefreshState.None || Math.abs(dy) < mTouchSlop) {
            return false;
        }
        mDraggingDown = dy > 0;
        return mDraggingDown ? mEnableRefresh && mRefreshContent.canRefresh()
                : mEnableLoadMore && mRefreshContent.canLoadMore();
    }

    private void drag(float dy) {
        if (mDraggingDown) {
            // The offset follows the finger linearly at DRAG_RATE and stops hard at the cap, where
            // SmartRefreshLayout damps the drag along a curve that only approaches its maximum; at
            // density 1, a 300px pull gives 150px here, past the 100px header height, so the state
            // is ReleaseToRefresh.
            int spinner = (int) Math.max(0, Math.min(dy * DRAG_RATE, mHeaderHeight * MAX_DRAG_RATE));
            moveSpinner(spinner, true);
            setState(spinner >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else {
            int spinner = (int) Math.min(0, Math.max(dy * DRAG_RATE, -mFooterHeight * MAX_DRAG_RATE));
            moveSpinner(spinner, true);
            setState(-spinner >= mFooterHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
    }

    private void release() {
        if (mState == RefreshState.ReleaseToRefresh) {
            if (mRefreshHeader != null) {
                mRefreshHeader.onReleased(this, mHeaderHeight, (int) (mHeaderHeight * MAX_DRAG_RATE));
            }
            startRefresh();
        } else if (mState == RefreshState.ReleaseToLoad) {
            if (mRefreshFooter != null) {
                mRefreshFooter.onReleased(this, mFooterHeight, (int) (mFooterHeight * MAX_DRAG_RATE));
            }
            startLoadMore();
        } else {
            reset();
        }
    }

    private void startRefresh() {
        moveSpinner(mHeaderHeight, false);
        setState(RefreshState.Refreshing);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
        if (mRefreshHeader != null) {
            mRefreshHeader.onStartAnimator(this, mHeaderHeight, (int) (mHeaderHeight * MAX_DRAG_RATE));
        }
    }

    private void startLoadMore() {
        moveSpinner(-mFooterHeight, false);
        setState(RefreshState.Loading);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.onStartAnimator(this, mFooterHeight, (int) (mFooterHeight * MAX_DRAG_RATE));
        }
    }

    private void reset() {
        moveSpinner(0, false);
        setState(RefreshState.None);
    }

    private void moveSpinner(int spinner, boolean dragging) {
        mSpinner = spinner;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(spinner);
        }
        if (mRefreshHeader != null && spinner >= 0) {
            mRefreshHeader.onMoving(dragging, spinner / (float) mHeaderHeight, spinner,
                    mHeaderHeight, (int) (mHeaderHeight * MAX_DRAG_RATE));
        }
        if (mRefreshFooter != null && spinner <= 0) {
            mRefreshFooter.onMoving(dragging, -spinner / (float) mFooterHeight, -spinner,
                    mFooterHeight, (int) (mFooterHeight * MAX_DRAG_RATE));
        }
    }

    private void setState(RefreshState state) {
        RefreshState oldState = mState;
        if (oldState == state) {
            return;
        }
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, oldState, state);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.onStateChanged(this, oldState, state);
        }
    }

    /**
     * After delayed ms, if running is still the state: tells the header or footer, switches to
     * finished, and closes after the delay the header or footer returned from onFinish.
     */
    private void finish(int delayed, final RefreshState running, final RefreshState finished) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState != running) {
                    return;
                }
                RefreshInternal edge = running == RefreshState.Refreshing ? mRefreshHeader : mRefreshFooter;
                int closeDelay = edge == null ? 0 : edge.onFinish(SmartRefreshLayout.this, true);
                setState(finished);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reset();
                    }
                }, closeDelay);
            }
        }, delayed);
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        // Leaves load more disabled until setEnableLoadMore(true), here and in
        // setOnRefreshLoadMoreListener, where SmartRefreshLayout turns load more on when a load
        // more listener is set unless it was switched off by hand.
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        finish(delayed, RefreshState.Refreshing, RefreshState.RefreshFinish);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        finish(delayed, RefreshState.Loading, RefreshState.LoadFinish);
        return this;
    }
}
