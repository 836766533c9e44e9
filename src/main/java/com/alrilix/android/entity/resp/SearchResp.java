/*
 * Wraps one list of BrandEntity items; getBrandList returns the stored ArrayList itself, which is
 * null until setBrandList is called.
 */
package com.alrilix.android.entity.resp;

import com.alrilix.android.entity.BrandEntity;
import com.cydanix.baselibrary.entity.BaseEntity;

import java.util.ArrayList;

public class SearchResp extends BaseEntity {

    private ArrayList<BrandEntity> brandList;

    public ArrayList<BrandEntity> getBrandList() {
        return brandList;
    }

    public void setBrandList(ArrayList<BrandEntity> brandList) {
        this.brandList = brandList;
    }
}
