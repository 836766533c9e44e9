/*
 * Base for home-list rows that bind their own views: a multi-layout adapter calls convert with the
 * row holder, position and context, and each subclass fills that row.
 */
package com.alrilix.android.entity;

import android.content.Context;

import com.cydanix.baselibrary.adapter.RvBaseHolder;
import com.cydanix.baselibrary.adapter.RvManyLayoutAdapter;
import com.cydanix.baselibrary.entity.BaseEntity;

public abstract class BaseHomeItemEntity extends BaseEntity {
    public abstract void convert(RvManyLayoutAdapter adapter, RvBaseHolder holder,
                                 int position, Context context);
}
