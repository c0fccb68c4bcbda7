/*
 * Holds the credit period status as a string. It has no setter, so the field is filled only by
 * deserialization.
 */
package com.brarerix.android_procurement.home.fragment.mine.credit;

/**
 * 信用账期开通状态
 */
public class QueryCreditBean {
    private String periodStatus;

    public String getPeriodStatus() {
        return periodStatus;
    }
}
