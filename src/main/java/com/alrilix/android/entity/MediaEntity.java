/*
 * Holds one picture's address and its size ratio, with plain accessors.
 */
package com.alrilix.android.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * 描述：动态里的一张图片，ratio 为宽高比（宽/高）
 */
public class MediaEntity extends BaseEntity {

    private String url;
    /**
     * For example, an image 1080 wide and 720 high has a ratio of 1.5; an unset ratio reads as
     * 0.0.
     */
    private double ratio;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }
}
