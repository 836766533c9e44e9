/*
 * Shows dialogs through XPopup and a date picker, driven by the settings held in the DialogBuilder
 * given to the constructor. Callers start with getInstance(context), chain the builder setters,
 * call bulid(), and then one show method. Most show methods copy the builder's dismiss and shadow
 * flags into a fresh XPopup.Builder and hand the builder itself to a custom popup class. The list
 * methods turn a data list into display strings through the listener, then map the chosen index
 * back to the original item. Every call creates and shows a new popup; nothing is cached between
 * calls.
 */
package com.cydanix.baselibrary.util.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.cydanix.baselibrary.R;
import com.cydanix.baselibrary.util.DateUtils;
import com.cydanix.baselibrary.util.dialog.custom.BottomCustomPopup;
import com.cydanix.baselibrary.util.dialog.custom.CustomAttachPopup;
import com.cydanix.baselibrary.util.dialog.custom.CustomPopup;
import com.cydanix.baselibrary.util.dialog.custom.DefaultCenterPopup;
import com.cydanix.baselibrary.util.dialog.custom.DefaultLoadingPopup;
import com.cydanix.baselibrary.util.dialog.listener.DateListener;
import com.cydanix.baselibrary.util.dialog.listener.DialogDropDownListener;
import com.cydanix.baselibrary.util.dialog.listener.DialogListSelectListener;
import com.cydanix.baselibrary.util.dialog.listener.DialogOnlyComfirmListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 弹框工具类
 */
public class DialogUtils {
    /**
     * Shared with the caller's builder rather than a copy, so a show method that changes it also
     * changes what the caller sees afterwards.
     */
    DialogBuilder mBuilder;


    protected DialogUtils(DialogBuilder builder) {
        mBuilder = builder;
    }

    public static DialogBuilder getInstance(Context mContext) {
        return new DialogBuilder(mContext);
    }

    public BasePopupView showCenterDialog() {
        // A nonzero layout id sends the call to the custom centre popup. Otherwise the default
        // centre popup is used, and that branch asks for the soft keyboard regardless of the
        // builder's autoOpenSoftInput flag.
        if (mBuilder.getLayoutId() != 0) {
            return showCustomCenterDialog();
        } else {
            return new XPopup.Builder(mBuilder.getContext())
                    .popupAnimation(mBuilder.getPopupAnimation() == null ? PopupAnimation.ScaleAlphaFromCenter : mBuilder.getPopupAnimation())
                    .autoOpenSoftInput(true)
                    .dismissOnTouchOutside(mBuilder.isCanDismiss())
                    .dismissOnBackPressed(mBuilder.isBackPressedDismiss())
                    .hasShadowBg(mBuilder.isHasShadowBg())
                    .asCustom(new DefaultCenterPopup(mBuilder))
                    .show();
        }

    }

    /**
     * Uses the same animation fallback and flags as the centre dialog, but with the loading popup
     * class.
     */
    public BasePopupView showLoadingDialog() {
        return new XPopup.Builder(mBuilder.getContext())
                .popupAnimation(mBuilder.getPopupAnimation() == null ? PopupAnimation.ScaleAlphaFromCenter : mBuilder.getPopupAnimation())
                .dismissOnTouchOutside(mBuilder.isCanDismiss())
                .dismissOnBackPressed(mBuilder.isBackPressedDismiss())
                .hasShadowBg(mBuilder.isHasShadowBg())
                .asCustom(new DefaultLoadingPopup(mBuilder))
                .show();
    }

    public BasePopupView showCustomCenterDialog() {
        return new XPopup.Builder(mBuilder.getContext())
                .popupAnimation(mBuilder.getPopupAnimation() == null ? PopupAnimation.ScaleAlphaFromCenter : mBuilder.getPopupAnimation())
                .dismissOnTouchOutside(mBuilder.isCanDismiss())
                .dismissOnBackPressed(mBuilder.isBackPressedDismiss())
                .hasShadowBg(mBuilder.isHasShadowBg())
                .asCustom(new CustomPopup(mBuilder))
                .show();
    }


    /**
     * Before showing, this overwrites the builder's state: it turns off both dismiss flags and
     * installs dialog_toast_layout with a convert that writes msg into tv_content. Those changes
     * stay on the builder for later calls. After 1500 ms the popup is dismissed, and then
     * listener.comfirm() runs.
     */
    public void showAutoDismissDialog(final String msg, final DialogOnlyComfirmListener listener) {
        mBuilder.setCanDismiss(false).setBackPressedDismiss(false).setLayoutId(R.layout.dialog_toast_layout, new DialogConvert() {
            @Override
            public void convertView(ViewHolder holder, BasePopupView popupView) {
                TextView content = holder.getView(R.id.tv_content);
                content.setText(msg);
            }
        });
        new XPopup.Builder(mBuilder.getContext()).dismissOnTouchOutside(mBuilder.isCanDismiss())
                .dismissOnBackPressed(mBuilder.isBackPressedDismiss())
                .hasShadowBg(mBuilder.isHasShadowBg())
                .asCustom(new CustomPopup(mBuilder))
                .show()
                .delayDismissWith(1500, new Runnable() {
                    @Override
                    public void run() {
                        listener.comfirm();
                    }
                });

    }

    /**
     * Like showAutoDismissDialog, but it keeps the caller's own layout and flags. The builder
     * therefore needs a layout id and convert set for CustomPopup to show.
     */
    public void showAutoDismissCustomDialog(final DialogOnlyComfirmListener listener) {
        new XPopup.Builder(mBuilder.getContext()).dismissOnTouchOutside(mBuilder.isCanDismiss())
                .dismissOnBackPressed(mBuilder.isBackPressedDismiss())
                .hasShadowBg(mBuilder.isHasShadowBg())
                .asCustom(new CustomPopup(mBuilder))
                .show()
                .delayDismissWith(1500, new Runnable() {
                    @Override
                    public void run() {
                        listener.comfirm();
                    }
                });
    }

    /**
     * 底部列表
     * @param dataList
     * @param listener
     * @param <T>
     * @return
     */
    public <T> BasePopupView showBottomListDialog(final ArrayList<T> dataList, final DialogListSelectListener listener) {
        // ss is built in the same order as dataList, so a position chosen in the list indexes
        // straight back into dataList. For example, tapping the third row passes dataList.get(2)
        // to the listener.
        String[] ss = new String[dataList.size()];
        for (int i = 0; i < dataList.size(); i++) {
            String showName = listener.getShowName(dataList.get(i));
            // An empty or null display name is shown as "".
            ss[i] = TextUtils.isEmpty(showName) ? "" : showName;
        }

        return new XPopup.Builder(mBuilder.getContext())
                .dismissOnTouchOutside(mBuilder.isCanDismiss())
                .dismissOnBackPressed(mBuilder.isBackPressedDismiss())
                .maxHeight(mBuilder.getContext().getResources().getDimensionPixelOffset(R.dimen.dp750_500))
                .hasShadowBg(mBuilder.isHasShadowBg())
                .asBottomList(mBuilder.getTitle(), ss
                        , new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                listener.onSelect(dataList.get(position));
                            }
                        })
                .bindItemLayout(R.layout.item_bottom_adapter)
                .show();
    }


    /**
     * Unlike the centre dialog, this passes the builder's autoOpenSoftInput and moveUpToKeyboard
     * flags through, so a bottom sheet with input fields can rise with the keyboard.
     */
    public <T> BasePopupView showBottomCustomDialog() {

        return new XPopup.Builder(mBuilder.getContext())
                .dismissOnTouchOutside(mBuilder.isCanDismiss())
                .dismissOnBackPressed(mBuilder.isBackPressedDismiss())
                .autoOpenSoftInput(mBuilder.isAutoOpenSoftInput())
                .hasShadowBg(mBuilder.isHasShadowBg())
                .moveUpToKeyboard(mBuilder.isMoveUpToKeyboard())
                .asCustom(new BottomCustomPopup(mBuilder))
                .show();
    }
    public <T> BasePopupView showCenterListDialog(final List<T> dataList, final DialogListSelectListener listener) {
        String[] ss = new String[dataList.size()];
        for (int i = 0; i < dataList.size(); i++) {
            // Names are passed on exactly as the listener returns them, with no empty-string
            // check, unlike the bottom list.
            ss[i] = listener.getShowName(dataList.get(i));
        }

        return new XPopup.Builder(mBuilder.getContext())
                .dismissOnTouchOutside(mBuilder.isCanDismiss())
                .dismissOnBackPressed(mBuilder.isBackPressedDismiss())
                .hasShadowBg(mBuilder.isHasShadowBg())
                .asCenterList(mBuilder.getTitle(), ss
                        , new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                listener.onSelect(dataList.get(position));
                            }
                        })
                .show();
    }

    /**
     * 带箭头的弹框
     *
     * @param view
     * @param <T>
     * @return
     */
    public <T> BasePopupView attachDialog(View view) {
        // The popup is anchored to the given view, and its shadow is always off, whatever the
        // builder's hasShadowBg says.
        return new XPopup.Builder(mBuilder.getContext())
                .atView(view)
                .dismissOnTouchOutside(mBuilder.isCanDismiss())
                .dismissOnBackPressed(mBuilder.isBackPressedDismiss())
                .hasShadowBg(false)
                .asCustom(new CustomAttachPopup(mBuilder))
                .show();
    }

    /**
     * 下拉列表
     *
     * @param dataList
     * @param listener
     * @param <T>
     * @return
     */
    public <T> BasePopupView dropDownMenu(final ArrayList<T> dataList, final DialogDropDownListener listener) {
        String[] ss = new String[dataList.size()];
        for (int i = 0; i < dataList.size(); i++) {
            ss[i] = listener.getShowName(dataList.get(i));
        }
        // Only the context is taken from the builder, so the default dismiss and shadow behaviour
        // apply. Passing null as the icon array shows text rows only. The chosen index maps back
        // into dataList just as in the other list methods.
        return new XPopup.Builder(mBuilder.getContext()).asAttachList(ss, null,
                new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        listener.onSelect(dataList.get(position));
                    }
                })
                .show();

    }

    /**
     * 选择时间弹框
     * @param listener
     */
    public void showDateDialog(final DateListener listener) {
        TimePickerBuilder builder =
                new TimePickerBuilder(mBuilder.getContext(), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // The picked date is turned into a string by DateUtils.getDateStr using
                        // format 1, and only that string reaches the listener.
                        String s = DateUtils.getDateStr(date, 1);
                        listener.select(s);
                    }
                });
        // In the picker library the flags stand for year, month, day, hour, minute and second, so
        // only the three date columns are shown.
        builder.setType(new boolean[]{true, true, true, false, false, false});
        TimePickerView pvTime = builder.build();
        pvTime.show();
    }

    /**
     * 右侧抽屉弹框 内部是view
     *
     * @param view
     */
    public void showRightDrawer(final BasePopupView view) {
        // The caller builds the popup view itself. Only the right-side position and the status-bar
        // shadow are set here, so none of the builder's flags apply.
        new XPopup.Builder(mBuilder.getContext())
                .popupPosition(PopupPosition.Right)//右边
                .hasStatusBarShadow(true)
                .asCustom(view)
                .show();
    }
}
