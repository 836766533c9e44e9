package com.cydanix.baselibrary.util.dialog.listener;

import com.lxj.xpopup.core.BasePopupView;

/**
 * Button callback of the default center dialog. The dialog stays open until the callback
 * dismisses it.
 */
public interface DialogListener {
    void onClickListener(BasePopupView dialog);
}
