/*
 * Holds an int image value and a message string for an error row, with plain accessors; unset
 * fields stay 0 and null.
 */
package com.alrilix.android.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

public class ErrorEntity extends BaseEntity {
    private int errorImg;
    private String errorStr;

    public int getErrorImg() {
        return errorImg;
    }

    public void setErrorImg(int errorImg) {
        this.errorImg = errorImg;
    }

    public String getErrorStr() {
        return errorStr;
    }

    public void setErrorStr(String errorStr) {
        this.errorStr = errorStr;
    }
}
