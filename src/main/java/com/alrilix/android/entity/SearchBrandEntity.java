package com.alrilix.android.entity;

/**
 * 描述：搜索页"最新上架"的系列实体类，字段同 BrandEntity（id、name、image）
 */
public class SearchBrandEntity extends BrandEntity {
}
