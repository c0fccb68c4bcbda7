package com.brarerix.api_base.utils;

public class SharedUtils {

    /**
     * 当前登录用户在 IM 中的 id（teamId_userId，HomeActivity 存为 rong_id）
     */
    public static String getUserId() {
        return (String) MMKVUtils.getData("rong_id", "");
    }
}
