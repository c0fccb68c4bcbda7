/*
 * Wraps the single string the own-credit query returns, read through getValue().
 */
package com.brarerix.android_procurement.pay_order.result;

/**
 * 个人信用管理状态
 */
public class QueryMyselfVO {
    private String value;

    public String getValue() {
        return value;
    }
}
