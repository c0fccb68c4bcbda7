/*
 * Fluent builder for one call. The tag, parse Type and listeners are stored here, and get or post
 * sends the call through HttpClient.execute, which reads them back through the getters. url(..)
 * must be set before get or post.
 */
package com.brarerix.api_base.network.request;

import android.content.Context;

import com.brarerix.api_base.network.HttpClient;
import com.brarerix.api_base.network.callback.OnFailureListener;
import com.brarerix.api_base.network.callback.OnSuccessListener;
import com.brarerix.api_base.network.response.Response;

import java.lang.reflect.Type;

/**
 * 请求构建：HttpClient.request(tag, type, onSuccess).onFailure(..).showProgress(ctx).url(..).post(body)
 */
public class Request<T> {

    private final String tag;
    /**
     * Handed to CustomSubscriber to parse the response body.
     */
    private final Type type;
    private String url;
    private Context context;
    private boolean showProgress;
    private OnSuccessListener<Response<T>> onSuccessListener;
    private OnFailureListener onFailureListener;

    public Request(String tag, Type type, OnSuccessListener<Response<T>> onSuccessListener) {
        this.tag = tag;
        this.type = type;
        this.onSuccessListener = onSuccessListener;
    }

    public Request<T> onSuccess(OnSuccessListener<Response<T>> listener) {
        this.onSuccessListener = listener;
        return this;
    }

    public Request<T> onFailure(OnFailureListener listener) {
        this.onFailureListener = listener;
        return this;
    }

    /**
     * Stores the context for the loading dialog and turns the dialog flag on.
     */
    public Request<T> showProgress(Context context) {
        this.context = context;
        this.showProgress = true;
        return this;
    }

    public Request<T> url(String url) {
        this.url = url;
        return this;
    }

    /**
     * GET, each parameter appended to the url as a path segment.
     */
    public void get(Object... params) {
        // Each parameter is appended as its string form. For example, url "/user" with (5, "a")
        // gives "/user/5/a", and with no parameters the URL is unchanged.
        StringBuilder builder = new StringBuilder(url);
        for (Object param : params) {
            builder.append('/').append(param);
        }
        HttpClient.execute(this, HttpClient.getService().get(builder.toString()));
    }

    /**
     * POST, the body sent as JSON.
     */
    public void post(Object body) {
        // The body is serialised by HttpClient.toJsonBody.
        HttpClient.execute(this, HttpClient.getService().post(url, HttpClient.toJsonBody(body)));
    }

    public String getTag() {
        return tag;
    }

    public Type getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public Context getContext() {
        return context;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public OnSuccessListener<Response<T>> getOnSuccessListener() {
        return onSuccessListener;
    }

    public OnFailureListener getOnFailureListener() {
        return onFailureListener;
    }
}
