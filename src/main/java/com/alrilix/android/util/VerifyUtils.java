/*
 * Counts down in whole seconds, reporting each remaining second to a listener and then -1 at the
 * end; stop cancels the timer that was started last.
 */
package com.alrilix.android.util;

import android.os.CountDownTimer;

/**
 * 验证码相关工具类.
 */

public class VerifyUtils {
    CountDownTimer mCountDownTimer;
    //启动倒计时
    public void startCountDown(final int TotalTime, final CountDownListener downListener){
        mCountDownTimer = new CountDownTimer(TotalTime*1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 4,990 ms left is reported as 4. The -1 sent from
                // onFinish stays distinct from a final tick of 0.
                downListener.countDownCallback((int) (millisUntilFinished/1000));
            }
            @Override
            public void onFinish() {
                downListener.countDownCallback(-1);
            }
        }.start();
    }

    /**
     * Does nothing when startCountDown has not run.
     */
    public void stop(){
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    public interface CountDownListener
    {
        void countDownCallback(int time);
    }
}
