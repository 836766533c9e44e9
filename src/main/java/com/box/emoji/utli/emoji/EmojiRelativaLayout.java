package com.box.emoji.utli.emoji;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The emoji input under the name EmojiActivity uses; all of its work is done by BaseEmojiEditView.
 */
public class EmojiRelativaLayout extends BaseEmojiEditView {

    public interface OnEmojiView extends OnEmojiViewListener {
    }

    public EmojiRelativaLayout(Context context) {
        super(context);
    }

    public EmojiRelativaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnEmojiView(OnEmojiView listener) {
        setOnEmojiListener(listener);
    }
}
