/*
 * Holds the address of one long detail image, with a plain getter and setter.
 */
package com.alrilix.android.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * 描述：商品详情长图
 */
public class ProductLongImageEntity extends BaseEntity {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
