/*
 * Collects app-wide constants in one class with no logic. These include small integers, request
 * codes for activity results, string keys, input-length limits, page size, payment and team type
 * codes, map app package names, and a regular expression that finds web links in text. Callers
 * compare against these values directly, and the compiler copies them into the calling code.
 * Several names share one value and differ only in name; for example REQUEST_CODE_99 and
 * REQUEST_CODE_SELECT_FILE are both 99, and IMAGE_MAX_SIZE and FILE_MAX_SIZE are both 9.
 */
package com.brarerix.api_base.common;

public class Constant {
    //默认
    public static final int NUMBER = -1;
    /**
     * NUMBER_0 through NUMBER_11 each equal the number in their names, while NUMBER above is -1.
     */
    public static final int NUMBER_0 = 0;
    public static final int NUMBER_1 = 1;
    public static final int NUMBER_2 = 2;
    public static final int NUMBER_3 = 3;
    public static final int NUMBER_4 = 4;
    public static final int NUMBER_5 = 5;
    public static final int NUMBER_6 = 6;
    public static final int NUMBER_7 = 7;
    public static final int NUMBER_8 = 8;
    public static final int NUMBER_9 = 9;
    public static final int NUMBER_10 = 10;
    public static final int NUMBER_11 = 11;

    //点击间隔时间（毫秒）
    public static final long CLICK_TIME = 1 * 1000;

    /*全局*/
    public static final String READ_ENTRY_AGREEMENT = "readEntryAgreement";
    //采购者
    public static final String PURCHASER_HOME_REFRESH_ALL = "refresh_all";
    /**
     * PURCHASER_HOME_REFRESH_ALL and this constant are distinct string tags, and callers tell them
     * apart by their exact text.
     */
    public static final String PURCHASER_HOME_REFRESH_FUNCTIONAL_AREA = "refresh_functional_area";

    //市场化参数[固定内容不能修改]
    public static final int MARKET_MODULE_NUM_EIGHT = 8;

    public static final String APP_BASE_FILE_NAME = "Ccreate";
    public static final String MARKET_PLATFORM_VIP = "platformVip";
    /**
     * The value is spelled basiceVip, so any code that compares stored values must use that exact
     * string.
     */
    public static final String MARKET_BASICS_VIP = "basiceVip";
    public static final String MARKET_MALL_VIP = "MallVip";

    //市场化参数
    public static final String MARKET_VIP = "MarketVip";
    /**
     * MARKET_MODULE_NUM and MARKET_MODULE_NUM_EIGHT both equal 8 but are separate constants, so
     * changing one leaves the other at 8.
     */
    public static final int MARKET_MODULE_NUM = 8;

    /*密码 6-20位，短信验证码：4位，账号：2-25个字符*/
    public static final int SMS_CODE_LENGTH = 4;
    public static final int PWD_MIN_LENGTH = 6;
    public static final int PWD_MAX_LENGTH = 20;
    public static final int ACCOUNT_MIN_LENGTH = 2;
    public static final int ACCOUNT_MAX_LENGTH = 25;
    /**
     * IMAGE_MAX_SIZE equals FILE_MAX_SIZE below; both are 9.
     */
    public static final int IMAGE_MAX_SIZE = 9;

    //分页大小
    public static final int PAGE_SIZE = 10;

    //微信分享地址
    public static final String WX_SHARE_URL = "https://www.procurement.example/mpIndexShare/index";

    //网页可识别链接
    public static final String STR_REGEX = "((http[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%%^&*+?:_/=<>]*)?)|(www.[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%%^&*+?:_/=<>]*)?)";

    //支付
    public static final String CREDIT_PAY = "CreditPay";
    /**
     * CREDIT_PAY and ORDER_PAY are distinct payment type strings, and IS_OPEN_CREDIT_PERIOD is a
     * separate key string.
     */
    public static final String ORDER_PAY = "OrderPay";
    public static final String IS_OPEN_CREDIT_PERIOD = "isOpenCreditPeriod";

    /**
     * This is the string "11", not an int, so it matches only against text.
     */
    public static final String PRIVATE_CHAT_EXTRA = "11";//单聊

    //高德地图包名
    public static final String GAO_DE_MAP_PACKAGE_NAME = "com.autonavi.minimap";

    //腾讯地图包名
    public static final String TENCENT_MAP_PACKAGE_NAME = "com.tencent.map";

    //百度地图包名
    public static final String BAI_DU_MAP_PACKAGE_NAME = "com.baidu.BaiduMap";

    public static final String TYPE_ENUM = "TYPE_ENUM";

    //版本使用Scheme
    public static final String VERSION_SCHEME = "VersionScheme";

    public static final String ACTIVITY_TYPE_PURCHASER = "activityType";

    /**
     * REQUEST_CODE_0 through REQUEST_CODE_9 equal their numbers, and REQUEST_CODE_99 shares the
     * value 99 with REQUEST_CODE_SELECT_FILE, so both match the same case in a result handler.
     */
    public static final int REQUEST_CODE_0 = 0;
    public static final int REQUEST_CODE_1 = 1;
    public static final int REQUEST_CODE_2 = 2;
    public static final int REQUEST_CODE_3 = 3;
    public static final int REQUEST_CODE_4 = 4;
    public static final int REQUEST_CODE_5 = 5;
    public static final int REQUEST_CODE_6 = 6;
    public static final int REQUEST_CODE_7 = 7;
    public static final int REQUEST_CODE_8 = 8;
    public static final int REQUEST_CODE_9 = 9;
    public static final int REQUEST_CODE_99 = 99;

    //选择文件
    public static final int REQUEST_CODE_SELECT_FILE = 99;
    //网页中选择文件
    public static final int REQUEST_CODE_SELECT_FILE_FOR_WEB_VIEW = 999;

    //网络成功状态码
    public static final int NETWORK_CODE_SUCCESS = 200;

    /**
     * Codes 100 to 108 sit above 99 and below 999, so they don't clash with the request codes
     * above.
     */
    public static final int REQUEST_CODE_100 = 100;
    public static final int REQUEST_CODE_101 = 101;
    public static final int REQUEST_CODE_102 = 102;
    public static final int REQUEST_CODE_103 = 103;
    public static final int REQUEST_CODE_104 = 104;
    public static final int REQUEST_CODE_105 = 105;
    public static final int REQUEST_CODE_106 = 106;
    public static final int REQUEST_CODE_107 = 107;
    public static final int REQUEST_CODE_108 = 108;

    /*首页*/
    //采购者
    public static final String PURCHASER_PAGE_TYPE = "type";
    /**
     * Page types are the strings "0" to "13" and are compared as text, while PURCHASER_MODULE_NUM
     * is the int 11.
     */
    public static final String PURCHASER_PAGE_TYPE_1 = "1";
    public static final String PURCHASER_PAGE_TYPE_2 = "2";
    public static final String PURCHASER_PAGE_TYPE_3 = "3";
    public static final String PURCHASER_PAGE_TYPE_4 = "4";
    public static final String PURCHASER_PAGE_TYPE_5 = "5";
    public static final String PURCHASER_PAGE_TYPE_6 = "6";
    public static final String PURCHASER_PAGE_TYPE_7 = "7";
    public static final String PURCHASER_PAGE_TYPE_8 = "8";
    public static final String PURCHASER_PAGE_TYPE_9 = "9";
    public static final String PURCHASER_PAGE_TYPE_10 = "10";
    public static final String PURCHASER_PAGE_TYPE_11 = "11";
    public static final String PURCHASER_PAGE_TYPE_12 = "12";
    public static final String PURCHASER_PAGE_TYPE_13 = "13";
    public static final int PURCHASER_MODULE_NUM = 11;

    /**
     * Declared after the count, but it belongs to the same set of string page types.
     */
    public static final String PURCHASER_PAGE_TYPE_0 = "0";

    //采购流程类型
    public static final String PURCHASER_PROCESS_TYPE = "PURCHASER_PROCESS_TYPE";
    /**
     * Each process type value is the same text as its own constant name.
     */
    public static final String PURCHASER_PROCESS_TYPE_1 = "PURCHASER_PROCESS_TYPE_1";
    public static final String PURCHASER_PROCESS_TYPE_2 = "PURCHASER_PROCESS_TYPE_2";
    public static final String PURCHASER_PROCESS_TYPE_3 = "PURCHASER_PROCESS_TYPE_3";
    public static final String PURCHASER_PROCESS_TYPE_4 = "PURCHASER_PROCESS_TYPE_4";

    //文件类型
    public static final String FILE_TYPE_AVATAR = "AVATAR";//头像
    public static final String FILE_TYPE_DOCUMENT = "DOCUMENT";//文档

    //采购者处理类型
    public static final int PURCHASER_TYPE_ORDER = 1; //通过订单生成采购订单
    public static final int PURCHASER_TYPE_SINGLE = 2; //单品生成采购订单
    public static final int PURCHASER_TYPE_AGREEMENT = 3; //协议生成采购订单

    /**
     * Team types 1 and 2 overlap with the PURCHASER_TYPE_ values 1 and 2, so the meaning comes
     * from the constant used, not from the number.
     */
    public static final int TEAM_TYPE_PURCHASE = 1;//采购
    public static final int TEAM_TYPE_MARKET = 2;//市场

    public static final int FILE_MAX_SIZE = 9;

    //切换团队
    public static final boolean SWITCH_TEAM = true;
    /**
     * Boolean aliases: SWITCH_TEAM is true and UN_SWITCH_TEAM is false.
     */
    public static final boolean UN_SWITCH_TEAM = false;

    public static final String LOCAL_PATH_PREFIX = "file://";
}
