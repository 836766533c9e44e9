/*
 * Holds which tab of the moments/details switch bar applies, as an int; an unset value reads 0,
 * the moments value.
 */
package com.alrilix.android.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * 描述：商品详情页动态/详情切换栏，type 0 为动态，1 为详情长图
 */
public class ProductMomentHeaderEntity extends BaseEntity {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
