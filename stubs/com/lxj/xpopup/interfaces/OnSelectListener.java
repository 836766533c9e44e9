// Stand-in for XPopup 1.x (com.lxj.xpopup), not served here: callback of the list popups.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
