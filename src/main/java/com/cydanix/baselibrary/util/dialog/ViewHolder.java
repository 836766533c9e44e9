/*
 * Wraps one inflated view and looks up its child views by id, keeping each result in a SparseArray
 * so repeated lookups of the same id skip findViewById. The chained setters all go through
 * getView, so a convert callback can fill text, colours, backgrounds and click listeners on the
 * popup's layout.
 */
package com.cydanix.baselibrary.util.dialog;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * View封装类
 */

public class ViewHolder {

    private View convertView;
    private SparseArray<View> views;

    private ViewHolder(View convertView) {
        this.convertView = convertView;
        views = new SparseArray<>();
    }

    public static ViewHolder create(View convertView) {
        return new ViewHolder(convertView);
    }

    /**
     * 根据ID获取View
     *
     * @param viewId
     * @param <T>
     * @return
     */
    public <T extends View> T getView(int viewId) {
        // The first request for an id searches convertView and stores the result. If the id is not
        // found, null is stored, and the next call searches again because the null check fails
        // again.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // An unchecked cast: the type the caller expects must match the real view, or a
        // ClassCastException appears at the call site.
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }

    public ViewHolder setText(int viewId, String text) {
        // The setters call methods on the looked-up view directly, so viewId must exist in
        // convertView and, for the text setters, be a TextView.
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setText(int viewId, int textId) {
        TextView view = getView(viewId);
        view.setText(textId);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public ViewHolder setBackgroundResource(int viewId, int resId) {
        View view = getView(viewId);
        view.setBackgroundResource(resId);
        return this;
    }

    public ViewHolder setBackgroundColor(int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }
}
