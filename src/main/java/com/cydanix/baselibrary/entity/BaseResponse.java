/*
 * Holds the shared response envelope as a plain bean. data stays a raw JsonElement, so its shape
 * is left to whoever reads it.
 */
package com.cydanix.baselibrary.entity;

import com.google.gson.JsonElement;

/**
 * 接口返回的统一结构: code 为 0 表示成功, message 为提示信息, data 为业务数据
 */
public class BaseResponse extends BaseEntity {
    private int code;
    private String message;
    private JsonElement data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}
