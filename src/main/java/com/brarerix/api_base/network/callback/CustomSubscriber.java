/*
 * RxJava observer for raw JSON string responses that turns them into success or failure callbacks
 * on a Request. onSubscribe may show a loading dialog and records the disposable in
 * RetrofitManager under the request tag. onNext and onError both remove that tag and finish any
 * refresh layout. On a success code, onNext parses the body with Gson into the given type and
 * calls the success listener. Everything else goes through dealFailure, which either ends the
 * session or shows a toast and notifies the failure listener.
 */
package com.brarerix.api_base.network.callback;

import android.text.TextUtils;

import com.brarerix.api_base.common.Constant;
import com.brarerix.api_base.network.HttpFailure;
import com.brarerix.api_base.network.RetrofitManager;
import com.brarerix.api_base.network.loading.LoadingDialogLoader;
import com.brarerix.api_base.network.request.Request;
import com.brarerix.api_base.utils.AppUtils;
import com.brarerix.api_base.utils.BaseUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;
import retrofit2.Response;

public class CustomSubscriber<T> implements Observer<String> {

    /**
     * Set to null after a successful delivery.
     */
    private Request<T> request;
    private final Type type;
    private SmartRefreshLayout refreshLayout;
    /**
     * Stays true for the refresh-layout constructor; only the boolean constructor can turn off the
     * error toasts.
     */
    private boolean showErrorMsg = true;

    public CustomSubscriber(Request<T> request, Type type, SmartRefreshLayout refreshLayout) {
        this.request = request;
        this.type = type;
        this.refreshLayout = refreshLayout;
    }

    public CustomSubscriber(Request<T> request, Type type, boolean showErrorMsg) {
        this.request = request;
        this.type = type;
        this.showErrorMsg = showErrorMsg;
    }

    public CustomSubscriber(Request<T> request, Type type) {
        this(request, type, true);
    }

    @Override
    public void onSubscribe(Disposable d) {
        // The dialog needs a context, so a request without one runs silently even when progress is
        // requested.
        if (request.isShowProgress() && request.getContext() != null) {
            LoadingDialogLoader.showLoading(request.getContext());
        }
        // Stored under the request tag so RetrofitManager can dispose of the call later, for
        // example when the owning screen cancels by tag.
        RetrofitManager.getInstance().add(request.getTag(), d);
    }

    @Override
    public void onError(Throwable e) {
        stopLoading();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

        if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            // Example: a malformed body raising JsonParseException reaches listeners as code 1001
            // with the parse message, while UnknownHostException below maps to 1002.
            dealFailure(1001, "Json解析出错");
        } else if (e instanceof ConnectException) {
            dealFailure(1002, "服务器无响应");
        } else if (e instanceof SocketException || e instanceof SocketTimeoutException) {
            dealFailure(1002, "服务器无响应");
        } else if (e instanceof UnknownHostException) {
            dealFailure(1002, "网络连接不可用");
        } else if (e instanceof HttpException) {
            // The server's JSON error body supplies code and message. A missing code becomes 0
            // through optInt. A body that can't be read or parsed gives 1005 with the HTTP status
            // line.
            try {
                Response response = ((HttpException) e).response();
                if (response == null) {
                    // An empty info string shows no toast, but the failure listener still receives
                    // code 1005.
                    dealFailure(1005, "");
                    return;
                }
                if (response.errorBody() == null) {
                    dealFailure(1005, "");
                    return;
                }
                // Reads the whole error body as text, which consumes the stream.
                String errorResult = response.errorBody().string();
                JSONObject errorJsonObject = new JSONObject(errorResult);
                String message = errorJsonObject.optString("message");
                int code = errorJsonObject.optInt("code");
                dealFailure(code, message);
            } catch (IOException | JSONException e1) {
                e1.printStackTrace();
                dealFailure(1005, e.getMessage());
            }
        } else {
            dealFailure(1005, e.getMessage());
        }
    }

    @Override
    public void onNext(@NonNull String t) {
        stopLoading();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

        Gson gson = new Gson();
        com.brarerix.api_base.network.response.Response response;
        try {
            if (TextUtils.isEmpty(t)) {
                // An empty body returns without calling either listener.
                return;
            } else {
                JSONObject jsonObject = new JSONObject(t);
                // optInt gives 0 when the code field is missing, so such a body is judged against
                // the success constant with code 0.
                int code = jsonObject.optInt("code");
                String message = jsonObject.optString("message");
                if (code == Constant.NETWORK_CODE_SUCCESS) {
                    // type must describe the full Response wrapper, since Gson builds the object
                    // from it.
                    response = gson.fromJson(t, type);
                    if (response == null) {
                        return;
                    }
                } else {
                    dealFailure(code, message);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in JSON or Gson parsing, including field type mismatches, is reported as
            // code 1001.
            dealFailure(1001, "字段类型解析出错");
            return;
        }
        OnSuccessListener<com.brarerix.api_base.network.response.Response<T>> successListener = request.getOnSuccessListener();
        // Sits outside the try, so exceptions thrown by the success listener are not turned into a
        // 1001 failure.
        if (successListener != null) successListener.onSuccess(request, response);
        request = null;
    }

    @Override
    public void onComplete() {
        // Hides the dialog even for requests that never showed one.
        LoadingDialogLoader.stopLoading();
    }

    /**
     * 请求结束，移除请求标记并停止加载框
     */
    private void stopLoading() {
        RetrofitManager.getInstance().remove(request.getTag());
        if (request.isShowProgress()) {
            LoadingDialogLoader.stopLoading();
        }
    }

    /**
     * 回调失败
     */
    private void dealFailure(int code, String info) {
        // Session codes 401, 600, 602, 603 and 607 cancel every call and exit the app without
        // calling the failure listener; only 600 skips the toast.
        if (code == 401 || code == 603 || code == 600 || code == 602 || code == 607) {
            RetrofitManager.getInstance().cancelAll();
            if (code != 600) {
                BaseUtils.toast("您的账号已在别处登录，如不是您本人操作，请及时登录修改密码");
            }
            AppUtils.exitApp();
        } else {
            // Skips the toast for a null or empty message and for the literal text "null", as
            // produced when optString reads a JSON null.
            if (showErrorMsg && !TextUtils.isEmpty(info) && !TextUtils.equals(info, "null")) {
                BaseUtils.toast(info);
            }
            OnFailureListener failureListener = request.getOnFailureListener();
            if (failureListener != null) {
                HttpFailure failure = new HttpFailure();
                failure.setCode(code);
                failure.setMsg(info);
                failure.setRequest(request);
                failureListener.onFailure(failure);
            }
        }
    }
}
