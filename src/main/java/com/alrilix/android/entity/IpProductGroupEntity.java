/*
 * Wraps one list of product details in a single object, with plain accessors and no checks, so the
 * list is null until set.
 */
package com.alrilix.android.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

import java.util.ArrayList;

public class IpProductGroupEntity extends BaseEntity {

    private ArrayList<ProductDetailEntity> itemList;

    public ArrayList<ProductDetailEntity> getItemList() {
        return itemList;
    }

    public void setItemList(ArrayList<ProductDetailEntity> itemList) {
        this.itemList = itemList;
    }
}
