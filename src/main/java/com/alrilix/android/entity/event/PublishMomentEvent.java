package com.alrilix.android.entity.event;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * Posted after a moment is published; productId names the product it was published for.
 */
public class PublishMomentEvent extends BaseEntity {

    private String productId;

    public PublishMomentEvent(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
