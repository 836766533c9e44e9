/*
 * OkHttp interceptor that rebuilds each outgoing request and passes the new request down the
 * chain. Before that, every ParamIntercepter registered in ProjectConstant.intercepters adds
 * headers to the request's builder, in list order.
 */
package com.cydanix.baselibrary.http;

import com.cydanix.baselibrary.util.LogUtil;
import com.cydanix.baselibrary.util.ProjectConstant;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @Description 请求拦截器
 */

public class MyIntercepter implements Interceptor {
    private final static String TAG = "MyIntercepter";

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(getNewRequest(chain.request()));
    }

    private Request getNewRequest(Request request) {
        Request.Builder builder = request.newBuilder();
        for (ParamIntercepter intercepter : ProjectConstant.intercepters) {
            intercepter.addHeader(builder, request);
        }
        return builder.build();
    }


    private void responseModify(Response response) {
        try {
            // peekBody copies at most 1024*1024 bytes (1 MiB) into a separate body, so the
            // original response stays readable.
            String json = response.peekBody((long) (1024 * 1024 * 1)).string();
            LogUtil.json(json);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
