package com.brarerix.api_base.utils;

public class SharedUtils {

    /**
     * 当前登录用户的 id
     */
    public static String getUserId() {
        return (String) MMKVUtils.getData("user_id", "");
    }
}
