/*
 * Watches a view's layout passes to estimate the on-screen keyboard height. It takes this as the
 * gap between the view's height and the window's visible frame and reports it to a listener. The
 * layout listener stays attached, so the callback can fire many times.
 */
package com.cydanix.baselibrary.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyBroadUtils {
    public static void getKeyBroadHeight(final View parentContent,final KeyBroadHeightListener heightListener){
        final ViewTreeObserver viewTreeObserver = parentContent.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //判断窗口可见区域大小
                Rect r = new Rect();
                parentContent.getWindowVisibleDisplayFrame(r);
                //获得视图高度
                int viewHeight = parentContent.getHeight();
                // Example: a view height of 1920 with a visible frame from top 0 to bottom 1200
                // gives 720, which is reported; a gap of 300 or less is ignored.
                int heightDifference = viewHeight - (r.bottom - r.top);
                if(heightDifference>300){
                    heightListener.callback(heightDifference);
                }
            }
        });
    }
    public interface KeyBroadHeightListener{
        void callback(int keyBroadHeight);
    }

}
