/*
 * Shows a splash screen that requests startup ad metadata, downloads the ad file sized to the
 * screen, shows it as an image or a video with a countdown, and then opens MenuActivity. If the
 * metadata request or the download fails, the menu opens at once and no countdown starts. The
 * countdown starts for every downloaded ad, so the menu still opens when its duration runs out
 * even if the start type is neither 1 nor 2. Every route to the menu goes through startPage.
 * onDestroy cancels the countdown and clears the handler so nothing fires after the activity is
 * gone.
 */
package com.alrilix.android.ui.splash;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrilix.android.ConstantConfig;
import com.alrilix.android.R;
import com.alrilix.android.entity.SplashEntity;
import com.alrilix.android.ui.MenuActivity;
import com.alrilix.android.util.AppUtils;
import com.alrilix.android.widget.CustomVideoView;
import com.cydanix.baselibrary.base.BaseActivity;
import com.cydanix.baselibrary.http.BaseDownLoadObserver;
import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.util.GlideImageLoadUtils;
import com.cydanix.baselibrary.util.NoDoubleClickListener;

import java.util.HashMap;

public class SplashActivity extends BaseActivity {
    private int mTime = 3;
    private boolean isReqSuccess = false;
    private boolean isTimeFinish = false;
    /**
     * Null until the startup request succeeds. downloadAd and showAd read it only after that
     * point, and jumpAdView returns early while it is still null.
     */
    private SplashEntity mSplashEntity;
    private TextView tvTime;
    private ImageView ivLogo;
    private ImageView ivAd;
    private CustomVideoView vvVideoView;
    private View vView;
    /**
     * Only startCountTime assigns this field. It is kept so onDestroy can cancel the countdown.
     */
    private CountDownTimer mCountDownTimer;

    @Override
    protected int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initializeData() {
        getHeaderUtil().setHeaderHint();
        tvTime = findViewById(R.id.tv_time);
        ivLogo = findViewById(R.id.iv_logo);
        ivAd = findViewById(R.id.iv_ad);
        vvVideoView = findViewById(R.id.vv_videoView);
        vView = findViewById(R.id.v_view);
        // The request is started before the click listener is attached. A click that arrives
        // before the response finds mSplashEntity still null.
        getAdMsg();
        vView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                jumpAdView();
            }
        });
    }

    /**
     * Sends a GET with no parameters. On success it stores the entity and chains to downloadAd, so
     * the download never starts without metadata. On failure it skips the ad entirely.
     */
    private void getAdMsg() {
        HashMap<String, Object> map = new HashMap<>();
        HttpUtil.getInstance().getReq(ConstantConfig.url_startup_path, map, new BaseObserver<SplashEntity>() {
            @Override
            public void success(SplashEntity entity) {
                mSplashEntity = entity;
                downloadAd();
            }

            @Override
            public void fail(String msg) {
                startPage();
            }
        });
    }

    private void downloadAd() {
        // The display size in pixels is passed to the entity, which derives the resource path from
        // it.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        int height = getWindowManager().getDefaultDisplay().getHeight();
        String path = mSplashEntity.getResourcePath(width, height);
        // The start and progress callbacks are ignored. Only completion, which passes the local
        // file path to showAd, and failure, which opens the menu, have any effect.
        HttpUtil.getInstance().downLoadFileReq(path, new HashMap<>(), new BaseDownLoadObserver() {
            @Override
            public void onStartDownload() {

            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onFinishDownload(String path) {
                showAd(path);
            }

            @Override
            public void onFail(String errorInfo) {
                startPage();
            }
        });
    }

    private void showAd(String path) {
        // The duration is in seconds, as startCountTime expects. The countdown starts before the
        // ad is shown, so its timing does not depend on the image or video loading.
        startCountTime(mSplashEntity.getDuration());
        // Type 1 hides the logo and shows the downloaded file as a local image.
        if (mSplashEntity.getStartType() == 1) {
            ivLogo.setVisibility(View.INVISIBLE);
            ivAd.setVisibility(View.VISIBLE);
            GlideImageLoadUtils.loadNativeImage(ivAd, path);
        } else if (mSplashEntity.getStartType() == 2) {
            playVideo(path);
        }
    }

    /**
     * Video completion also opens the menu, as does the end of the countdown started in showAd;
     * whichever comes first opens it.
     */
    private void playVideo(String path) {
        ivLogo.setVisibility(View.INVISIBLE);
        vvVideoView.setVisibility(View.VISIBLE);
        vvVideoView.setVideoURI(Uri.parse(path));
        vvVideoView.start();
        vvVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                // With looping turned off, the player reaches its end and the completion listener
                // fires.
                mp.setLooping(false);
            }
        });
        vvVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                startPage();
            }
        });
    }

    public void startDebugTime() {
        // Waits a fixed 2000 ms, does nothing on each tick, then opens the menu.
        CountDownTimer cdt = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                startPage();
            }
        };
        cdt.start();

    }

    public void startCountTime(int seconds) {
        // The time is in seconds. For example, 5 gives a 5000 ms timer ticking every second. The
        // label uses integer division, so 4999 ms remaining shows "4".
        mCountDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // CountDownTimer delivers its first tick right after start(), so the label appears
                // as soon as the countdown begins.
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText(millisUntilFinished / 1000 + "");

            }

            @Override
            public void onFinish() {
                startPage();
            }
        };
        mCountDownTimer.start();
    }

    public void startTime() {
        // Runs a 4000 ms countdown with the label updated each second. onFinish writes "0" itself
        // because no tick arrives at zero remaining, then marks the time as finished and calls
        // startApp.
        CountDownTimer cdt = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvTime.setText(millisUntilFinished / 1000 + "");
            }

            @Override
            public void onFinish() {
                tvTime.setText("0");
                isTimeFinish = true;
                startApp();
            }
        };
        cdt.start();

    }

    /**
     * Any message, whatever it holds, marks the request as successful and calls startApp. The
     * no-argument Handler is bound to the creating thread's looper, which is the main thread here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            isReqSuccess = true;
            startApp();
        }
    };

    private void startApp() {
        if (isReqSuccess) {

        } else {

        }
    }

    @Override
    public void onBackPressed() {
        // Back is routed to AppUtils.exitApp instead of the default behaviour of just finishing
        // this screen.
        AppUtils.exitApp(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages and the countdown, so neither runs after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * finish() keeps the splash off the back stack, so back from the menu does not return here.
     * Once finishing (menu opened, or back pressed), a later video end or countdown end opens nothing.
     */
    private void startPage() {
        if (isFinishing()) {
            return;
        }
        startActivity(new Intent(SplashActivity.this, MenuActivity.class));
        finish();
    }

    private void jumpAdView() {
        if (mSplashEntity == null) {
            return;
        }
    }
}
