/*
 * Opportunity detail reduced to one field, the apply id, read through its getter.
 */
package com.brarerix.android_procurement.home.model.result;

/**
 * 商机详情
 */
public class BusinessDetailVO {
    private String applyId;

    public String getApplyId() {
        return applyId;
    }
}
