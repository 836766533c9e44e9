// Stand-in for XPopup 1.x (com.lxj.xpopup), not served here: a popup across the bottom of the
// window, at most 85% of the window height unless a max height is set. Dragging is not supported.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected LayoutParams createContentLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }

    @Override
    protected int getMaxHeight() {
        return popupInfo.maxHeight == 0 ? (int) (getResources().getDisplayMetrics().heightPixels * .85f) : popupInfo.maxHeight;
    }
}
