package com.alrilix.android.entity;

/**
 * 描述：商品详情页的同系列列表行，与 IpSeriesGroupEntity 同一形状
 */
public class ProductSeriesGroupEntity extends IpSeriesGroupEntity {
}
