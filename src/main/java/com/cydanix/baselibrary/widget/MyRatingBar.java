package com.cydanix.baselibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.cydanix.baselibrary.R;

/**
 * Five stars filled up to the rating, partly filled for a fraction (4.3 fills four stars and 30% of
 * the fifth). It only shows a rating until a change listener is set; from then on touching it picks
 * a rating in whole stars (the score dialogs send the star count times two).
 */
public class MyRatingBar extends View {
    private static final int STAR_COUNT = 5;

    private int mStarSize;
    private int mStarSpace;
    private Drawable mStarEmpty;
    private Drawable mStarFill;
    private float mRating;
    private OnRatingBarChangeListener mListener;

    public MyRatingBar(Context context) {
        this(context, null);
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyRatingBar);
        mStarSize = typedArray.getDimensionPixelSize(R.styleable.MyRatingBar_starSize,
                getResources().getDimensionPixelSize(R.dimen.dp750_28));
        mStarSpace = typedArray.getDimensionPixelSize(R.styleable.MyRatingBar_starSpace, 0);
        mStarEmpty = ContextCompat.getDrawable(context,
                typedArray.getResourceId(R.styleable.MyRatingBar_starEmpty, R.drawable.icon_star_empty));
        mStarFill = ContextCompat.getDrawable(context,
                typedArray.getResourceId(R.styleable.MyRatingBar_starFill, R.drawable.icon_star_fill));
        typedArray.recycle();
    }

    public interface OnRatingBarChangeListener {
        /**
         * Called while the finger moves, each time the rating changes.
         */
        void onRatingChanged(MyRatingBar ratingBar, float rating);

        /**
         * Called once when the finger lifts, with the rating it chose.
         */
        void onRatingTouchFinish(MyRatingBar ratingBar, float rating);
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        mListener = listener;
    }

    /**
     * Values outside 0..5 draw as empty or full stars.
     */
    public void setRating(float rating) {
        mRating = rating;
        invalidate();
    }

    public float getRating() {
        return mRating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight() + STAR_COUNT * mStarSize + (STAR_COUNT - 1) * mStarSpace;
        int height = getPaddingTop() + getPaddingBottom() + mStarSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int top = getPaddingTop();
        for (int i = 0; i < STAR_COUNT; i++) {
            int left = getPaddingLeft() + i * (mStarSize + mStarSpace);
            mStarEmpty.setBounds(left, top, left + mStarSize, top + mStarSize);
            mStarEmpty.draw(canvas);
            float fill = Math.max(0f, Math.min(1f, mRating - i));
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(left, top, left + mStarSize * fill, top + mStarSize);
                mStarFill.setBounds(left, top, left + mStarSize, top + mStarSize);
                mStarFill.draw(canvas);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mListener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float rating = ratingAt(event.getX());
                if (rating != mRating) {
                    setRating(rating);
                    mListener.onRatingChanged(this, rating);
                }
                break;
            case MotionEvent.ACTION_UP:
                mListener.onRatingTouchFinish(this, mRating);
                break;
        }
        return true;
    }

    /**
     * The star under x counts as touched: x anywhere in the third star gives 3.
     */
    private float ratingAt(float x) {
        float offset = x - getPaddingLeft();
        int star = (int) (offset / (mStarSize + mStarSpace));
        float inStar = Math.min(1f, (offset - star * (mStarSize + mStarSpace)) / mStarSize);
        float rating = (float) Math.ceil(star + inStar);
        return Math.max(0f, Math.min(STAR_COUNT, rating));
    }
}
