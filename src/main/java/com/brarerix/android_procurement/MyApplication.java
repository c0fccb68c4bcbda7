/*
 * Application subclass; onCreate runs BaseApplication's setup first and then calls
 * WxManager.regToWx(), while getInstance casts the base singleton to this type.
 */
package com.brarerix.android_procurement;

import com.brarerix.android_procurement.wx.WxManager;
import com.brarerix.api_base.base.BaseApplication;

public class MyApplication extends BaseApplication {

    //桌面角标数
    public static int badgerCount = 0;

    public static MyApplication getInstance() {
        return (MyApplication) BaseApplication.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        WxManager.getInstance().regToWx();
    }
}
