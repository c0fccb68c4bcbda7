/*
 * Stores key-value data in the private SharedPreferences file named "mmkv", looked up from the
 * application on every call. putData picks a typed setter from the value's runtime class. getData
 * picks the typed getter from the default's class, so callers must pass a default of the same type
 * that was stored.
 */
package com.brarerix.api_base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.brarerix.api_base.base.BaseApplication;
import com.google.gson.Gson;

/**
 * Key-value store. MMKV is native only, so the values live in SharedPreferences; getData returns the
 * type of its default value, and other objects are kept as JSON.
 */
public class MMKVUtils {

    private static SharedPreferences sp() {
        return BaseApplication.getInstance().getSharedPreferences("mmkv", Context.MODE_PRIVATE);
    }

    public static void putData(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        // A null value removes the key, so a later getData returns the caller's default.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Anything besides String, Integer, Boolean, Long and Float, such as a bean or a list,
            // is stored as a JSON string.
            editor.putString(key, new Gson().toJson(value));
        }
        // apply writes to disk asynchronously, but the in-memory preferences change right away, so
        // an immediate getData sees the new value.
        editor.apply();
    }

    public static Object getData(String key, Object defaultValue) {
        SharedPreferences sp = sp();
        // A missing key returns the default unchanged, including null, before any type dispatch.
        if (!sp.contains(key)) {
            return defaultValue;
        }
        if (defaultValue instanceof String) {
            return sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // Fallback for object defaults: the stored JSON is parsed into the default's class, so
        // passing new UserBean() as the default returns a UserBean.
        return new Gson().fromJson(sp.getString(key, ""), defaultValue.getClass());
    }

    /**
     * Removes every key in this preferences file.
     */
    public static void clearAll() {
        sp().edit().clear().apply();
    }
}
