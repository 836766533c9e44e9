/*
 * Wraps the search page's brand results in a BaseEntity so a group of SearchBrandEntity items
 * travels as one item; the list is null until set.
 */
package com.alrilix.android.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

import java.util.ArrayList;

/**
 * <pre>
 *     desc    : 搜索页品牌组实体类
 * </pre>
 */
public class SearchBrandGroupEntity extends BaseEntity {
    private ArrayList<SearchBrandEntity> searchBrandList;

    public ArrayList<SearchBrandEntity> getSearchBrandList() {
        return searchBrandList;
    }

    public void setSearchBrandList(ArrayList<SearchBrandEntity> searchBrandList) {
        this.searchBrandList = searchBrandList;
    }
}
