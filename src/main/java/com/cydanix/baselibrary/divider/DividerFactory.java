/*
 * Builder that collects row spacing, column spacing, colour and the hide-last flag, then builds a
 * SpaceDivider in grid or linear mode. Each setter resolves its resource ids into pixels or a
 * colour right away. Spacing defaults to 0 and colour to transparent, so an unconfigured divider
 * takes no space and draws nothing.
 */
package com.cydanix.baselibrary.divider;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

/**
 * 列表间距构建: DividerFactory.builder(context).setSpaceColor(color, dimen).buildLinearDivider().addTo(recyclerView)
 * 尺寸和颜色都传资源 id
 */
public class DividerFactory {
    private Context mContext;
    private int mRowSpace;
    private int mColumnSpace;
    private int mColor = Color.TRANSPARENT;
    private boolean mHideLastDivider = true;

    private DividerFactory(Context context) {
        mContext = context;
    }

    public static DividerFactory builder(Context context) {
        return new DividerFactory(context);
    }

    /**
     * 行间距
     */
    public DividerFactory setRowSpace(int dimenRes) {
        // getDimensionPixelSize rounds to whole pixels, and a non-zero dimension gives at least 1.
        mRowSpace = mContext.getResources().getDimensionPixelSize(dimenRes);
        return this;
    }

    /**
     * 列间距
     */
    public DividerFactory setColumnSpace(int dimenRes) {
        mColumnSpace = mContext.getResources().getDimensionPixelSize(dimenRes);
        return this;
    }

    /**
     * 间距颜色, 行列间距都设为 dimenRes
     */
    public DividerFactory setSpaceColor(int colorRes, int dimenRes) {
        mColor = ContextCompat.getColor(mContext, colorRes);
        mRowSpace = mContext.getResources().getDimensionPixelSize(dimenRes);
        // One dimension serves both directions, so a grid gets equal gaps between rows and between
        // columns.
        mColumnSpace = mRowSpace;
        return this;
    }

    /**
     * 是否去掉最后一行(横向列表为最后一列)后面的间距, 默认去掉
     */
    public DividerFactory setHideLastDivider(boolean hideLastDivider) {
        mHideLastDivider = hideLastDivider;
        return this;
    }

    /**
     * 用于 GridLayoutManager
     */
    public SpaceDivider buildGridDivider() {
        // Grid mode takes effect only with a GridLayoutManager. With any other manager,
        // SpaceDivider falls back to linear spacing.
        return new SpaceDivider(true, mRowSpace, mColumnSpace, mColor, mHideLastDivider);
    }

    /**
     * 用于 LinearLayoutManager
     */
    public SpaceDivider buildLinearDivider() {
        // A horizontal LinearLayoutManager uses the column space. Any other manager uses the row
        // space.
        return new SpaceDivider(false, mRowSpace, mColumnSpace, mColor, mHideLastDivider);
    }
}
