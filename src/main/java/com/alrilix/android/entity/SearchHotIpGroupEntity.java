/*
 * Wraps a list of hot IpEntity items in a BaseEntity so the group can be used as one item; the
 * list is null until set.
 */
package com.alrilix.android.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

import java.util.ArrayList;

/**
 * <pre>
 *     desc    : 热门IP搜索组实体类
 * </pre>
 */
public class SearchHotIpGroupEntity extends BaseEntity {
    private ArrayList<IpEntity> hotIpList;

    public ArrayList<IpEntity> getHotIpList() {
        return hotIpList;
    }

    public void setHotIpList(ArrayList<IpEntity> hotIpList) {
        this.hotIpList = hotIpList;
    }
}
