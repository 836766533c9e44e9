/*
 * Holds the detail data as two lists: series groups, each wrapping its own list of series, and top
 * product details; there is no logic beyond getters and setters, and both lists stay null until
 * set.
 */
package com.alrilix.android.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

import java.util.ArrayList;

/**
 * 描述：IP详情实体类
 */
public class IpDetailEntity extends BaseEntity {

    private ArrayList<IpSeriesGroupEntity> seriesList;
    private ArrayList<ProductDetailEntity> topItemList;

    public ArrayList<IpSeriesGroupEntity> getSeriesList() {
        return seriesList;
    }

    public void setSeriesList(ArrayList<IpSeriesGroupEntity> seriesList) {
        this.seriesList = seriesList;
    }

    public ArrayList<ProductDetailEntity> getTopItemList() {
        return topItemList;
    }

    public void setTopItemList(ArrayList<ProductDetailEntity> topItemList) {
        this.topItemList = topItemList;
    }
}
