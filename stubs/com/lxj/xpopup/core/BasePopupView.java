// Stand-in for XPopup 1.x (com.lxj.xpopup), not served here: a popup is a full-window FrameLayout
// (the shadow) holding a content container with the subclass's layout. show() puts it into a
// Dialog as its content view, creates it once (onCreate) and calls onShow; dismiss() closes the
// Dialog and calls onDismiss. Animations are not played.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private Dialog dialog;
    private FrameLayout contentView;
    private Runnable dismissRunnable;

    public BasePopupView(Context context) {
        super(context);
    }

    /** Layout inflated into the content container; 0 for none. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Builds the view put into the content container, by default from getImplLayoutId(). */
    protected View createImplView(ViewGroup container) {
        return getImplLayoutId() > 0 ? LayoutInflater.from(getContext()).inflate(getImplLayoutId(), container, false) : null;
    }

    /** Size and place of the content container inside the window; centred by default. */
    protected LayoutParams createContentLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    /** Called once, on the first show, after the layout has been inflated. */
    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    /** Limits of the content container in pixels; 0 means no limit. */
    protected int getMaxWidth() {
        return popupInfo.maxWidth;
    }

    protected int getMaxHeight() {
        return popupInfo.maxHeight;
    }

    /** Fixed size of the implementation view in pixels; 0 keeps the layout's own size. */
    protected int getPopupWidth() {
        return 0;
    }

    protected int getPopupHeight() {
        return 0;
    }

    /** The container that holds the implementation view. */
    public View getPopupContentView() {
        return contentView;
    }

    /** The view built from getImplLayoutId(). */
    public View getPopupImplView() {
        return contentView == null ? null : contentView.getChildAt(0);
    }

    public BasePopupView show() {
        if (dialog != null) {
            return this;
        }
        if (contentView == null) {
            contentView = new FrameLayout(getContext()) {
                @Override
                protected void onMeasure(int widthSpec, int heightSpec) {
                    super.onMeasure(limit(widthSpec, getMaxWidth()), limit(heightSpec, getMaxHeight()));
                }
            };
            // Taps inside the content must not reach the shadow, which dismisses on click.
            contentView.setClickable(true);
            addView(contentView, createContentLayoutParams());
            View impl = createImplView(contentView);
            if (impl != null) {
                ViewGroup.LayoutParams lp = impl.getLayoutParams() != null ? impl.getLayoutParams()
                        : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                if (getPopupWidth() > 0) lp.width = getPopupWidth();
                if (getPopupHeight() > 0) lp.height = getPopupHeight();
                contentView.addView(impl, lp);
            }
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupInfo.isDismissOnTouchOutside) dismiss();
                }
            });
            onCreate();
        }
        setBackgroundColor(popupInfo.hasShadowBg ? Color.parseColor("#7F000000") : Color.TRANSPARENT);
        dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(this);
        dialog.setCancelable(popupInfo.isDismissOnBackPressed);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                dismiss();
            }
        });
        dialog.getWindow().setSoftInputMode((popupInfo.autoOpenSoftInput ? WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE : WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                | (popupInfo.isMoveUpToKeyboard ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING));
        dialog.show();
        if (popupInfo.autoOpenSoftInput) {
            EditText input = findEditText(contentView);
            if (input != null) input.requestFocus();
        }
        onShow();
        return this;
    }

    public void dismiss() {
        if (dialog == null) {
            return;
        }
        Dialog showing = dialog;
        dialog = null;
        showing.dismiss();
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        onDismiss();
        Runnable after = dismissRunnable;
        dismissRunnable = null;
        if (after != null) after.run();
    }

    /** Dismisses and then runs the given task. */
    public void dismissWith(Runnable runnable) {
        dismissRunnable = runnable;
        dismiss();
    }

    public void delayDismissWith(long delay, final Runnable runnable) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissWith(runnable);
            }
        }, delay);
    }

    public boolean isShow() {
        return dialog != null;
    }

    public boolean isDismiss() {
        return dialog == null;
    }

    private static int limit(int spec, int max) {
        if (max <= 0 || (MeasureSpec.getMode(spec) != MeasureSpec.UNSPECIFIED && MeasureSpec.getSize(spec) <= max)) {
            return spec;
        }
        return MeasureSpec.makeMeasureSpec(max, MeasureSpec.getMode(spec) == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
