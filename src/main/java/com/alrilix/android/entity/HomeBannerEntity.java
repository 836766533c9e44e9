/*
 * Holds one home banner: a title and cover to display, plus a type string that decides how
 * targetId and url are read. All five fields are strings with plain accessors.
 */
package com.alrilix.android.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * 描述：首页 banner 实体类。type "1" 是文章（targetId 为文章 id，url 为文章地址），"2" 是商品（targetId 为商品 id）
 */
public class HomeBannerEntity extends BaseEntity {

    private String title;
    private String cover;
    private String type;
    /**
     * Holds an article id or a product id depending on type, so read type first.
     */
    private String targetId;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
