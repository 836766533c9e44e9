/*
 * Groups three lists: two lists of IpEntity, one hot and one all, plus one list of
 * SearchBrandEntity for the latest series. Each getter returns the stored ArrayList itself, so
 * callers share it and can alter it. Nothing is allocated here, so an unset list is null.
 */
package com.alrilix.android.entity.resp;

import com.alrilix.android.entity.IpEntity;
import com.alrilix.android.entity.SearchBrandEntity;
import com.cydanix.baselibrary.entity.BaseEntity;

import java.util.ArrayList;

public class SearchCategrayResp extends BaseEntity {

    /**
     * 热门搜索
     */
    private ArrayList<IpEntity> hotIpList;
    /**
     * 所有的ip
     */
    private ArrayList<IpEntity> allIpList;
    /**
     * 最新上架
     */
    private ArrayList<SearchBrandEntity> latestSeriesList;

    /**
     * Separate from the all list; setting either one never updates the other.
     */
    public ArrayList<IpEntity> getHotIpList() {
        return hotIpList;
    }

    public void setHotIpList(ArrayList<IpEntity> hotIpList) {
        this.hotIpList = hotIpList;
    }

    public ArrayList<IpEntity> getAllIpList() {
        return allIpList;
    }

    public void setAllIpList(ArrayList<IpEntity> allIpList) {
        this.allIpList = allIpList;
    }

    public ArrayList<SearchBrandEntity> getLatestSeriesList() {
        return latestSeriesList;
    }

    public void setLatestSeriesList(ArrayList<SearchBrandEntity> latestSeriesList) {
        this.latestSeriesList = latestSeriesList;
    }
}
