/*
 * Serializable entity with no fields, adding nothing to BaseEntity.
 */
package com.alrilix.android.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

public class ProductVideoHeader extends BaseEntity {
}
