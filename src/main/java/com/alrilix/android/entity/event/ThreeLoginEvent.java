package com.alrilix.android.entity.event;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * Result of a third-party authorization: type 0 is WeChat, and code is the code it returned.
 */
public class ThreeLoginEvent extends BaseEntity {

    private int type;
    private String code;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
