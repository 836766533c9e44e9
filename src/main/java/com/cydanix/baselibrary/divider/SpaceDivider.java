/*
 * getItemOffsets reserves space around each child, and onDraw paints the reserved area of every
 * visible child in one colour. With a GridLayoutManager in grid mode, the column space is split
 * between each item's left and right edges by span position, and the row space goes below.
 * Otherwise one gap follows each item along the list's direction. The hide-last flag drops the gap
 * after the last row or item.
 */
package com.cydanix.baselibrary.divider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 由 DividerFactory 创建的间距: 网格按列均分列间距并在行下留行间距, 线性列表在每项后留间距, 间距按颜色绘制
 */
public class SpaceDivider extends RecyclerView.ItemDecoration {
    private boolean mGrid;
    private int mRowSpace;
    private int mColumnSpace;
    private boolean mHideLastDivider;
    private Paint mPaint = new Paint();
    private Rect mBounds = new Rect();

    SpaceDivider(boolean grid, int rowSpace, int columnSpace, int color, boolean hideLastDivider) {
        mGrid = grid;
        mRowSpace = rowSpace;
        mColumnSpace = columnSpace;
        mHideLastDivider = hideLastDivider;
        mPaint.setColor(color);
    }

    public void addTo(RecyclerView recyclerView) {
        recyclerView.addItemDecoration(this);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // last is the index of the final item in the current layout pass.
        int last = state.getItemCount() - 1;
        // Views without an adapter position, such as ones being removed, get no offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (mGrid && manager instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) manager).getSpanCount();
            GridLayoutManager.SpanSizeLookup lookup = ((GridLayoutManager) manager).getSpanSizeLookup();
            int column = lookup.getSpanIndex(position, spanCount);
            // columnEnd is the span index just past the item, so items wider than one span get the
            // right edge share.
            int columnEnd = column + lookup.getSpanSize(position);
            // 每项分到相同的左右间距之和, 保证各列等宽
            outRect.left = column * mColumnSpace / spanCount;
            // For example, 3 spans and 30px give column 0 left 0 and right 20, column 1 left 10
            // and right 10, and column 2 left 20 and right 0. Each item gives up 20px, and each
            // gap between columns is 30px.
            outRect.right = mColumnSpace - columnEnd * mColumnSpace / spanCount;
            // Items in the same span group as the last item are on the last row.
            boolean lastRow = lookup.getSpanGroupIndex(position, spanCount) == lookup.getSpanGroupIndex(last, spanCount);
            outRect.bottom = mHideLastDivider && lastRow ? 0 : mRowSpace;
        } else {
            // Any manager that is not a horizontal LinearLayoutManager gets spacing below the
            // item.
            boolean horizontal = manager instanceof LinearLayoutManager
                    && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL;
            // The last item gets no trailing gap in either direction.
            if (mHideLastDivider && position == last) {
                return;
            }
            if (horizontal) {
                outRect.right = mColumnSpace;
            } else {
                outRect.bottom = mRowSpace;
            }
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A fully transparent colour, the default when none was set, skips drawing entirely.
        if (mPaint.getAlpha() == 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Decorated bounds include the offsets and margins. The left and right strips cover
            // the full height between them and the child; the top and bottom strips cover only the
            // child's width.
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            c.drawRect(mBounds.left, mBounds.top, child.getLeft(), mBounds.bottom, mPaint);
            c.drawRect(child.getRight(), mBounds.top, mBounds.right, mBounds.bottom, mPaint);
            c.drawRect(child.getLeft(), mBounds.top, child.getRight(), child.getTop(), mPaint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), mBounds.bottom, mPaint);
        }
    }
}
