/*
 * Holds one item in a product's same-series list, the element type of
 * ProductDetailEntity.seriesItemList, with two int ids, display strings and a hidden flag.
 */
package com.alrilix.android.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * 描述：同系列里的一个商品：封面、名称、所属系列名称和是否隐藏款
 */
public class SeriesEntity extends BaseEntity {

    private int id;
    /**
     * A second id alongside id; the two are independent fields and nothing here links them.
     */
    private int itemId;
    private String name;
    private String cover;
    private String seriesName;
    /**
     * Named isHidden, with the accessors isHidden/setHidden, the same as in ProductDetailEntity.
     */
    private boolean isHidden;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public boolean isHidden() {
        return isHidden;
    }

    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }
}
