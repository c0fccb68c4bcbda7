/*
 * Converts between JSON text and objects through one shared Gson instance, and also serializes any
 * object back to JSON.
 */
package com.brarerix.api_base.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON 与对象互转；空字符串得到 null
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static String toString(Object object) {
        return GSON.toJson(object);
    }

    public static <E> List<E> toList(String json, Class<E> clazz) {
        // getParameterized keeps the element type at runtime, so toList(json, User.class) yields
        // User elements rather than generic maps.
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }

    public static <E> E toBean(String json, Class<E> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
