/*
 * Holds one series found by search: an id, a display name and an image address, all stored as
 * strings with plain accessors.
 */
package com.alrilix.android.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * 描述：搜索结果里的系列（品牌）实体类，id 用来打开该系列的商品列表
 */
public class BrandEntity extends BaseEntity {

    /**
     * Kept as a String here, while HomeBrandEntity keeps its id as an int.
     */
    private String id;
    private String name;
    private String image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
