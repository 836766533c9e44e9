/*
 * Sticky-header ViewHolder that keeps its item view as root and caches child views by id in a
 * SparseArray, so each id normally costs one findViewById.
 */
package com.alrilix.android.widget.stickyheader;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HeaderHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> mSparseArray;
    private View rootView;

    public HeaderHolder(View itemView) {
        super(itemView);
        this.mSparseArray = new SparseArray<>();
        this.rootView = itemView;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * The cast is unchecked, so the caller's T must match the view's actual class or the caller
     * gets a ClassCastException.
     */
    public <T extends View> T getView(int id) {
        View view = mSparseArray.get(id);
        if (view == null) {
            view = rootView.findViewById(id);
            mSparseArray.put(id, view);
        }
        return (T) view;
    }
}
