/*
 * Pending collection detail reduced to the settlement name.
 */
package com.brarerix.android_procurement.home.model.result;

/**
 * 待收款详情
 */
public class WaitCollectionVO {
    private String settlementName;

    public String getSettlementName() {
        return settlementName;
    }
}
