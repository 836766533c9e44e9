/*
 * Collects the settings for one dialog through chained setters: title, content, confirm and cancel
 * labels paired with their listeners, dismiss behaviour, keyboard and shadow options, animation,
 * and an optional custom layout with its DialogConvert. bulid() passes this same builder to a new
 * DialogUtils, whose show methods read the values back through the getters when they configure an
 * XPopup. The defaults allow dismissal by an outside touch and by the back key, show a shadow, and
 * leave both keyboard options off.
 */
package com.cydanix.baselibrary.util.dialog;

import android.content.Context;

import com.cydanix.baselibrary.util.dialog.listener.DialogListener;
import com.lxj.xpopup.enums.PopupAnimation;

public class DialogBuilder {
    private Context context;
    private String title;//标题
    private String content;
    //确认按钮文字
    private String comfirmText;
    //取消按钮文字
    private String cancleText;
    //是否可以点击空白取消
    private boolean isCanDismiss = true;
    //是否可以点击返回键取消
    private boolean isBackPressedDismiss = true;
    //是否弹出软键盘
    private boolean autoOpenSoftInput = false;
    //是否键盘上移
    private boolean isMoveUpToKeyboard = false;
    //是否有背景阴影
    private boolean isHasShadowBg = true;

    /**
     * Set only together with comfirmText through setComfirmListener, so the label and its callback
     * always change as a pair.
     */
    private DialogListener mComfirmListener;
    private DialogListener mCancleListener;
    /**
     * Null unless set; DialogUtils then falls back to PopupAnimation.ScaleAlphaFromCenter.
     */
    private PopupAnimation popupAnimation;
    /**
     * 0 means no custom layout. Any nonzero id makes DialogUtils.showCenterDialog use the custom
     * popup instead of the default one.
     */
    private int layoutId;

    /**
     * Set only together with layoutId, so a layout never changes without the callback that fills
     * its views.
     */
    private DialogConvert convert;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public String getTitle() {
        return title;
    }

    public DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getContent() {
        return content;
    }

    public DialogBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    public String getComfirmText() {
        return comfirmText;
    }

    public String getCancleText() {
        return cancleText;
    }

    public boolean isCanDismiss() {
        return isCanDismiss;
    }

    public DialogBuilder setCanDismiss(boolean canDismiss) {
        isCanDismiss = canDismiss;
        return this;
    }

    public boolean isBackPressedDismiss() {
        return isBackPressedDismiss;
    }

    public DialogBuilder setBackPressedDismiss(boolean backPressedDismiss) {
        isBackPressedDismiss = backPressedDismiss;
        return this;
    }

    public DialogListener getComfirmListener() {
        return mComfirmListener;
    }

    public DialogBuilder setComfirmListener(String text, DialogListener comfirmListener) {
        this.comfirmText = text;
        this.mComfirmListener = comfirmListener;
        return this;
    }

    public DialogListener getCancleListener() {
        return mCancleListener;
    }

    public DialogBuilder setCancleListener(String text, DialogListener cancleListener) {
        this.cancleText = text;
        this.mCancleListener = cancleListener;
        return this;
    }

    public PopupAnimation getPopupAnimation() {
        return popupAnimation;
    }

    /**
     * Unlike the other setters this returns nothing, so call it on its own rather than inside a
     * setter chain.
     */
    public void setPopupAnimation(PopupAnimation popupAnimation) {
        this.popupAnimation = popupAnimation;
    }

    public int getLayoutId() {
        return layoutId;
    }

    /**
     * The layout id and the convert callback are stored as a pair, so the convert always matches
     * the layout being inflated.
     */
    public DialogBuilder setLayoutId(int layoutId, DialogConvert convert) {
        this.layoutId = layoutId;
        this.convert = convert;
        return this;
    }

    public DialogBuilder setAutoOpenSoftInput(boolean autoOpenSoftInput) {
        this.autoOpenSoftInput = autoOpenSoftInput;
        return this;
    }

    public boolean isAutoOpenSoftInput() {
        return autoOpenSoftInput;
    }

    public boolean isMoveUpToKeyboard() {
        return isMoveUpToKeyboard;
    }


    public DialogBuilder setMoveUpToKeyboard(boolean moveUpToKeyboard) {
        isMoveUpToKeyboard = moveUpToKeyboard;
        return this;
    }

    public boolean isHasShadowBg() {
        return isHasShadowBg;
    }

    public DialogBuilder setHasShadowBg(boolean hasShadowBg) {
        isHasShadowBg = hasShadowBg;
        return this;
    }

    public DialogConvert getConvert() {
        return convert;
    }


    /**
     * The builder is handed over as is, not copied. Setter calls made after bulid(), including the
     * ones DialogUtils makes itself, affect every later show call.
     */
    public DialogUtils bulid() {
        return new DialogUtils(this);
    }
}
