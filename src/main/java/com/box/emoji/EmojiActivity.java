/*
 * Shows the activity_emoji layout and registers this activity as the OnEmojiView listener of the
 * EmojiRelativaLayout with id emojiView.
 */
package com.box.emoji;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.box.emoji.utli.emoji.EmojiRelativaLayout;

public class EmojiActivity extends AppCompatActivity implements EmojiRelativaLayout.OnEmojiView {

    private EmojiRelativaLayout mEmoji;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emoji);
        initView();
        initOper();
    }

    private void initOper() {
        // This lookup only works after setContentView in onCreate; called earlier, findViewById
        // would return null.
        mEmoji = findViewById(R.id.emojiView);
        mEmoji.setOnEmojiView(this);
    }

    private void initView() {
        mEmoji = findViewById(R.id.emojiView);
    }


    @Override
    public void setText(String str) {

    }

}
