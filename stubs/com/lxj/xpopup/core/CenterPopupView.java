// Stand-in for XPopup 1.x (com.lxj.xpopup), not served here: a popup in the middle of the window,
// at most 86% of the window width unless a max width is set.
package com.lxj.xpopup.core;

import android.content.Context;

public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getMaxWidth() {
        return popupInfo.maxWidth == 0 ? (int) (getResources().getDisplayMetrics().widthPixels * .86f) : popupInfo.maxWidth;
    }
}
