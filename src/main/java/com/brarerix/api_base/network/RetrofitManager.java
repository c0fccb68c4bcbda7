/*
 * Holds the single Retrofit service and a map from request tag to Disposable. The service is built
 * lazily, once. Each outgoing request is rewritten by an interceptor: the host may be redirected
 * through backendUrl, and the stored token is added as a header. Tags are added and removed one by
 * one, while cancel disposes every entry whose tag starts with a given prefix. That is how a page
 * ends all the numbered requests it started.
 */
package com.brarerix.api_base.network;

import android.text.TextUtils;

import com.brarerix.api_base.utils.MMKVUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit 实例与按 tag 管理的请求（取消时按 tag 前缀匹配，页面的 tag 之后跟着请求序号）
 */
public class RetrofitManager {

    /**
     * Created eagerly when the class loads.
     */
    private static final RetrofitManager INSTANCE = new RetrofitManager();
    /**
     * A put with a tag already present replaces the earlier Disposable without disposing it.
     */
    private final Map<String, Disposable> disposables = new ConcurrentHashMap<>();
    private HttpClient.ApiService service;

    public static RetrofitManager getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized so that concurrent first calls build only one client and service.
     */
    public synchronized HttpClient.ApiService getService() {
        if (service == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        // Runs for every request, so the backend.url property is read again on
                        // each call.
                        okhttp3.Request.Builder builder = chain.request().newBuilder().url(backendUrl(chain.request().url()));
                        // Read for every request, so a login or logout affects the next call
                        // without rebuilding the client.
                        String token = (String) MMKVUtils.getData("user_token", "");
                        if (!TextUtils.isEmpty(token)) {
                            builder.header("token", token);
                        }
                        return chain.proceed(builder.build());
                    })
                    .build();
            service = new Retrofit.Builder()
                    .baseUrl(SystemConfig.CURRENT_URL)
                    .client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(HttpClient.ApiService.class);
        }
        return service;
    }

    /**
     * With the system property backend.url set (e.g. http://127.0.0.1:8080), requests go to that
     * scheme, host and port, keeping path and query.
     */
    public static HttpUrl backendUrl(HttpUrl url) {
        // Unset or empty leaves the URL unchanged.
        String backend = System.getProperty("backend.url");
        if (TextUtils.isEmpty(backend)) {
            return url;
        }
        HttpUrl target = HttpUrl.get(backend);
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    public void add(String tag, Disposable disposable) {
        disposables.put(tag, disposable);
    }

    public void remove(String tag) {
        disposables.remove(tag);
    }

    public void cancel(String tag) {
        Iterator<Map.Entry<String, Disposable>> iterator = disposables.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Disposable> entry = iterator.next();
            // Prefix match: tag "Page@1" disposes "Page@1", "Page@11" and "Page@12".
            if (entry.getKey().startsWith(tag)) {
                entry.getValue().dispose();
                // Removing through the iterator is supported by ConcurrentHashMap's entry set.
                iterator.remove();
            }
        }
    }

    public void cancelAll() {
        for (Disposable disposable : disposables.values()) {
            disposable.dispose();
        }
        // Clearing after disposing leaves no entry that refers to a disposed request.
        disposables.clear();
    }
}
