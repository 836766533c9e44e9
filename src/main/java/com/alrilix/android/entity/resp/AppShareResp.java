/*
 * Holds two share payloads side by side, one ProductShareH5Entity and one
 * ProductShareWxliteEntity, each read and written only through its own plain getter and setter.
 */
package com.alrilix.android.entity.resp;

import com.alrilix.android.entity.ProductShareH5Entity;
import com.alrilix.android.entity.ProductShareWxliteEntity;
import com.cydanix.baselibrary.entity.BaseEntity;

public class AppShareResp extends BaseEntity {

    /**
     * Starts null and stays null until setH5 runs, independent of wxlite.
     */
    private ProductShareH5Entity h5;
    private ProductShareWxliteEntity wxlite;

    public ProductShareH5Entity getH5() {
        return h5;
    }

    public void setH5(ProductShareH5Entity h5) {
        this.h5 = h5;
    }

    public ProductShareWxliteEntity getWxlite() {
        return wxlite;
    }

    public void setWxlite(ProductShareWxliteEntity wxlite) {
        this.wxlite = wxlite;
    }
}
