/*
 * Holds the share content that the article page's JavaScript passes in. All five fields are plain
 * strings with getters and setters, none of them is checked, and any may be null until set.
 */
package com.alrilix.android.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * 描述：文章页通过 js 传来的网页分享内容：digest 用于好友，circle 用于朋友圈
 */
public class ArticleShareEntity extends BaseEntity {

    private String title;
    private String digest;
    private String circle;
    private String link;
    /**
     * Stored exactly as given; no address format is checked here.
     */
    private String img;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getCircle() {
        return circle;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
