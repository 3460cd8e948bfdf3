package com.ixdano.jyfz.rxhttp.http;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 *
 *用于Get和Post的请求，Post用HashMap键值对的方式传入
 */

public interface MyAppApi {

    // GET请求，URL动态地址，GET参数
    @GET
    Observable<String> requestGet(@Url String url, @Header("authorization") String authorization
            ,@Header("Accept") String accept, @QueryMap Map<String, String> queryMap);

    // POST请求
    @FormUrlEncoded
    @POST
    Observable<String> requestPost(@Url String url, @Header("authorization") String authorization
            ,@Header("Accept") String accept,@FieldMap Map<String, String> mapField);

    // POST请求, RequestBody对象
    @POST
    Observable<String> postBody(@Url String url, @Header("Authorization") String authorization
            , @Header("Accept") String accept, @Body RequestBody requestBody);

    // POST上传文件
    @POST
    Observable<String> postFile(@Url String url, @Header("Authorization") String authorization
            , @Header("Accept") String accept, @Body RequestBody body);

    // POST上传mapBody,并且参数是MAP
    @POST
    Observable<String> postMapBody(@Url String url, @Header("Authorization") String authorization,
                                   @Header("Accept") String accept,@QueryMap Map<String, String> mapField,@Body RequestBody body);

}
