/*
 * RecyclerView that shows a list of items as an image grid. The caller draws the cells through a
 * BaseGridListener, which supplies the cell layout and binds each cell, while this view keeps the
 * item list and decides whether an add cell follows it. getGridImageBuild's setters write straight
 * into this view's fields, and build() installs the grid layout manager, the optional divider and
 * the adapter. The listener has to be set before cells are created. addDatas and removeData change
 * the list and redraw every cell.
 */
package com.cydanix.baselibrary.util.gridview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydanix.baselibrary.R;
import com.cydanix.baselibrary.adapter.RvBaseHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of images with an optional add cell after the last image. Configure it once with
 * getGridImageBuild()...build(); the gridSpanCount attribute sets the number of columns (3 by
 * default).
 */
public class GridImageView<T> extends RecyclerView {
    /**
     * Read once from XML in the constructor and used by build().
     */
    private final int mSpanCount;
    /**
     * getDatas returns this live list; changes made through it show only after addDatas or
     * removeData notifies the adapter.
     */
    private final ArrayList<T> mDatas = new ArrayList<>();
    private boolean mCanAdd;
    /**
     * The add cell is hidden once the list reaches this size; addDatas itself does not cap the
     * list.
     */
    private int mMaxCount = 9;
    private BaseGridListener<T> mListener;
    private final GridAdapter mAdapter = new GridAdapter();

    public GridImageView(@NonNull Context context) {
        this(context, null);
    }

    public GridImageView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GridImageView);
        mSpanCount = typedArray.getInt(R.styleable.GridImageView_gridSpanCount, 3);
        typedArray.recycle();
    }

    public GridImageBuild getGridImageBuild() {
        return new GridImageBuild();
    }

    public ArrayList<T> getDatas() {
        return mDatas;
    }

    public void addDatas(List<T> datas) {
        mDatas.addAll(datas);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Every cell is rebound, so the positions the cells captured stay right.
     */
    public void removeData(int position) {
        // Positions run from 0 to size - 1; the add cell's position, equal to the size, throws
        // IndexOutOfBoundsException here.
        mDatas.remove(position);
        mAdapter.notifyDataSetChanged();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // A finger lifted where no cell lies, such as below the last row, counts as a tap on empty
        // space. The event still goes on to super, so scrolling keeps working.
        if (e.getAction() == MotionEvent.ACTION_UP && mListener != null
                && findChildViewUnder(e.getX(), e.getY()) == null) {
            mListener.clickSpace();
        }
        return super.onTouchEvent(e);
    }

    /**
     * A setter called after build changes the field, but the adapter is not notified, so the cells
     * already shown stay as they are.
     */
    public class GridImageBuild {
        private ItemDecoration mDivider;

        /**
         * Shows the add cell while there are fewer images than the max count.
         */
        public GridImageBuild setCanAdd(boolean canAdd) {
            mCanAdd = canAdd;
            return this;
        }

        public GridImageBuild setMaxCount(int maxCount) {
            mMaxCount = maxCount;
            return this;
        }

        public GridImageBuild setGridDivider(ItemDecoration divider) {
            mDivider = divider;
            return this;
        }

        public GridImageBuild setImageListener(BaseGridListener<T> listener) {
            mListener = listener;
            return this;
        }

        /**
         * Each call adds the divider again, so build is meant to run once.
         */
        public void build() {
            setLayoutManager(new GridLayoutManager(getContext(), mSpanCount));
            if (mDivider != null) {
                addItemDecoration(mDivider);
            }
            setAdapter(mAdapter);
        }
    }

    private class GridAdapter extends Adapter<RvBaseHolder> {
        @NonNull
        @Override
        public RvBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Images and the add cell share one layout, so there is a single view type; mListener
            // must already be set here.
            return new RvBaseHolder(LayoutInflater.from(parent.getContext()).inflate(mListener.getItemLayout(), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RvBaseHolder holder, int position) {
            // The add cell is the one position past the list: with 4 images, positions 0 to 3 are
            // images and 4 is the add cell.
            if (position == mDatas.size()) {
                mListener.convert(holder, null, position, true);
            } else {
                mListener.convert(holder, mDatas.get(position), position, false);
            }
        }

        @Override
        public int getItemCount() {
            // With canAdd and max 9: 5 items give 6 cells, and 9 items give 9 cells with no add
            // cell; with canAdd false, 5 items give 5 cells.
            return mDatas.size() + (mCanAdd && mDatas.size() < mMaxCount ? 1 : 0);
        }
    }
}
