package com.alrilix.android.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * <pre>
 *     desc    : 我的分享实体类
 * </pre>
 */
public class ShareEntity extends BaseEntity {

}
