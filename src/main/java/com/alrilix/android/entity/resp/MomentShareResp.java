/*
 * Holds an H5 share payload and a wxlite share payload, each a separate reference reached only
 * through its own getter and setter.
 */
package com.alrilix.android.entity.resp;

import com.alrilix.android.entity.ProductShareH5Entity;
import com.alrilix.android.entity.ProductShareWxliteEntity;
import com.cydanix.baselibrary.entity.BaseEntity;

public class MomentShareResp extends BaseEntity {

    private ProductShareH5Entity h5;
    /**
     * Null until setWxlite is called; setting h5 leaves it untouched.
     */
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
