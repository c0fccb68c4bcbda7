/*
 * Empty holder with an empty nested DataBean; it carries no fields.
 */
package com.brarerix.android_procurement.home.model.result;

/**
 * 供应商数据，页面暂不展示
 */
public class HomeGysBean {

    public static class DataBean {
    }
}
