/*
 * Callback contract that receives a text string through one setText method.
 */
package com.box.emoji.utli.emoji;

public interface OnEmojiViewListener {
    void setText(String text);
}
