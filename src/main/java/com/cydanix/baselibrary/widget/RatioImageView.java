/*
 * Provides an ImageView that derives one side of its measured size from the other, using a
 * width-over-height ratio read from XML or set through setRatio. Mode 1 keeps the offered width
 * and makes the height exact, and mode 2 keeps the offered height and makes the width exact. A
 * ratio of 0, or any other mode, leaves the parent's specs unchanged.
 */
package com.cydanix.baselibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.cydanix.baselibrary.R;

/**
 * 长宽可以按自定义比例适配的ImageView
 */
public class RatioImageView  extends AppCompatImageView {

    /**
     * 显示比例
     */
    private float mRatio = 1.f;

    /**
     * 缩放模式
     * <p>1 -- 宽度固定、高度缩放</p>
     * <p>2 -- 高度固定、宽度缩放</p>
     */
    private int mRatioMode = 1;

    /**
     * Without attributes the defaults stay: ratio 1 in mode 1 gives a square as wide as the
     * offered width.
     */
    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public RatioImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(@Nullable AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RatioImageView);

        /*
          参数说明
          比例(浮点数) 宽度(长整数) / 高度(长整数)
         */
        mRatio = typedArray.getFloat(R.styleable.RatioImageView_ratio,1.f);
        mRatioMode = typedArray.getInt(R.styleable.RatioImageView_ratioMode, 1);
        typedArray.recycle();
    }

    /**
     * 设置比例
     * 当比例更改的时候，手动调用本方法
     */
    public void setRatio(float ratio) {
        mRatio = ratio;
        // The new ratio sizes the view in the layout pass this asks for.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes are read from the specs whatever their mode, so an UNSPECIFIED spec with size 0
        // makes the derived side 0.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        if (mRatioMode == 1) {
            if (mRatio != 0) {
                // Width 300 and ratio 1.5 give an exact height of 200; the int cast truncates, so
                // width 100 and ratio 3 give 33. The ratio check avoids dividing by zero.
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int)(width / mRatio), View.MeasureSpec.EXACTLY);
            }
        } else if (mRatioMode == 2) {
            if (mRatio != 0) {
                // Height 200 and ratio 2 give an exact width of 400, since the ratio is width over
                // height.
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec((int)(height * mRatio), View.MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
