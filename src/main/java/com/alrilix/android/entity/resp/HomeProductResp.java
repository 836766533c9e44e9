/*
 * Adds a list of ProductEntity items to BasePageEntity; getItemList returns the stored list
 * itself, which is null until setItemList is called.
 */
package com.alrilix.android.entity.resp;

import com.alrilix.android.entity.BasePageEntity;
import com.alrilix.android.entity.ProductEntity;

import java.util.ArrayList;

public class HomeProductResp extends BasePageEntity {

    private ArrayList<ProductEntity> itemList;

    public ArrayList<ProductEntity> getItemList() {
        return itemList;
    }

    public void setItemList(ArrayList<ProductEntity> itemList) {
        this.itemList = itemList;
    }
}
