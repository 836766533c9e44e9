/*
 * Wraps one ProductDetailEntity; the Gson SerializedName annotation makes Gson read and write it
 * under the JSON key item rather than the field name productDetail.
 */
package com.alrilix.android.entity.resp;

import com.alrilix.android.entity.ProductDetailEntity;
import com.cydanix.baselibrary.entity.BaseEntity;
import com.google.gson.annotations.SerializedName;

public class ProductDetailResp extends BaseEntity {
    /**
     * 商品详情
     */
    @SerializedName("item")
    private ProductDetailEntity productDetail;

    public ProductDetailEntity getProductDetail() {
        return productDetail;
    }

    public void setProductDetail(ProductDetailEntity productDetail) {
        this.productDetail = productDetail;
    }
}
