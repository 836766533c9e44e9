/*
 * Draws the image through a clip path built from the view's size, so the shape follows every
 * resize. onSizeChanged and setRoundAsCircle rebuild the path with updatePath, and draw uses it
 * twice: once to clip the image and once to clip and trace the border. The stroke setters only
 * redraw because the path does not depend on them.
 */
package com.cydanix.baselibrary.widget.rcview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.cydanix.baselibrary.R;

/**
 * ImageView clipped to rounded corners, or to a circle, with an optional border drawn inside the
 * edge.
 */
public class RCImageView extends AppCompatImageView {
    /**
     * Read from the attributes. Only mRoundAsCircle can change the path afterwards; mRoundCorner
     * is fixed once the view is built.
     */
    private boolean mRoundAsCircle;
    private int mRoundCorner;
    private int mStrokeWidth;
    private int mStrokeColor;
    /**
     * Starts empty and takes a shape only when updatePath runs, which normally happens first on
     * the initial size change.
     */
    private final Path mClipPath = new Path();
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RCImageView(Context context) {
        this(context, null);
    }

    public RCImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RCImageView);
        mRoundAsCircle = typedArray.getBoolean(R.styleable.RCImageView_round_as_circle, false);
        mRoundCorner = typedArray.getDimensionPixelSize(R.styleable.RCImageView_round_corner, 0);
        mStrokeWidth = typedArray.getDimensionPixelSize(R.styleable.RCImageView_stroke_width, 0);
        mStrokeColor = typedArray.getColor(R.styleable.RCImageView_stroke_color, 0);
        typedArray.recycle();
        // STROKE style makes drawPath trace the outline instead of filling the shape over the
        // image.
        mStrokePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * The path depends on the shape, so it is rebuilt here before the redraw.
     */
    public void setRoundAsCircle(boolean roundAsCircle) {
        mRoundAsCircle = roundAsCircle;
        updatePath();
        invalidate();
    }

    public void setStrokeWidth(int strokeWidth) {
        mStrokeWidth = strokeWidth;
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        mStrokeColor = strokeColor;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updatePath();
    }

    private void updatePath() {
        mClipPath.reset();
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        if (mRoundAsCircle) {
            // Centred circle whose radius is half the shorter side: a 200 by 100 view gets centre
            // (100, 50) and radius 50.
            mClipPath.addCircle(rect.centerX(), rect.centerY(), Math.min(rect.width(), rect.height()) / 2f, Path.Direction.CW);
        } else {
            // The same radius is used for x and y, so each corner is a quarter circle.
            mClipPath.addRoundRect(rect, mRoundCorner, mRoundCorner, Path.Direction.CW);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // save and restore keep the clip from reaching the border step, which sets its own clip.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.draw(canvas);
        canvas.restore();
        // The border is drawn with double width along the clip path, so its outer half is cut off
        // and the visible part lies inside the edge.
        if (mStrokeWidth > 0) {
            canvas.save();
            canvas.clipPath(mClipPath);
            // With mStrokeWidth 4 the paint is 8 wide, covering 4 pixels on each side of the path;
            // clipping keeps the inner 4.
            mStrokePaint.setStrokeWidth(mStrokeWidth * 2);
            mStrokePaint.setColor(mStrokeColor);
            canvas.drawPath(mClipPath, mStrokePaint);
            canvas.restore();
        }
    }
}
