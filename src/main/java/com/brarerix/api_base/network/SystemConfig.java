/*
 * Holds fixed base URLs for three server environments and the service prefixes built on the
 * selected one. CURRENT_URL is RELEASE_URL, and every API_ constant, OSS and DOCUMENT_DOWNLOAD
 * appends a path segment to it; for example API_ORDER is RELEASE_URL + "api-order/". These are
 * static final strings fixed when the class is built, so switching environment means editing
 * CURRENT_URL and rebuilding.
 */
package com.brarerix.api_base.network;

/**********************************************************
 * Summary: 系统服务基本路由
 **********************************************************/
public class SystemConfig {

    private static final String RELEASE_URL = "https://api.platform.example/";   //正式环境路径
    private static final String PRE_RELEASE_URL = "https://release-api.staging.example/";  //准生产环境路径
    private static final String DEVELOP_URL = "https://test-api.staging.example/";    //测试开发环境路径

    //WebView
    public static final String RELEASE_URL_WEB_VIEW = "https://uniapp.platform.example/build/h5/#/";   //uniapp路径
    public static final String PRE_RELEASE_URL_WEB_VIEW = "https://release-uniapp.staging.example/build/h5/#/";    //uniapp准生产环境
    public static final String DEVELOP_URL_WEB_VIEW = "https://test-uniapp.staging.example/build/h5/#/"; //uniapp测试开发环境
    /**
     * Not final, so it can be reassigned at run time, but SAFE_AUTH_WEB_VIEW copies its value
     * during class initialization and does not follow later changes.
     */
    public static String CURRENT_URL_WEB_VIEW = RELEASE_URL_WEB_VIEW;

    /**
     * 当前使用的接口域名
     */
        public static final String CURRENT_URL = RELEASE_URL;

    //合同服务
    public static final String API_CONTRACT = CURRENT_URL + "api-contract/";
    //采购
    public static final String API_APPLY = CURRENT_URL + "api-apply/";
    public static final String API_ORDER = CURRENT_URL + "api-order/";
    public static final String API_PAYMENT = CURRENT_URL + "api-payment/";
    //审批
    public static final String API_APPROVE = CURRENT_URL + "api-approve/";
    //公用
    public static final String API_SSO = CURRENT_URL + "api-sso/";
    public static final String API_ORG = CURRENT_URL + "api-org/";
    public static final String API_DICT = CURRENT_URL + "api-dict/";
    public static final String API_MODULE = CURRENT_URL + "api-module/";
    public static final String OSS = CURRENT_URL + "api-oss/";
    public static final String API_MANAGE = CURRENT_URL + "api-manage/";
    public static final String API_STOCK = CURRENT_URL + "api-stock/";
    public static final String API_MALL = CURRENT_URL + "api-mall/";
    public static final String API_CERTIFICATION = CURRENT_URL + "api-certification/";
    public static final String API_STATS = CURRENT_URL + "api-stats/";
    public static final String API_BUSINESS = CURRENT_URL + "api-business/";
    //预算执行
    public static final String API_BUDGET = CURRENT_URL + "api-budget/";

    //下载文件存储
    public static final String DOCUMENT_DOWNLOAD = CURRENT_URL + "api-document-download/";

    //安全认证
    public static final String SAFE_AUTH_WEB_VIEW = CURRENT_URL_WEB_VIEW + "noCaptcha";
}
