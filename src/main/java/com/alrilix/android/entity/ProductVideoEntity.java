/*
 * Holds one product video: a cover image, a title and a playback address, as strings with plain
 * accessors.
 */
package com.alrilix.android.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * 描述：商品视频：封面、标题和播放地址
 */
public class ProductVideoEntity extends BaseEntity {

    private String title;
    private String cover;
    /**
     * Playback address; no format is checked, so any string that is set comes back unchanged.
     */
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
