/*
 * Shows toasts through one shared Toast, so a new message replaces the text and duration of the
 * current one instead of queueing another. Toast.makeText needs a thread with a Looper, normally
 * the main thread.
 */
package com.cydanix.baselibrary.util;

import android.content.Context;
import android.widget.Toast;

/**
 * toast 只弹一次
 */
public class ToastUtils {
    private static Toast toast;

    public static void showToastLong(Context context, String msg) {
       showToast(context,msg,Toast.LENGTH_LONG);
    }

    public static void showToastShort(Context context, String msg) {
        showToast(context,msg,Toast.LENGTH_SHORT);
    }

    private static void showToast(Context context, String msg, int length){
        if (toast == null) {
            // The application context: the static toast outlives any activity.
            toast = Toast.makeText(context.getApplicationContext(), msg, length);
        } else {
            // The existing toast is updated in place, and show then displays it again with the new
            // text and duration.
            toast.setText(msg);
            toast.setDuration(length);
        }
        toast.show();
    }
}
