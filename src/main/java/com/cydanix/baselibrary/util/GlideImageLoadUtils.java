package com.cydanix.baselibrary.util;

import android.widget.ImageView;

import com.cydanix.baselibrary.R;

import java.io.File;

/**
 * Image loading through GlideApp. Every load shows a placeholder while it runs and an error image
 * when it fails, which includes a null or empty url.
 */
public class GlideImageLoadUtils {

    /**
     * Loads a network image (or anything Glide takes as a string model).
     */
    public static void loadImage(ImageView imageView, String url) {
        GlideApp.with(imageView)
                .load(url)
                .placeholder(R.drawable.img_placeholder)
                .error(R.drawable.img_error)
                .into(imageView);
    }

    /**
     * Loads a user header, cropped to a circle, with the default avatar while loading or on error.
     */
    public static void loadAvatar(ImageView imageView, String url) {
        GlideApp.with(imageView)
                .load(url)
                .circleCrop()
                .placeholder(R.drawable.img_avatar_default)
                .error(R.drawable.img_avatar_default)
                .into(imageView);
    }

    /**
     * Loads an image file from the device by its path.
     */
    public static void loadNativeImage(ImageView imageView, String path) {
        GlideApp.with(imageView)
                .load(new File(path))
                .placeholder(R.drawable.img_placeholder)
                .error(R.drawable.img_error)
                .into(imageView);
    }
}
