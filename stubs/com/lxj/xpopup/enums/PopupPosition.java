// Stand-in for XPopup 1.x (com.lxj.xpopup), not served here: the side a popup opens on.
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Left, Right, Top, Bottom
}
