/*
 * Version check result with push type, download url, version and release notes. It is Serializable
 * so it can travel in an Intent or Bundle. pushType is a String, so compare it with the codes as
 * text, not as numbers.
 */
package com.brarerix.android_procurement.home.model.result;

import java.io.Serializable;

/**
 * App 版本检测结果
 */
public class CheckAppVersionVO implements Serializable {

    /**
     * 0 不推送 1 非强制更新 2 强制更新
     */
    private String pushType;
    private String url;
    private String version;
    private String content;

    public String getPushType() {
        return pushType;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }
}
