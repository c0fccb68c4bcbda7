/*
 * Process-wide singleton that maps string keys to weak references, so stored data can be
 * garbage-collected once nothing else refers to it.
 */
package com.brarerix.api_base.common;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 页面间传递大数据：以弱引用保存，不经过 Intent
 */
public class WeakDataHolder {

    private static final WeakDataHolder INSTANCE = new WeakDataHolder();
    private final Map<String, WeakReference<Object>> map = new HashMap<>();

    public static WeakDataHolder getInstance() {
        return INSTANCE;
    }

    public void saveData(String key, Object data) {
        map.put(key, new WeakReference<>(data));
    }

    public Object getData(String key) {
        WeakReference<Object> reference = map.get(key);
        // Returns null both for an unknown key and for data already collected; saving under the
        // same key again replaces the old reference.
        return reference == null ? null : reference.get();
    }
}
