package com.brarerix.android_procurement.home.model;

/**
 * 首页进行中的数据（采购/销售），页面暂不展示
 */
public class HomeIngDataPurchaseBean {
}
