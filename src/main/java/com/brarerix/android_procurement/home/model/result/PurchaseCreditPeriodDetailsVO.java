/*
 * Credit period detail. periodStatus is an Integer, so check it for null before comparing it with
 * 1.
 */
package com.brarerix.android_procurement.home.model.result;

/**
 * 信用账期详情
 */
public class PurchaseCreditPeriodDetailsVO {
    /**
     * 1 开启
     */
    private Integer periodStatus;

    public Integer getPeriodStatus() {
        return periodStatus;
    }
}
