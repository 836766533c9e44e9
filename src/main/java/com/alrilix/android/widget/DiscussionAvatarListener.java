/*
 * Callback that loads the avatar for an item of type T into an ImageView.
 */
package com.alrilix.android.widget;

import android.widget.ImageView;

public interface DiscussionAvatarListener<T> {

    void loadAvater(T target, ImageView avatarView);
}
