/*
 * Fetches data-dictionary lists from the server through HttpClient and hands the unwrapped payload
 * to a caller-supplied listener. Each method builds a TypeToken for a Response wrapping the
 * expected list type. It registers a callback that forwards response.getData(), then sets the URL
 * and issues a GET. The tag goes unchanged to HttpClient.request.
 */
package com.brarerix.api_base.utils;

import android.content.Context;

import com.brarerix.api_base.common.BaseUrl;
import com.brarerix.api_base.model.TypeModel;
import com.brarerix.api_base.model.result.DictDataVO;
import com.brarerix.api_base.model.result.DictTreeDataVO;
import com.brarerix.api_base.network.HttpClient;
import com.brarerix.api_base.network.response.Response;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 公用请求：数据字典
 */
public class HttpUtils {

    /**
     * Receives only the data field of the parsed Response, not the wrapper itself.
     */
    public interface OnResponseListener<T> {
        void onResponse(T t);
    }

    /**
     * 全部数据字典
     */
    public static void getDictDataAll(Context context, String tag, OnResponseListener<List<DictDataVO>> listener) {
        // The anonymous TypeToken subclass captures the full generic type
        // Response<List<DictDataVO>>, so the parser builds list elements of the right class.
        HttpClient.request(tag, new TypeToken<Response<List<DictDataVO>>>() {
        }.getType(), (request, response) -> listener.onResponse(response.getData()))
                .url(BaseUrl.GET_DICT_DATA)
                .get();
    }

    /**
     * 某个数据字典的字典项，dictCode 如 "TimeEnum"
     */
    public static void getDictData(Context context, String tag, String dictCode, OnResponseListener<List<TypeModel>> listener) {
        // Same URL as getDictDataAll, but dictCode is passed as the argument to get, and the items
        // are parsed as TypeModel instead of DictDataVO.
        HttpClient.request(tag, new TypeToken<Response<List<TypeModel>>>() {
        }.getType(), (request, response) -> listener.onResponse(response.getData()))
                .url(BaseUrl.GET_DICT_DATA)
                .get(dictCode);
    }

    /**
     * 树形数据字典
     */
    public static void getDictTreeData(Context context, String tag, OnResponseListener<List<DictTreeDataVO>> listener) {
        // Uses the tree endpoint and parses the elements as DictTreeDataVO.
        HttpClient.request(tag, new TypeToken<Response<List<DictTreeDataVO>>>() {
        }.getType(), (request, response) -> listener.onResponse(response.getData()))
                .url(BaseUrl.GET_DICT_TREE_DATA)
                .get();
    }
}
