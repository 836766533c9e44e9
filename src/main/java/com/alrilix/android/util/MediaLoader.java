/*
 * Adapts the album picker's image loading to the Glide helpers: an AlbumFile is loaded from its
 * local path, and a plain string is loaded as a URL.
 */
package com.alrilix.android.util;

import android.widget.ImageView;

import com.cydanix.baselibrary.util.GlideImageLoadUtils;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;

/**
 * <p>Load image.</p>
 */

public class MediaLoader implements AlbumLoader {
    @Override
    public void load(ImageView imageView, AlbumFile image) {
        GlideImageLoadUtils.loadNativeImage(imageView, image.getPath());
    }

    @Override
    public void load(ImageView imageView, String url) {
        GlideImageLoadUtils.loadImage(imageView, url);
    }
}
