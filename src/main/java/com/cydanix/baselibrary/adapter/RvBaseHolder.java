/*
 * View holder that caches child views by ID so repeated binds skip findViewById, with chainable
 * setters built on that cache.
 */
package com.cydanix.baselibrary.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RvBaseHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> mSparseArray = new SparseArray<>();
    private View rootView;

    public RvBaseHolder(@NonNull View rootView) {
        super(rootView);
        this.rootView = rootView;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * The first lookup searches the root view and stores the result; a stored null is looked up
     * again next time, and because the cast is unchecked, a wrong T fails where the caller assigns
     * it.
     */
    public <T extends View> T getView(int viewID) {
        View view = mSparseArray.get(viewID);
        if (view == null) {
            view = rootView.findViewById(viewID);
            mSparseArray.put(viewID, view);
        }
        return (T) view;
    }

    public RvBaseHolder setVisibility(int viewID, int visibility) {
        View view = getView(viewID);
        view.setVisibility(visibility);
        return this;
    }

    //RvHolder的方便方法
    public RvBaseHolder setText(int viewId, CharSequence text) {
        View view = getView(viewId);
        // Views that are not TextViews are left unchanged, and the holder is still returned for
        // chaining.
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        return this;
    }




}
