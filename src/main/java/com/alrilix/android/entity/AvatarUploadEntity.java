/*
 * Carries the result of an avatar change as a single string field with a plain getter and setter.
 */
package com.alrilix.android.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * 描述：修改头像的结果，avatar 为新头像地址
 */
public class AvatarUploadEntity extends BaseEntity {

    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
