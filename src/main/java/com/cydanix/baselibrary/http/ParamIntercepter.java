/*
 * Hooks for adding headers to an outgoing request's builder and entries to a parameter map.
 */
package com.cydanix.baselibrary.http;

import java.util.HashMap;

import okhttp3.Request;

/**
 * @Description 参数拦截器接口
 */

public interface ParamIntercepter {
    void addHeader(Request.Builder builder, Request request);
    void addParams(HashMap<String,Object> hashMap);
}
