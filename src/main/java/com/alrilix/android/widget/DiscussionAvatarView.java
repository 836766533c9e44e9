/*
 * Lays out a row of equally sized, overlapping avatar images in a custom ViewGroup. Styled
 * attributes read once in initView set the size, overlap, frame and max count. setDatas, addDatas
 * and addData inflate one RCImageView per item and hand it to the stored listener to load its
 * image. onMeasure forces every child to the avatar size and computes a width that subtracts the
 * overlaps. onLayout then places the children left to right, in child order or reversed according
 * to mIsLastComplete. mMaxCount caps the row: addData drops the avatar at the far end once the cap
 * is reached, and setMaxCount trims extra children.
 */
package com.alrilix.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alrilix.android.R;
import com.cydanix.baselibrary.widget.rcview.RCImageView;

import java.util.ArrayList;

public class DiscussionAvatarView<T> extends ViewGroup {
    private Context mContext;
    /**
     * Horizontal shift subtracted from the first child's left edge in onLayout; addData resets it
     * to zero whenever it drops an avatar.
     */
    private int mCurrentOffset;
    /**
     * Cap on children used by addData and setMaxCount; it starts from the maxCount attribute, but
     * setDatas and addDatas overwrite it with the size of the list they are given.
     */
    private int mMaxCount;
    /**
     * Pixels by which each avatar overlaps the one before it, read as a dimension but kept as a
     * float.
     */
    private float mSpace;
    private int mAvatarSize;
    /**
     * Chooses the end where new avatars join: true appends and evicts index 0, false inserts at
     * index 0 and evicts the last child; onLayout also reverses placement order when false.
     */
    private boolean mIsLastComplete;
    private boolean mIsShowFrame;
    private boolean mIsCircle;
    private int mFrameColor;
    private int mFrameWidth;
    private LayoutInflater mInflater;
    /**
     * Loads each avatar's image; it is stored by addDatas and addData and reused by setDatas.
     */
    private DiscussionAvatarListener mListener;

    public DiscussionAvatarView(Context context) {
        this(context, null);
    }

    public DiscussionAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscussionAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        // Unset attributes take the given defaults, for example six for the max count.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DiscussionAvatarView);
        if (typedArray != null) {
            mSpace = typedArray.getDimensionPixelSize(R.styleable.DiscussionAvatarView_space, 0);
            mAvatarSize = typedArray.getDimensionPixelSize(R.styleable.DiscussionAvatarView_avatarSize, 0);
            mMaxCount = typedArray.getInteger(R.styleable.DiscussionAvatarView_maxCount, 6);
            mIsLastComplete = typedArray.getBoolean(R.styleable.DiscussionAvatarView_isLastComplete, true);
            mIsShowFrame = typedArray.getBoolean(R.styleable.DiscussionAvatarView_isShowFrame, true);
            mIsCircle = typedArray.getBoolean(R.styleable.DiscussionAvatarView_isCircle, true);
            mFrameColor = typedArray.getColor(R.styleable.DiscussionAvatarView_frameColor, Color.RED);
            mFrameWidth = typedArray.getDimensionPixelSize(R.styleable.DiscussionAvatarView_frameWidth, 0);
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int count = getChildCount();
        int width = 0;
        int height = 0;
        int measuredWidth = 0;
        int measuredHeight = 0;
        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);
            ViewGroup.LayoutParams layoutParams = childView.getLayoutParams();
            // Every child is forced to a square of mAvatarSize before it is measured, whatever its
            // inflated layout params said.
            layoutParams.width = mAvatarSize;
            layoutParams.height = layoutParams.width;
            // Earlier children get higher elevation (child 0 gets count, the last gets 1), so
            // where avatars overlap, the earlier child is drawn on top.
            childView.setElevation(count - i);
            childView.setLayoutParams(layoutParams);
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            // Only the first child's measured size is kept; all children are forced to the same
            // square, so it stands for every child.
            if (width == 0) {
                width = childView.getMeasuredWidth();
            }
            if (height == 0) {
                height = childView.getMeasuredHeight();
            }
            measuredHeight = Math.max(measuredHeight, height);
        }
        if (count > 0) {
            // Each avatar after the first gives back mSpace of overlap: with 40 px avatars, space
            // 10 and 3 children, the width is 40*3 - 2*10 = 100.
            measuredWidth = (int) (width * count - (count - 1) * mSpace);
        }

        // EXACTLY specs win; AT_MOST and UNSPECIFIED both take the computed size, which an empty
        // view leaves at zero.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : measuredWidth, heightMode == MeasureSpec.EXACTLY ? heightSize : measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int left = -mCurrentOffset;
        if (count == 0) return;
        for (int i = 0; i < count; i++) {
            View childView;
            // When false, the loop walks children from last to first, so the newest child from
            // addData (inserted at index 0) lands rightmost.
            if (mIsLastComplete) {
                childView = getChildAt(i);
            } else {
                childView = getChildAt(count - i - 1);
            }
            int width = childView.getMeasuredWidth();
            int height = childView.getMeasuredHeight();
            if (i != 0) {
                // Each later child starts width - mSpace after the previous one: 40 px avatars
                // with space 10 give left edges 0, 30 and 60, each minus mCurrentOffset.
                left = (int) (left + width - mSpace);
            }
            // Every child is pinned to the top edge with its measured height; there is no vertical
            // centring.
            childView.layout(left, 0, left + width, height);
        }
    }

    /**
     * Stores the listener first, so a null list returns early but still keeps the new listener;
     * otherwise all children are rebuilt from the list.
     */
    public void addDatas(ArrayList<T> datas, DiscussionAvatarListener discussionAvatarListener) {
        this.mListener = discussionAvatarListener;
        if (datas == null) return;
        removeAllViews();
        RCImageView avatarView;
        ViewGroup.LayoutParams layoutParams;
        int count = datas.size();
        // The cap becomes the list size, so later addData calls keep the row at this length.
        mMaxCount = count;
        for (int i = 0; i < count; i++) {
            avatarView = (RCImageView) mInflater.inflate(R.layout.discussion_avatar_lay, this, false);
            layoutParams = avatarView.getLayoutParams();
            layoutParams.width = mAvatarSize;
            layoutParams.height = mAvatarSize;
            avatarView.setStrokeColor(mFrameColor);
            avatarView.setStrokeWidth(mFrameWidth);
            avatarView.setRoundAsCircle(mIsCircle);
            if (mIsLastComplete) {
                if (mListener != null) mListener.loadAvater(datas.get(i), avatarView);
            } else {
                if (mListener != null) mListener.loadAvater(datas.get(i), avatarView);
            }

            addView(avatarView, layoutParams);
        }
    }

    /**
     * Rebuilds children like addDatas but keeps the listener stored earlier; if none was stored,
     * avatars are added without an image being loaded.
     */
    public void setDatas(ArrayList<T> datas) {
        if (datas == null) return;
        removeAllViews();
        RCImageView avatarView;
        ViewGroup.LayoutParams layoutParams;
        int count = datas.size();
        mMaxCount = count;
        for (int i = 0; i < count; i++) {
            avatarView = (RCImageView) mInflater.inflate(R.layout.discussion_avatar_lay, this, false);
            layoutParams = avatarView.getLayoutParams();
            layoutParams.width = mAvatarSize;
            layoutParams.height = mAvatarSize;
            avatarView.setStrokeColor(mFrameColor);
            avatarView.setStrokeWidth(mFrameWidth);
            avatarView.setRoundAsCircle(mIsCircle);
            if (mIsLastComplete) {
                if (mListener != null) mListener.loadAvater(datas.get(i), avatarView);
            } else {
                if (mListener != null) mListener.loadAvater(datas.get(i), avatarView);
            }
            addView(avatarView, layoutParams);
        }
    }

    public void addData(T data) {
        addData(data, mListener);
    }

    /**
     * Adds one avatar; does nothing unless the max count is positive.
     * Once the max count is reached, the oldest avatar is removed.
     *
     * @param data
     * @param discussionAvatarListener
     */
    public void addData(T data, DiscussionAvatarListener discussionAvatarListener) {
        this.mListener = discussionAvatarListener;
        if (mMaxCount <= 0) return;
        if (data == null) return;
        // count is taken before the new view is added, so eviction below fires only if the row was
        // already full: with max 3 and 3 children, the row grows to 4 and then drops back to 3.
        int count = getChildCount();
        RCImageView avatarView = (RCImageView) mInflater.inflate(R.layout.discussion_avatar_lay, this, false);
        ViewGroup.LayoutParams layoutParams = avatarView.getLayoutParams();
        layoutParams.width = mAvatarSize;
        layoutParams.height = mAvatarSize;
        avatarView.setStrokeColor(mFrameColor);
        avatarView.setStrokeWidth(mFrameWidth);
        avatarView.setRoundAsCircle(mIsCircle);
        if (mListener != null) mListener.loadAvater(data, avatarView);

        if (mIsLastComplete) {
            addView(avatarView, layoutParams);
        } else {
            addView(avatarView, 0);
        }

        if (count >= mMaxCount) {
            // The offset is cleared so that the trimmed row starts at the left edge again.
            mCurrentOffset = 0;
            if (mIsLastComplete) {
                removeViewAt(0);
            } else {
                removeViewAt(getChildCount() - 1);
            }
        }
    }

    public void setMaxCount(int maxCount) {
        this.mMaxCount = maxCount;
        int count = getChildCount();
        if (count > mMaxCount) {
            // The loop bound uses the count captured before removal, so exactly count - mMaxCount
            // views go from the eviction end: 5 children with max 2 removes 3.
            for (int i = 0; i < count - mMaxCount; i++) {
                if (mIsLastComplete) {
                    removeViewAt(0);
                } else {
                    removeViewAt(getChildCount() - 1);
                }
            }
        }
    }
}
