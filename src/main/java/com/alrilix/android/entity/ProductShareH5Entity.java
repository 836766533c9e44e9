/*
 * Holds web share content: a title, a description, the page address to open and a thumbnail
 * address, all as plain strings with no checks.
 */
package com.alrilix.android.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * 描述：网页分享内容
 */
public class ProductShareH5Entity extends BaseEntity {

    private String title;
    private String description;
    /**
     * The link the share opens. ProductShareWxliteEntity.Media keeps its own separate webpageUrl
     * for the mini-program case.
     */
    private String webpageUrl;
    private String thumb;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public void setWebpageUrl(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
