/*
 * Purchase contract detail with one Boolean approve flag; isApprove can return null.
 */
package com.brarerix.android_procurement.home.model.result;

/**
 * 合同详情（采购端）
 */
public class PurchaseContractSignVO {
    private Boolean approve;

    public Boolean isApprove() {
        return approve;
    }
}
