/*
 * Passes a click on to onNoDoubleClick only if more than 200 milliseconds have passed since the
 * last accepted click.
 */
package com.cydanix.baselibrary.util;

import android.view.View;

import java.util.Calendar;

/**
 * 防止快速点击
 */

public abstract class NoDoubleClickListener  implements View.OnClickListener{
    public static final int MIN_CLICK_DELAY_TIME = 200;
    private long lastClickTime = 0;

    public abstract void onNoDoubleClick(View v);

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Rejected clicks do not move lastClickTime; if a click is accepted at 1000, one at 1200
        // is dropped and one at 1201 passes.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }
}
