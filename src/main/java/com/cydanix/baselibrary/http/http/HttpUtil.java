/*
 * Lazily created singleton that wraps a Retrofit ApiService over one OkHttpClient. Each request
 * method copies the caller's params and lets every ParamIntercepter in
 * ProjectConstant.intercepters add shared ones. It then calls the matching ApiService method with
 * the full url. The call is subscribed on the io scheduler, and the observer is called on the main
 * thread. Failures reach the observer's onError.
 */
package com.cydanix.baselibrary.http.http;

import android.text.TextUtils;

import com.cydanix.baselibrary.http.MyIntercepter;
import com.cydanix.baselibrary.http.ParamIntercepter;
import com.cydanix.baselibrary.util.ProjectConstant;
import com.google.gson.JsonElement;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.Okio;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求: 每个请求都带完整 url, 在 io 线程请求, 主线程回调
 */
public class HttpUtil {
    private static HttpUtil instance;
    private ApiService apiService;

    private HttpUtil() {
        // MyIntercepter is added first, so it runs before any other interceptor on every request.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(new MyIntercepter());
        // 设置了系统属性 api.server(如 http://127.0.0.1:8080)时, 请求改发到该地址; 放在 MyIntercepter 之后, 签名仍按原 url
        String server = System.getProperty("api.server");
        if (!TextUtils.isEmpty(server)) {
            // HttpUrl.get throws IllegalArgumentException for a value that is not a valid http or
            // https url, which makes construction fail.
            HttpUrl origin = HttpUrl.get(server);
            // Only the scheme, host and port are replaced. The path and query of the request stay
            // as they were.
            builder.addInterceptor(chain -> chain.proceed(chain.request().newBuilder().url(chain.request().url().newBuilder()
                    .scheme(origin.scheme()).host(origin.host()).port(origin.port()).build()).build()));
        }
        // Retrofit needs a base url, but each call passes a full url that replaces it.
        apiService = new Retrofit.Builder()
                .baseUrl("http://localhost/")
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized HttpUtil getInstance() {
        if (instance == null) {
            instance = new HttpUtil();
        }
        return instance;
    }

    public void postReq(String url, Map<String, ?> params, Observer<JsonElement> observer) {
        subscribe(apiService.postReq(url, getParams(params)), observer);
    }

    public void getReq(String url, Map<String, ?> params, Observer<JsonElement> observer) {
        subscribe(apiService.getReq(url, getParams(params)), observer);
    }

    /**
     * 文件上传到 url(如签名地址), 请求体为文件内容. The file is read before the request goes out, so
     * a file that can't be read fails the upload without leaving a half-written request on a
     * pooled connection (the next call would get its answer).
     */
    public void putReq(String url, File file, Observer<ResponseBody> observer) {
        // fromCallable runs on the io scheduler set in subscribe, so the file is read off the main
        // thread, and a read error goes to onError.
        subscribe(Observable.fromCallable(() -> {
            try (BufferedSource source = Okio.buffer(Okio.source(file))) {
                // The whole file is held in memory as one byte array.
                return RequestBody.create(MediaType.parse("application/octet-stream"), source.readByteArray());
            }
        }).flatMap(body -> apiService.putReq(url, body)), observer);
    }

    public void downLoadFileReq(String url, Map<String, ?> params, Observer<ResponseBody> observer) {
        subscribe(apiService.downLoadFileReq(url, getParams(params)), observer);
    }

    /**
     * 复制参数, 再交给各参数拦截器补充公共参数
     */
    private HashMap<String, Object> getParams(Map<String, ?> params) {
        // A fresh map leaves the caller's map unchanged.
        HashMap<String, Object> map = new HashMap<>();
        if (params != null) {
            map.putAll(params);
        }
        // Shared params are added after the caller's, so an interceptor that writes an existing
        // key overrides the caller's value.
        for (ParamIntercepter intercepter : ProjectConstant.intercepters) {
            intercepter.addParams(map);
        }
        return map;
    }

    private <T> void subscribe(Observable<T> observable, Observer<T> observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
