/*
 * Holds only the application context, so the static field does not keep an activity alive. play
 * depends on init having run first.
 */
package com.cydanix.playerlibrary;

import android.content.Context;
import android.content.Intent;

/**
 * 视频播放入口：应用启动时 init 一次，之后可从任意位置用 play 全屏播放一个地址
 */
public class PlayerUtils {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * 用应用的 Context 打开播放页，所以要加 NEW_TASK
     */
    public static void play(String title, String url) {
        Intent intent = PlayVedioActivity.getIntent(sContext, title, url);
        // Required because the application context has no activity task to start the player in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sContext.startActivity(intent);
    }
}
