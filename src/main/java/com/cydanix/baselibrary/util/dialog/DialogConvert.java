package com.cydanix.baselibrary.util.dialog;

import com.lxj.xpopup.core.BasePopupView;

/**
 * Fills a custom dialog layout (DialogBuilder.setLayoutId) once the popup has been created. The
 * popup is passed along so the caller's views can dismiss it.
 */
public interface DialogConvert {
    void convertView(ViewHolder holder, BasePopupView popupView);
}
