/*
 * Holds one user who wants a product: a string user id, a nickname and an avatar address.
 */
package com.alrilix.android.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * 描述：想要该商品的用户
 */
public class WantUserEntity extends BaseEntity {

    /**
     * The user id is kept as a string and is set and returned unchanged.
     */
    private String userId;
    private String nickName;
    private String header;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }
}
