/*
 * Draws 27 index characters in equal vertical slots and maps touches to a slot. onTouchEvent turns
 * the finger's y position into an index, clamps it to 0–26 and stores it in mCurrentIndex. It then
 * redraws so onDraw colours that letter, and it notifies the listener only when the index changes.
 * Release or cancel resets the index to -1 and reports null. Drawing and touch both use the slot
 * height from getItemHeight, so the two stay aligned.
 */
package com.alrilix.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字母索引条：从上到下画 A–Z 和 #，手指按下或滑动到某个字母时回调该字母，抬起时回调 null
 */
public class CharIndexView extends View {

    /**
     * 27 entries: A to Z, then #.
     */
    private static final char[] CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#".toCharArray();

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mTextColor = Color.parseColor("#666666");
    private int mSelectedColor = Color.parseColor("#1F84FF");
    /**
     * 当前按住的字母下标，-1 表示没有按住
     */
    private int mCurrentIndex = -1;
    private OnCharIndexChangedListener mListener;

    public interface OnCharIndexChangedListener {
        /**
         * 按住的字母变化时回调
         */
        void onCharIndexChanged(char cindex);

        /**
         * 按住时回调该字母，抬起时回调 null
         */
        void onCharIndexSelected(String cindex);
    }

    public CharIndexView(Context context) {
        this(context, null);
    }

    public CharIndexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CharIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Converts 12sp to pixels with the display metrics, so the letters follow the user's font
        // scale.
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setOnCharIndexChangedListener(OnCharIndexChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = getItemHeight();
        float x = getWidth() / 2F;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Moves the baseline so each letter is centred vertically in its slot.
        float baselineOffset = (itemHeight - fm.bottom - fm.top) / 2F;
        for (int i = 0; i < CHARS.length; i++) {
            mPaint.setColor(i == mCurrentIndex ? mSelectedColor : mTextColor);
            canvas.drawText(String.valueOf(CHARS[i]), x, getPaddingTop() + itemHeight * i + baselineOffset, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Example: a height of 540 with no padding gives 20px slots, so y = 65 gives index
                // 3, the letter D.
                int index = (int) ((event.getY() - getPaddingTop()) / getItemHeight());
                // Clamps touches above the first slot or below the last one, such as a negative y
                // or one past the bottom, to A or #.
                index = Math.max(0, Math.min(CHARS.length - 1, index));
                // The callbacks fire only when the slot changes, so moving within one letter does
                // not repeat them.
                if (index != mCurrentIndex) {
                    mCurrentIndex = index;
                    invalidate();
                    if (mListener != null) {
                        mListener.onCharIndexChanged(CHARS[index]);
                        mListener.onCharIndexSelected(String.valueOf(CHARS[index]));
                    }
                }
                // Returning true on DOWN keeps the later MOVE and UP events coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mCurrentIndex = -1;
                invalidate();
                if (mListener != null) {
                    mListener.onCharIndexSelected(null);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private float getItemHeight() {
        // With zero content height the slot height is 0. A touch then divides by zero and gives
        // infinity or NaN before the int cast, and the clamp still keeps the index within 0–26.
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) CHARS.length;
    }
}
