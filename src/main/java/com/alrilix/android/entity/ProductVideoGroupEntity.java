/*
 * Wraps a list of product videos in a BaseEntity so the group can be handled as one item; the list
 * is null until set.
 */
package com.alrilix.android.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

import java.util.ArrayList;

/**
 * <pre>
 *     desc    : 产品视频组实体类
 * </pre>
 */
public class ProductVideoGroupEntity extends BaseEntity {
    private ArrayList<ProductVideoEntity> videoList;

    public ArrayList<ProductVideoEntity> getVideoList() {
        return videoList;
    }

    public void setVideoList(ArrayList<ProductVideoEntity> videoList) {
        this.videoList = videoList;
    }
}
