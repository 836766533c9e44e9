/*
 * Plays the url extra with the title extra shown above it, full screen and with the screen kept
 * on. A MediaController bar gives the user playback controls. Playback starts once the media is
 * prepared, pauses in onPause and stops in onDestroy.
 */
package com.cydanix.playerlibrary;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.cydanix.baselibrary.R;

/**
 * 全屏播放一个视频地址，带播放控制条；标题显示在顶部，左上角返回
 */
public class PlayVedioActivity extends AppCompatActivity {

    private VideoView mVideoView;

    public static void startVideo(Context context, String title, String url) {
        context.startActivity(getIntent(context, title, url));
    }

    /**
     * Visible within the package so PlayerUtils can add flags before starting it; the "title" and
     * "url" keys must match what onCreate reads.
     */
    static Intent getIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, PlayVedioActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView, so the window is already full screen and kept awake when the
        // layout first appears.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_play_vedio);
        TextView tvTitle = findViewById(R.id.tv_play_title);
        tvTitle.setText(getIntent().getStringExtra("title"));
        findViewById(R.id.tv_play_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mVideoView = findViewById(R.id.vv_play_video);
        mVideoView.setMediaController(new MediaController(this));
        // Prepared is reported after setVideoURI has loaded the media, so playback starts as soon
        // as it can.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mVideoView.start();
            }
        });
        mVideoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the video while the activity is in the background.
        mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopPlayback stops the video and releases its player when the screen closes.
        mVideoView.stopPlayback();
    }
}
