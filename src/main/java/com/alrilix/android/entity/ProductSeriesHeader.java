/*
 * Holds the display name for one series title row, with a plain getter and setter.
 */
package com.alrilix.android.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * 描述：系列标题行，name 为系列名称
 */
public class ProductSeriesHeader extends BaseEntity {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
