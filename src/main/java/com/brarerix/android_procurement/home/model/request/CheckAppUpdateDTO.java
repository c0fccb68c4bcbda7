/*
 * Version-check request body. Both fields are final and set when the object is created: the
 * platform "android" and the running app's version name, read through AppUtils at construction
 * time.
 */
package com.brarerix.android_procurement.home.model.request;

import com.brarerix.api_base.base.BaseApplication;
import com.brarerix.api_base.utils.AppUtils;

/**
 * App 版本检测：平台与当前版本号
 */
public class CheckAppUpdateDTO {

    private final String platform = "android";
    private final String version = AppUtils.getVersionName(BaseApplication.getInstance());
}
