/*
 * Sell-side contract detail reduced to the supplier id.
 */
package com.brarerix.android_procurement.home.model.result;

/**
 * 合同详情（销售端）
 */
public class MarketContractSignVO {
    private String supplierId;

    public String getSupplierId() {
        return supplierId;
    }
}
