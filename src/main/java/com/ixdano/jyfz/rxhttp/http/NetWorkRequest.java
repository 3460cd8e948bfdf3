/*
 * Sends every call through one lazily built Retrofit service with a scalars converter, so each
 * answer arrives as a raw String. Each public method builds a form, multipart or JSON request,
 * strips the tag entry and any blank authorization header, and then passes the Observable to send.
 * send does the threading and splits errors between onError and onFailure. The seckill flag only
 * changes how HTTP error statuses are routed.
 */
package com.ixdano.jyfz.rxhttp.http;

import android.content.Context;
import android.text.TextUtils;

import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.rxhttp.utils.AppConfig;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.HttpException;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 网络请求：Retrofit 调用 MyAppApi，在后台线程请求，在主线程回调。
 * onSuccess 收到应答的正文；HTTP 错误时 onError 收到服务器的错误正文，onFailure 收到 HttpException
 * （正文仍可读）；网络错误只走 onFailure。
 */
public class NetWorkRequest {
    /**
     * Content type for raw JSON bodies; send also uses it as the fallback when an error answer has
     * no body.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /** 服务器表示“排队中，请重试”的状态码，只对秒杀类下单报给 onError。 */
    private static final int QUEUED = 429;
    /**
     * Built on first use by api() and shared by all calls afterwards.
     */
    private static MyAppApi api;

    /**
     * Synchronized so that two threads making their first call at the same moment cannot each
     * build a service.
     */
    private static synchronized MyAppApi api() {
        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl(ContactUtil.BASE_URL)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(MyAppApi.class);
        }
        return api;
    }

    public static void requestGET(Context context, String url, Map<String, String> params, String header, IHttpCallBack callBack) {
        // context is not used. params is modified in place, because fields removes the tag entry
        // from the caller's map.
        send(api().requestGet(url, auth(header), AppConfig.accept, fields(params)), callBack, false);
    }

    public static void requestPOST(Context context, String url, Map<String, String> params, String header, IHttpCallBack callBack) {
        send(api().requestPost(url, auth(header), AppConfig.accept, fields(params)), callBack, false);
    }

    /**
     * 秒杀、拼团、集卡下单：调用方在 onError 里立即重发，所以只有“排队中”的应答走 onError，其余错误走 onFailure。
     */
    public static void requestSeckillPOST(Context context, String url, Map<String, String> params, String header, IHttpCallBack callBack) {
        send(api().requestPost(url, auth(header), AppConfig.accept, fields(params)), callBack, true);
    }

    public static void requestFile(Context context, String url, Map<String, String> params, String header, Map<String, String> fileMap, IHttpCallBack callBack) {
        // Form fields go in first, then one part per fileMap entry: the key names the part and the
        // value is a local file path.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : fields(params).entrySet()) {
            body.addFormDataPart(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, String> entry : fileMap.entrySet()) {
            // The file is read only when the request is written, so an unreadable path fails
            // inside the call and reaches onFailure rather than throwing here.
            File file = new File(entry.getValue());
            body.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        send(api().postFile(url, auth(header), AppConfig.accept, body.build()), callBack, false);
    }

    public static void postBody(Context context, String url, String body, String header, IHttpCallBack callBack) {
        // A null body becomes an empty string, so an empty JSON-typed body is sent instead of null
        // being passed on.
        send(api().postBody(url, auth(header), AppConfig.accept, RequestBody.create(JSON, body == null ? "" : body)), callBack, false);
    }

    public static void postMapBody(Context context, String url, Map<String, String> params, String body, String header, IHttpCallBack callBack) {
        // Sends the params map and a JSON body together in one call; the same null-body rule as
        // postBody applies.
        send(api().postMapBody(url, auth(header), AppConfig.accept, fields(params), RequestBody.create(JSON, body == null ? "" : body)), callBack, false);
    }

    /** SignMap 加入的 tag 只标记调用的界面，不随请求发出。 */
    private static Map<String, String> fields(Map<String, String> params) {
        // A null params map throws NullPointerException here, so callers must pass a map, even an
        // empty one.
        params.remove(SignMap.Tag);
        return params;
    }

    /** 未登录时没有令牌：不发 authorization 头。 */
    private static String auth(String header) {
        // Both null and an empty string map to null.
        return TextUtils.isEmpty(header) ? null : header;
    }

    private static void send(Observable<String> call, final IHttpCallBack callBack, final boolean seckill) {
        // The request runs on the IO scheduler, and both callbacks are delivered on the Android
        // main thread.
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callBack::onSuccess, error -> {
                    // Anything other than an HTTP status error, such as no connection or a
                    // timeout, goes only to onFailure and never to onError.
                    if (!(error instanceof HttpException)) {
                        callBack.onFailure(error);
                        return;
                    }
                    Response<?> response = ((HttpException) error).response();
                    // Defaults used when the answer has no error body: onError then gets an empty
                    // string, and the rebuilt body is typed as JSON.
                    String body = "";
                    MediaType type = JSON;
                    // try-with-resources closes the error body after it is read. It can be read
                    // only once, so its text is kept in body for both callbacks.
                    try (ResponseBody errorBody = response.errorBody()) {
                        if (errorBody != null) {
                            // contentType() may return null, and ResponseBody.create accepts a
                            // null type.
                            type = errorBody.contentType();
                            body = errorBody.string();
                        }
                    } catch (IOException e) {
                        // A failed read reports the IOException and skips both onError and the
                        // HTTP onFailure.
                        callBack.onFailure(e);
                        return;
                    }
                    // Normal calls get both onError and onFailure. Seckill calls get only onError
                    // for 429 and only onFailure for any other status. For example, a seckill 500
                    // never reaches onError, so the caller's resend is not triggered.
                    if (!seckill || response.code() == QUEUED) {
                        callBack.onError(body);
                    }
                    if (!seckill || response.code() != QUEUED) {
                        // The exception is rebuilt around a fresh body holding the text already
                        // read, because the original body is consumed and closed; response.raw()
                        // keeps the original status and headers.
                        callBack.onFailure(new HttpException(Response.error(ResponseBody.create(type, body), response.raw())));
                    }
                });
    }
}
