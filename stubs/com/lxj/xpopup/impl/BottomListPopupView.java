// Stand-in for XPopup 1.x (com.lxj.xpopup), not served here: a list across the bottom of the window;
// bindItemLayout swaps the row layout.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class BottomListPopupView extends BottomPopupView {
    private final CharSequence title;
    private final String[] data;
    private final OnSelectListener listener;
    private int itemLayoutId;

    public BottomListPopupView(Context context, CharSequence title, String[] data, OnSelectListener listener) {
        super(context);
        this.title = title;
        this.data = data;
        this.listener = listener;
    }

    /** Row layout; it must hold a TextView with the id tv_text. */
    public BottomListPopupView bindItemLayout(int itemLayoutId) {
        this.itemLayoutId = itemLayoutId;
        return this;
    }

    @Override
    protected View createImplView(ViewGroup container) {
        return ListContent.create(this, title, data, null, itemLayoutId, listener);
    }
}
