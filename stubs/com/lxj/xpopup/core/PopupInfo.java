// Stand-in for XPopup 1.x (com.lxj.xpopup), not served here: the options XPopup.Builder collects
// and hands to the popup it shows.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;

public class PopupInfo {
    public boolean isDismissOnBackPressed = true;
    public boolean isDismissOnTouchOutside = true;
    public boolean hasShadowBg = true;
    public boolean hasStatusBarShadow = false;
    public boolean autoOpenSoftInput = false;
    public boolean isMoveUpToKeyboard = true;
    public PopupAnimation popupAnimation;
    public PopupPosition popupPosition;
    /** Anchor of attach popups. */
    public View atView;
    /** 0 means each popup type's own default. */
    public int maxWidth;
    public int maxHeight;
}
