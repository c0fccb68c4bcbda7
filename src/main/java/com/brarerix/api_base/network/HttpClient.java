/*
 * Entry point for network calls. A call builds a Request, takes an Observable from the shared
 * ApiService and passes both to execute. execute subscribes on the io scheduler and delivers on
 * the main thread. The raw string body goes to CustomSubscriber with the request's Type, and that
 * Type decides how the body is parsed.
 */
package com.brarerix.api_base.network;

import com.brarerix.api_base.network.callback.CustomSubscriber;
import com.brarerix.api_base.network.callback.OnSuccessListener;
import com.brarerix.api_base.network.request.Request;
import com.brarerix.api_base.network.response.Response;
import com.google.gson.Gson;

import java.lang.reflect.Type;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 网络请求入口，响应体以字符串交给 CustomSubscriber 解析
 */
public class HttpClient {

    public interface ApiService {
        @GET
        Observable<String> get(@Url String url);

        @POST
        Observable<String> post(@Url String url, @Body RequestBody body);
    }

    public static <T> Request<T> request(String tag) {
        // Parses into the raw Response class and has no success listener until onSuccess is
        // called.
        return new Request<>(tag, Response.class, null);
    }

    public static <T> Request<T> request(String tag, Type type, OnSuccessListener<Response<T>> onSuccessListener) {
        return new Request<>(tag, type, onSuccessListener);
    }

    public static ApiService getService() {
        return RetrofitManager.getInstance().getService();
    }

    public static RequestBody toJsonBody(Object body) {
        // Serialised with a new Gson instance and sent as UTF-8 JSON.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(body));
    }

    public static <T> void execute(Request<T> request, Observable<String> observable) {
        // The request is sent only on subscription, so nothing goes out until execute runs.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<>(request, request.getType()));
    }
}
