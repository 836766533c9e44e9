package com.cydanix.baselibrary.util.dialog.listener;

/**
 * Called once an auto-dismissing dialog has closed.
 */
public interface DialogOnlyComfirmListener {
    void comfirm();
}
