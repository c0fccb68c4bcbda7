/*
 * Holds app-wide settings: the crash-reporting key, RongCloud IM keys for the live and test
 * servers, the WeChat app id, per-vendor push credentials and build flags. Every field except
 * COMPANY_APP_TYPE is a compile-time constant that javac inlines into callers, so changing one
 * means rebuilding those callers. COMPANY_APP_TYPE is mutable shared static state that starts at
 * 0, a value outside the documented 1 to 3, until something assigns it.
 */
package com.brarerix.api_base.common;

/**
 * Description: 各大推送配置
 */
public class PushConstant {
    /*存在三种应用端 1：采购端   2：供应商端   3：采供端*/
    public static int COMPANY_APP_TYPE;
    /*Bugly上报appkey*/
    public static final String BUGLY_KEY = "YOUR_BUGLY_APP_ID";
    /*正式服务器融云的key*/
    public static final String RONG_CLOUD_KEY_NEW = "YOUR_RONG_CLOUD_APP_KEY";
    /**
     * Private, so only code inside this class can read it.
     */
    private static final String RONG_CLOUD_MASTER_KEY_NEW = "YOUR_RONG_CLOUD_APP_KEY";//融云主账号key
    /*测试服务器融云的key*/
    private static final String RONG_CLOUD_DEVELOP_KEY_NEW = "YOUR_RONG_CLOUD_DEVELOP_APP_KEY";
    /*测试服务器是否开发模式（主要用于日志打印）*/
    public static final boolean IS_DEVELOP = false;
    /*是否是预发布版本*/
    public static final boolean IS_PRE_RELEASE = false;
    /*版本*/
    public static final String VERSION_NAME = "1.0.0";
    /*微信的AppId*/
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    /*各大厂商的配置*/
    public static final String OPPO_APPID = "";
    public static final String OPPO_APPKEY = "YOUR_OPPO_APP_KEY";
    public static final String OPPO_APPSECRET = "YOUR_OPPO_APP_SECRET";
    public static final String OPPO_MASTER_SECRET = "";
    public static final String VIVO_APPID = "";
    public static final String VIVO_APPKEY = "";
    public static final String VIVO_APPSECRET = "";
    public static final String HMS_APPID = "";
    public static final String HMS_SECRETKEY = "";
    public static final String MZ_APPID = "YOUR_MEIZU_APP_ID";
    public static final String MZ_APPKEY = "YOUR_MEIZU_APP_KEY";
    public static final String MI_APPID = "YOUR_XIAOMI_APP_ID";
    public static final String MI_APPKEY = "YOUR_XIAOMI_APP_KEY";
    public static final String MI_APPSECRET = "YOUR_XIAOMI_APP_SECRET";


}
