/*
 * Shows a bottom sheet whose content comes from a DialogBuilder: getImplLayoutId hands the
 * builder's layout id to XPopup, and onCreate passes the inflated view to the builder's
 * DialogConvert.
 */
package com.cydanix.baselibrary.util.dialog.custom;

import com.cydanix.baselibrary.util.dialog.DialogBuilder;
import com.cydanix.baselibrary.util.dialog.ViewHolder;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * Bottom popup showing the builder's layout, filled by the builder's DialogConvert.
 */
public class BottomCustomPopup extends BottomPopupView {
    private DialogBuilder mBuilder;

    public BottomCustomPopup(DialogBuilder builder) {
        super(builder.getContext());
        mBuilder = builder;
    }

    @Override
    protected int getImplLayoutId() {
        return mBuilder.getLayoutId();
    }

    @Override
    protected void onCreate() {
        // super.onCreate runs first so the content view is in place before convertView uses it; a
        // builder with no DialogConvert throws here.
        super.onCreate();
        mBuilder.getConvert().convertView(ViewHolder.create(getPopupImplView()), this);
    }
}
