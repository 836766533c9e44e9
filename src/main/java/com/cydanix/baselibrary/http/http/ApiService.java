/*
 * Declares the HTTP calls as a Retrofit interface. Each method takes a full request URL and
 * returns an RxJava Observable. Form, JSON, query and multipart calls have their responses parsed
 * into a Gson JsonElement, while the download and PUT calls hand back the raw ResponseBody.
 */
package com.cydanix.baselibrary.http.http;

import com.google.gson.JsonElement;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {
    /**
     * post 请求
     *
     * @param map 参数
     */
    @FormUrlEncoded
    @POST
    Observable<JsonElement> postReq(@Url String url, @FieldMap(encoded = true) HashMap<String, Object> map);

    /**
     * post json 请求
     *
     * @param body 请求体
     */
    @POST
    Observable<JsonElement> postJsonReq(@Url String url, @Body RequestBody body);

    /**
     * get 请求
     */
    @GET
    Observable<JsonElement> getReq(@Url String url, @QueryMap HashMap<String, Object> params);

    /**
     * 文件下载
     */
    @GET
    @Streaming
    Observable<ResponseBody> downLoadFileReq(@Url String url, @QueryMap HashMap<String, Object> param);

    @Multipart
    @POST
    Observable<JsonElement> uploadFileReq(@Url String url, @Part List<MultipartBody.Part> partList);

    /**
     * Fixed header labels the PUT body as raw bytes. The reply is returned unparsed.
     */
    @Headers("Content-Type: application/octet-stream")
    @PUT
    Observable<ResponseBody> putReq(@Url String url, @Body RequestBody content);
}
