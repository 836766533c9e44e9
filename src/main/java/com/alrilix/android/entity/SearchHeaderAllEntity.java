package com.alrilix.android.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * <pre>
 *     desc    : 搜索全部类型页面头部
 * </pre>
 */
public class SearchHeaderAllEntity extends BaseEntity {
}
