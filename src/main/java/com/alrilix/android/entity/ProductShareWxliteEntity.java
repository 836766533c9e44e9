/*
 * Holds mini-program share content: a share type, a title, a description and a thumbnail for the
 * share card, plus a nested Media that names what to open. The outer fields and Media are set
 * separately, and Media stays null until it is set.
 */
package com.alrilix.android.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * 描述：微信小程序分享内容；shareType 为空时改走网页分享
 */
public class ProductShareWxliteEntity extends BaseEntity {

    /**
     * A String, unlike the int shareType in ShareTypeEntity, so it can be null or empty.
     */
    private String shareType;
    private String title;
    private String description;
    private String thumb;
    /**
     * Media is a static nested class, so it holds no reference to an outer object and can be built
     * and set on its own.
     */
    private Media media;

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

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

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public Media getMedia() {
        return media;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    /**
     * 小程序信息：userName 为小程序原始id，path 为要打开的页面，webpageUrl 为低版本微信打开的网页
     */
    public static class Media extends BaseEntity {

        private String userName;
        private String path;
        /**
         * A page address kept inside Media, separate from the outer title and thumbnail.
         */
        private String webpageUrl;
        /**
         * Primitive int, so an unset value reads 0; no range is checked here.
         */
        private int miniprogramType;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getWebpageUrl() {
            return webpageUrl;
        }

        public void setWebpageUrl(String webpageUrl) {
            this.webpageUrl = webpageUrl;
        }

        public int getMiniprogramType() {
            return miniprogramType;
        }

        public void setMiniprogramType(int miniprogramType) {
            this.miniprogramType = miniprogramType;
        }
    }
}
