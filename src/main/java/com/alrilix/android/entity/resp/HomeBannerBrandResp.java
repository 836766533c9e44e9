/*
 * Carries two independent lists, HomeBannerEntity items and HomeBrandEntity items, each with a
 * getter that returns the stored ArrayList itself rather than a copy. Neither list is created
 * here, so both stay null until their setters run.
 */
package com.alrilix.android.entity.resp;

import com.alrilix.android.entity.HomeBannerEntity;
import com.alrilix.android.entity.HomeBrandEntity;
import com.cydanix.baselibrary.entity.BaseEntity;

import java.util.ArrayList;

public class HomeBannerBrandResp extends BaseEntity {

    private ArrayList<HomeBannerEntity> bannerList;
    /** 系列IP */
    private ArrayList<HomeBrandEntity> seriesList;

    public ArrayList<HomeBannerEntity> getBannerList() {
        return bannerList;
    }

    public void setBannerList(ArrayList<HomeBannerEntity> bannerList) {
        this.bannerList = bannerList;
    }

    public ArrayList<HomeBrandEntity> getSeriesList() {
        return seriesList;
    }

    public void setSeriesList(ArrayList<HomeBrandEntity> seriesList) {
        this.seriesList = seriesList;
    }
}
