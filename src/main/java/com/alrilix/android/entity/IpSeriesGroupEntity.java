/*
 * Wraps one list of series; the field is itemList while its accessors are named getSeriesList and
 * setSeriesList, storing and returning that same list.
 */
package com.alrilix.android.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

import java.util.ArrayList;

public class IpSeriesGroupEntity extends BaseEntity {

    private ArrayList<SeriesEntity> itemList;

    public ArrayList<SeriesEntity> getSeriesList() {
        return itemList;
    }

    public void setSeriesList(ArrayList<SeriesEntity> itemList) {
        this.itemList = itemList;
    }
}
